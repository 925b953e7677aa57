/*
 * Offers a static render entry taking a graphics context, displayed and maximum weight, and pixel
 * offsets.
 */
package net.mcreator.staminaandweight.client.screens;

import net.minecraft.client.gui.GuiGraphics;

public class WeightOverlay {
    public static void render(GuiGraphics guiGraphics, double displayedWeight, double maxWeight, int xOffset, int yOffset) {
    }
}
