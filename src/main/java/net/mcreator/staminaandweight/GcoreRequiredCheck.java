/*
 * Throws an IllegalStateException during common setup when no mod with the id gcore is loaded,
 * which halts startup instead of running without it.
 */
package net.mcreator.staminaandweight;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

@EventBusSubscriber(modid = "stamina_and_weight", bus = EventBusSubscriber.Bus.MOD)
public class GcoreRequiredCheck {
    @SubscribeEvent
    public static void onCommonSetup(FMLCommonSetupEvent event) {
        if (!ModList.get().isLoaded("gcore")) {
            throw new IllegalStateException("Stamina And Weight requires GCore. Please install GCore to use this mod.");
        }
    }
}
