package net.mcreator.staminaandweight.client.screens;

import net.minecraft.client.gui.GuiGraphics;

public class HOTBARSTAMINAOverlay {
    /**
     * Receives the smoothed stamina, its maximum, and the HUD offsets with shake included.
     */
    public static void render(GuiGraphics guiGraphics, double displayedStamina, double maxStamina, int xOffset, int yOffset) {
    }
}
