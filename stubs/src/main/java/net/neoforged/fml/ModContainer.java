// Stand-in for NeoForge: the loaded mod, handed to its @Mod class.
package net.neoforged.fml;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
	/** NeoForge reads the config file here; the stand-in reads none, so each value takes its default. */
	public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
		spec.loadDefaults();
	}
}
