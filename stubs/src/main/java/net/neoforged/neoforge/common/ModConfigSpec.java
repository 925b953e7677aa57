// Stand-in for NeoForge: a config's values. Each holds its default until the host sets it.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.List;

public class ModConfigSpec {
	private final List<ConfigValue<?>> values;

	private ModConfigSpec(List<ConfigValue<?>> values) {
		this.values = values;
	}

	public void loadDefaults() {
		values.forEach(ConfigValue::reset);
	}

	public static class Builder {
		private final List<ConfigValue<?>> values = new ArrayList<>();

		/** Sections only group the values in the file, which the stand-in does not write. */
		public Builder push(String section) {
			return this;
		}

		public Builder pop() {
			return this;
		}

		public BooleanValue define(String name, boolean defaultValue) {
			return add(new BooleanValue(defaultValue));
		}

		public <T> ConfigValue<T> define(String name, T defaultValue) {
			return add(new ConfigValue<>(defaultValue));
		}

		/**
		 * Min and max are ignored, so no value is clamped or rejected as NeoForge's range check
		 * would.
		 */
		public IntValue defineInRange(String name, int defaultValue, int min, int max) {
			return add(new IntValue(defaultValue));
		}

		public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
			return add(new DoubleValue(defaultValue));
		}

		private <V extends ConfigValue<?>> V add(V value) {
			values.add(value);
			return value;
		}

		public ModConfigSpec build() {
			return new ModConfigSpec(values);
		}
	}

	public static class ConfigValue<T> {
		private final T defaultValue;
		private T value;

		ConfigValue(T defaultValue) {
			this.defaultValue = defaultValue;
			this.value = defaultValue;
		}

		/**
		 * Gives the default before any load, where NeoForge throws for a config not yet loaded.
		 */
		public T get() {
			return value;
		}

		public void set(T value) {
			this.value = value;
		}

		void reset() {
			value = defaultValue;
		}
	}

	public static class BooleanValue extends ConfigValue<Boolean> {
		BooleanValue(boolean defaultValue) {
			super(defaultValue);
		}
	}

	public static class IntValue extends ConfigValue<Integer> {
		IntValue(int defaultValue) {
			super(defaultValue);
		}
	}

	public static class DoubleValue extends ConfigValue<Double> {
		DoubleValue(double defaultValue) {
			super(defaultValue);
		}
	}
}
