// Stand-in for Minecraft: a keyed store of values; a missing key reads as 0 or false.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
	private final Map<String, Object> values = new HashMap<>();

	public boolean contains(String key) {
		return values.containsKey(key);
	}

	public int getInt(String key) {
		return values.get(key) instanceof Number number ? number.intValue() : 0;
	}

	public void putInt(String key, int value) {
		values.put(key, value);
	}

	public double getDouble(String key) {
		return values.get(key) instanceof Number number ? number.doubleValue() : 0.0D;
	}

	public void putDouble(String key, double value) {
		values.put(key, value);
	}

	public boolean getBoolean(String key) {
		// Only a Boolean reads true here; the game also reads numbers whose byte is nonzero.
		return values.get(key) instanceof Boolean flag && flag;
	}

	public void putBoolean(String key, boolean value) {
		values.put(key, value);
	}
}
