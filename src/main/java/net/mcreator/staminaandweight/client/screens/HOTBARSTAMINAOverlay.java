package net.mcreator.staminaandweight.client.screens;

import net.minecraft.client.gui.GuiGraphics;

public class HOTBARSTAMINAOverlay {
    /**
     * Receives the smoothed stamina, its maximum, and the HUD offsets with shake included.
     */
    public static void render(GuiGraphics guiGraphics, double displayedStamina, double maxStamina, int xOffset, int yOffset) {
        // The hotbar is 182 pixels wide; the bar takes the two rows between it and the experience
        // bar.
        int x = guiGraphics.guiWidth() / 2 - 91 + xOffset;
        int y = guiGraphics.guiHeight() - 24 + yOffset;

        guiGraphics.fill(x, y, x + 182, y + 2, 0xFF202020);

        if (maxStamina <= 0)
            return;

        int width = (int) Math.max(0, Math.min(182, displayedStamina / maxStamina * 182));

        guiGraphics.fill(x, y, x + width, y + 2, 0xFFF0C030);
    }
}
