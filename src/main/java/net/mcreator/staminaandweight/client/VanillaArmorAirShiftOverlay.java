/*
 * Moves the vanilla armor and air rows ten pixels higher on the client HUD. Before each vanilla
 * GUI layer draws, the armor and air layers are cancelled. After the whole GUI has drawn, both
 * rows are redrawn with the same vanilla sprites at the raised height. Both handlers check the
 * same conditions (a player exists, the GUI is shown, the player is neither spectator nor
 * instabuild, and guyst_hotbares is not loaded), so within a frame the layers are cancelled and
 * redrawn under identical conditions.
 */
package net.mcreator.staminaandweight.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.FluidTags;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

@EventBusSubscriber(Dist.CLIENT)
public class VanillaArmorAirShiftOverlay {
    private static final String GUYST_HOTBARES_MOD_ID = "guyst_hotbares";

    private static final ResourceLocation ARMOR_EMPTY = ResourceLocation.fromNamespaceAndPath("minecraft", "hud/armor_empty");
    private static final ResourceLocation ARMOR_HALF = ResourceLocation.fromNamespaceAndPath("minecraft", "hud/armor_half");
    private static final ResourceLocation ARMOR_FULL = ResourceLocation.fromNamespaceAndPath("minecraft", "hud/armor_full");
    private static final ResourceLocation AIR = ResourceLocation.fromNamespaceAndPath("minecraft", "hud/air");
    private static final ResourceLocation AIR_BURSTING = ResourceLocation.fromNamespaceAndPath("minecraft", "hud/air_bursting");

    /**
     * Pixels added above the base height of 49 from the screen bottom; armor and air both use it,
     * so they stay on one shared line.
     */
    private static final int ARMOR_AND_AIR_EXTRA_UP = 10;

    @SubscribeEvent
    public static void onRenderGuiLayerPre(RenderGuiLayerEvent.Pre event) {
        Minecraft minecraft = Minecraft.getInstance();
        var player = minecraft.player;

        if (player == null) {
            return;
        }

        if (minecraft.options.hideGui) {
            return;
        }


        // Spectator and instabuild players keep the vanilla layers, and onRenderGuiPost skips them
        // too, so a row is never cancelled without being redrawn.
        if (player.isSpectator() || player.getAbilities().instabuild) {
            return;
        }


        // With guyst_hotbares loaded, nothing is cancelled and the vanilla layers draw normally.
        if (isGuystHotbaresLoaded()) {
            return;
        }

        // Returning after the armor cancel skips the air check, since one event carries a single
        // layer name.
        if (event.getName().equals(VanillaGuiLayers.ARMOR_LEVEL)) {
            event.setCanceled(true);
            return;
        }

        if (event.getName().equals(VanillaGuiLayers.AIR_LEVEL)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent(priority = EventPriority.NORMAL)
    public static void onRenderGuiPost(RenderGuiEvent.Post event) {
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


        if (isGuystHotbaresLoaded()) {
            return;
        }

        GuiGraphics guiGraphics = event.getGuiGraphics();

        // Runs after the full GUI pass, so these rows are drawn over the rest of the HUD at the
        // shifted height.
        renderShiftedArmor(guiGraphics, player);
        renderShiftedAir(guiGraphics, player);
    }

    /**
     * Draws ten slots from the hotbar's left edge (centre minus 91), spaced 8 pixels apart; zero
     * or negative armor draws nothing.
     */
    private static void renderShiftedArmor(GuiGraphics guiGraphics, net.minecraft.world.entity.player.Player player) {
        int armor = player.getArmorValue();

        if (armor <= 0) {
            return;
        }

        int screenWidth = guiGraphics.guiWidth();
        int screenHeight = guiGraphics.guiHeight();

        int left = screenWidth / 2 - 91;
        int y = screenHeight - 49 - ARMOR_AND_AIR_EXTRA_UP;

        for (int i = 0; i < 10; i++) {
            int x = left + i * 8;

            guiGraphics.blitSprite(ARMOR_EMPTY, x, y, 9, 9);

            // Slot i covers points 2i+1 and 2i+2: it becomes full once armor reaches 2i+2 and half
            // at exactly 2i+1. With armor 7, slots 0 to 2 are full, slot 3 is half and the rest
            // stay empty.
            int armorForSlot = i * 2 + 1;

            if (armor >= armorForSlot + 1) {
                guiGraphics.blitSprite(ARMOR_FULL, x, y, 9, 9);
            } else if (armor == armorForSlot) {
                guiGraphics.blitSprite(ARMOR_HALF, x, y, 9, 9);
            }
        }
    }

    /**
     * Air shows only while the eyes are in water or air is below maximum; bubbles start at the
     * hotbar's right edge (centre plus 91).
     */
    private static void renderShiftedAir(GuiGraphics guiGraphics, net.minecraft.world.entity.player.Player player) {
        int maxAir = player.getMaxAirSupply();
        int currentAir = player.getAirSupply();

        boolean shouldShowAir = player.isEyeInFluid(FluidTags.WATER) || currentAir < maxAir;

        if (!shouldShowAir) {
            return;
        }

        // Keeps the divisions below from dividing by zero.
        if (maxAir <= 0) {
            maxAir = 1;
        }

        int screenWidth = guiGraphics.guiWidth();
        int screenHeight = guiGraphics.guiHeight();

        int right = screenWidth / 2 + 91;
        int y = screenHeight - 49 - ARMOR_AND_AIR_EXTRA_UP;

        // Bubbles are drawn right to left; the last partially used ones show as bursting
        int fullBubbles = (int) Math.ceil((currentAir - 2) * 10.0 / maxAir);
        // With maxAir 300 and currentAir 31, full is ceil(290/300)=1 and the total is
        // ceil(310/300)=2, giving one full bubble and one bursting bubble.
        int burstingBubbles = (int) Math.ceil(currentAir * 10.0 / maxAir) - fullBubbles;

        // Air below 2 can make these counts zero or negative; clamping full to 0..10 and bursting
        // to the remainder keeps the total at ten or fewer.
        fullBubbles = clampInt(fullBubbles, 0, 10);
        burstingBubbles = clampInt(burstingBubbles, 0, 10 - fullBubbles);

        for (int i = 0; i < fullBubbles + burstingBubbles; i++) {
            // Each bubble sits 8 pixels further left, and subtracting the 9-pixel width puts the
            // first bubble's right edge on the hotbar edge.
            int x = right - i * 8 - 9;

            if (i < fullBubbles) {
                guiGraphics.blitSprite(AIR, x, y, 9, 9);
            } else {
                guiGraphics.blitSprite(AIR_BURSTING, x, y, 9, 9);
            }
        }
    }

    /**
     * If the mod-list query fails, the mod is treated as absent and the shifted rows still draw.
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
}
