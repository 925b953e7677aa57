/*
 * Keeps the on/off flags for the stamina and weight mechanics in static fields, backed by a
 * properties file in the loader's config directory. Every getter and setter loads lazily first, so
 * the file is read once per process unless reload forces a new read. Each setter writes the whole
 * file back immediately. Read and write failures are swallowed, and a failed read leaves both
 * flags at true.
 */
package net.mcreator.staminaandweight.configuration;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.neoforged.fml.loading.FMLPaths;

public class MechanicsToggleConfig {

	private static final String FILE_NAME = "stamina_and_weight_mechanics.properties";
	private static final String KEY_STAMINA_ENABLED = "enableStaminaMechanic";
	private static final String KEY_WEIGHT_ENABLED = "enableWeightMechanic";

	/**
	 * This guards lazy loading, and load sets it before reading so that a failed read is not
	 * retried on every call.
	 */
	private static boolean loaded = false;
	/**
	 * The default of true applies when the file is absent and also to any key missing from the
	 * file.
	 */
	private static boolean staminaMechanicEnabled = true;
	private static boolean weightMechanicEnabled = true;

	public static boolean isStaminaMechanicEnabled() {
		loadIfNeeded();
		return staminaMechanicEnabled;
	}

	public static boolean isWeightMechanicEnabled() {
		loadIfNeeded();
		return weightMechanicEnabled;
	}

	public static void setStaminaMechanicEnabled(boolean enabled) {
		loadIfNeeded();
		staminaMechanicEnabled = enabled;
		save();
	}

	public static void setWeightMechanicEnabled(boolean enabled) {
		loadIfNeeded();
		weightMechanicEnabled = enabled;
		save();
	}

	public static void reload() {
		loaded = false;
		load();
	}

	private static void loadIfNeeded() {
		if (!loaded) {
			load();
		}
	}

	private static void load() {
		loaded = true;
		Path path = getConfigPath();
		// A missing file is created from the current values, which are both true on a first run.
		if (!Files.exists(path)) {
			save();
			return;
		}

		Properties properties = new Properties();
		try (InputStream inputStream = Files.newInputStream(path)) {
			properties.load(inputStream);
			// parseBoolean gives true only for the text true in any letter case, so a value such
			// as yes turns the mechanic off.
			staminaMechanicEnabled = Boolean.parseBoolean(properties.getProperty(KEY_STAMINA_ENABLED, "true"));
			weightMechanicEnabled = Boolean.parseBoolean(properties.getProperty(KEY_WEIGHT_ENABLED, "true"));
		} catch (IOException ignored) {
			staminaMechanicEnabled = true;
			weightMechanicEnabled = true;
			save();
		}
	}

	private static void save() {
		Path path = getConfigPath();
		Properties properties = new Properties();
		properties.setProperty(KEY_STAMINA_ENABLED, String.valueOf(staminaMechanicEnabled));
		properties.setProperty(KEY_WEIGHT_ENABLED, String.valueOf(weightMechanicEnabled));

		try {
			// This creates the config directory if it is absent, and any failure here skips the
			// write without notice.
			Files.createDirectories(path.getParent());
			try (OutputStream outputStream = Files.newOutputStream(path)) {
				properties.store(outputStream, "Stamina and Weight mechanics toggles");
			}
		} catch (IOException ignored) {
		}
	}

	private static Path getConfigPath() {
		return FMLPaths.CONFIGDIR.get().resolve(FILE_NAME);
	}
}
