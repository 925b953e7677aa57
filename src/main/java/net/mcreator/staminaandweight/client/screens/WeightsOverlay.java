/*
 * Draws ten weight icons over the hotbar's right half, filling as carried weight approaches a
 * limit. Like the stamina row, it hooks the vanilla chat layer's pre event at lowest priority. It
 * skips drawing when there is no player, the GUI is hidden, the player is spectator or instabuild,
 * the weight mechanic is off, or guyst_hotbares is loaded. The carried weight comes from
 * WeightManager.calculateWeight, and the limit comes from
 * StaminaUpgradeManager.getTotalImmobileWeight.
 */
package net.mcreator.staminaandweight.client.screens;

import net.mcreator.staminaandweight.configuration.MechanicsToggleConfig;
import net.mcreator.staminaandweight.procedures.StaminaUpgradeManager;
import net.mcreator.staminaandweight.procedures.WeightManager;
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
public class WeightsOverlay {
    private static final ResourceLocation WEIGHT_ICON_EMPTY = ResourceLocation.parse("stamina_and_weight:textures/screens/weight_icon_empty.png.png");

    private static final ResourceLocation WEIGHT_ICON_FULL = ResourceLocation.parse("stamina_and_weight:textures/screens/weight_icon_full.png");

    private static final String GUYST_HOTBARES_MOD_ID = "guyst_hotbares";

    private static final int ICON_WIDTH = 9;
    /**
     * One pixel taller than the stamina icons; with the row set one pixel higher, both rows share
     * a bottom edge 40 pixels above the screen bottom.
     */
    private static final int ICON_HEIGHT = 10;

    private static final int ICON_COUNT = 10;
    private static final int ICON_STEP = 8;

    private static final int WEIGHT_Y_FROM_BOTTOM = -50;

    private static final int WEIGHT_X_OFFSET = 0;
    private static final int WEIGHT_Y_OFFSET = 0;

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

        if (!MechanicsToggleConfig.isWeightMechanicEnabled()) {
            return;
        }

        if (isGuystHotbaresLoaded()) {
            return;
        }

        double weight = WeightManager.calculateWeight(player);
        // The immobile-weight total is the divisor, so the icons show the share of that total
        // being carried.
        double maxWeight = StaminaUpgradeManager.getTotalImmobileWeight(player);

        renderWeightIcons(guiGraphics, weight, maxWeight);
    }

    private static void renderWeightIcons(GuiGraphics guiGraphics, double weight, double maxWeight) {
        // A non-positive max becomes 1 so the fraction stays finite.
        if (maxWeight <= 0.0D) {
            maxWeight = 1.0D;
        }

        // Weight over the limit clamps to a full row, and NaN or infinite weight reads as empty.
        weight = clampDouble(weight, 0.0D, maxWeight);

        double fraction = weight / maxWeight;

        // Rounding up lights an icon for any weight above zero: with a limit of 200, weight 45
        // gives ceil(2.25)=3 icons.
        int filledIcons = clampInt((int) Math.ceil(fraction * ICON_COUNT), 0, ICON_COUNT);

        int screenWidth = guiGraphics.guiWidth();
        int screenHeight = guiGraphics.guiHeight();

        // Right-aligned against the hotbar's right edge
        int totalWidth = ICON_COUNT * ICON_STEP + 1;
        // Ten steps of 8 plus the last icon's extra pixel make 81, so startX is centre plus 10.
        // The tenth icon then sits at centre plus 82 and, being 9 wide, ends at centre plus 91.
        int startX = screenWidth / 2 + 91 - totalWidth + WEIGHT_X_OFFSET;
        int y = screenHeight + WEIGHT_Y_FROM_BOTTOM + WEIGHT_Y_OFFSET;

        for (int i = 0; i < ICON_COUNT; i++) {
            int x = startX + i * ICON_STEP;

            // The empty icon is always drawn, and the full icon is layered over it for filled
            // slots.
            guiGraphics.blit(WEIGHT_ICON_EMPTY, x, y, 0.0F, 0.0F, ICON_WIDTH, ICON_HEIGHT, ICON_WIDTH, ICON_HEIGHT);

            if (i < filledIcons) {
                guiGraphics.blit(WEIGHT_ICON_FULL, x, y, 0.0F, 0.0F, ICON_WIDTH, ICON_HEIGHT, ICON_WIDTH, ICON_HEIGHT);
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

    /**
     * Returns the bound that value falls outside, otherwise value itself; callers pass min <= max.
     */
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
