/*
 * Draws a row of ten stamina icons over the hotbar's left half, at the height
 * VanillaArmorAirShiftOverlay frees by raising the armor row. Drawing hooks the pre event of the
 * vanilla chat layer at lowest priority. It reads current and maximum stamina from StaminaManager.
 * It skips drawing when there is no player, the GUI is hidden, the player is spectator or
 * instabuild, the stamina mechanic is off, or guyst_hotbares is loaded.
 */
package net.mcreator.staminaandweight.client.screens;

import net.mcreator.staminaandweight.configuration.MechanicsToggleConfig;
import net.mcreator.staminaandweight.procedures.StaminaManager;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

@EventBusSubscriber(Dist.CLIENT)
public class StaminaOverlay {
    private static final ResourceLocation STAMINA_ICON_EMPTY = ResourceLocation.parse("stamina_and_weight:textures/screens/stamina_icon_empty.png");

    private static final ResourceLocation STAMINA_ICON_FULL = ResourceLocation.parse("stamina_and_weight:textures/screens/stamina_icon_full.png");

    private static final String GUYST_HOTBARES_MOD_ID = "guyst_hotbares";

    /**
     * Icons are 9 pixels wide but spaced 8 apart, so neighbours overlap by one pixel.
     */
    private static final int ICON_WIDTH = 9;
    private static final int ICON_HEIGHT = 9;

    private static final int ICON_COUNT = 10;
    private static final int ICON_STEP = 8;

    /**
     * Same base height as the armor row in VanillaArmorAirShiftOverlay, which lifts armor ten
     * pixels to leave this row free.
     */
    private static final int STAMINA_Y_FROM_BOTTOM = -49;

    private static final int STAMINA_X_OFFSET = 0;
    private static final int STAMINA_Y_OFFSET = 0;

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRenderGuiLayerPre(RenderGuiLayerEvent.Pre event) {
        // Reacting only to the chat layer's event draws the row once per frame rather than once
        // per layer.
        if (!event.getName().equals(VanillaGuiLayers.CHAT)) {
            return;
        }

        renderOverlay(event.getGuiGraphics());
    }

    private static void renderOverlay(GuiGraphics guiGraphics) {
        Minecraft minecraft = Minecraft.getInstance();
        var player = minecraft.player;

        if (player == null) {
            return;
        }

        if (minecraft.options.hideGui) {
            return;
        }

        if (player.isSpectator() || player.getAbilities().instabuild) {
            return;
        }

        if (!MechanicsToggleConfig.isStaminaMechanicEnabled()) {
            return;
        }

        if (isGuystHotbaresLoaded()) {
            return;
        }

        double stamina = StaminaManager.getStamina(player);
        double maxStamina = StaminaManager.getMaxStamina(player);

        renderStaminaIcons(guiGraphics, stamina, maxStamina);
    }

    private static void renderStaminaIcons(GuiGraphics guiGraphics, double stamina, double maxStamina) {
        // A non-positive max becomes 1 so the fraction stays finite.
        if (maxStamina <= 0.0D) {
            maxStamina = 1.0D;
        }

        // Clamping to 0..max keeps the fraction within 0..1, so overflowing stamina shows a full
        // row and NaN or infinite stamina shows an empty one.
        stamina = clampDouble(stamina, 0.0D, maxStamina);

        double fraction = stamina / maxStamina;

        // Rounding up lights an icon for any stamina above zero: a fraction of 0.05 gives
        // ceil(0.5)=1 icon, and 0.55 gives 6.
        int filledIcons = clampInt((int) Math.ceil(fraction * ICON_COUNT), 0, ICON_COUNT);

        int screenWidth = guiGraphics.guiWidth();
        int screenHeight = guiGraphics.guiHeight();

        // Starts at the hotbar's left edge, 91 pixels left of screen centre.
        int startX = screenWidth / 2 - 91 + STAMINA_X_OFFSET;
        int y = screenHeight + STAMINA_Y_FROM_BOTTOM + STAMINA_Y_OFFSET;

        for (int i = 0; i < ICON_COUNT; i++) {
            int x = startX + i * ICON_STEP;

            // The empty icon is always drawn, and the full icon is layered over it for filled
            // slots.
            guiGraphics.blit(STAMINA_ICON_EMPTY, x, y, 0.0F, 0.0F, ICON_WIDTH, ICON_HEIGHT, ICON_WIDTH, ICON_HEIGHT);

            if (i < filledIcons) {
                guiGraphics.blit(STAMINA_ICON_FULL, x, y, 0.0F, 0.0F, ICON_WIDTH, ICON_HEIGHT, ICON_WIDTH, ICON_HEIGHT);
            }
        }
    }

    /**
     * If the mod-list query fails, the mod is treated as absent and the row still draws.
     */
    private static boolean isGuystHotbaresLoaded() {
        try {
            return ModList.get().isLoaded(GUYST_HOTBARES_MOD_ID);
        } catch (Throwable ignored) {
            return false;
        }
    }

    private static int clampInt(int value, int min, int max) {
        if (value < min) {
            return min;
        }

        if (value > max) {
            return max;
        }

        return value;
    }

    /**
     * Non-finite input returns min before any comparison, because NaN compares false both ways and
     * would otherwise pass through unchanged.
     */
    private static double clampDouble(double value, double min, double max) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return min;
        }

        if (value < min) {
            return min;
        }

        if (value > max) {
            return max;
        }

        return value;
    }
}
