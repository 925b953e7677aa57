/*
 * Mod entry point: NeoForge constructs it with the mod's container, and it registers
 * StaminaConfig.SPEC as the common config.
 */
package net.mcreator.staminaandweight;

import net.mcreator.staminaandweight.configuration.StaminaConfig;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

@Mod("stamina_and_weight")
public class StaminaAndWeightMod {
    public StaminaAndWeightMod(ModContainer container) {
        container.registerConfig(ModConfig.Type.COMMON, StaminaConfig.SPEC);
    }
}
