/*
 * Draws a thin stamina bar above the hotbar through HOTBARSTAMINAOverlay.render before each GUI
 * frame. A static displayed value eases toward the real stamina from StaminaManager. A static
 * counter keeps the bar visible for a configured delay after stamina was last below max or the
 * player last sprinted. At low stamina, the bar's offsets jitter with the player's tick count so
 * it shakes. Both fields persist between frames, so each render continues from the previous one.
 */
package net.mcreator.staminaandweight.client.screens;

import net.mcreator.staminaandweight.configuration.StaminaConfig;
import net.mcreator.staminaandweight.procedures.StaminaManager;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

@EventBusSubscriber(Dist.CLIENT)
public class StaminaHudOverlay {
    /**
     * Negative means unset; the first eligible frame snaps it to the real stamina instead of
     * easing up from zero.
     */
    private static double displayedStamina = -1;
    /**
     * Decremented once per eligible render call, so it counts frames drawn.
     */
    private static int visibleTicks = 0;

    @SubscribeEvent(priority = EventPriority.NORMAL)
    public static void eventHandler(RenderGuiEvent.Pre event) {
        Minecraft minecraft = Minecraft.getInstance();
        var player = minecraft.player;

        if (player == null)
            return;

        if (minecraft.options.hideGui)
            return;

        if (player.getAbilities().instabuild || player.isSpectator()) {
            // Held at max while in spectator or instabuild, so the bar eases down from full after
            // returning to normal play.
            displayedStamina = StaminaManager.getMaxStamina(player);
            return;
        }

        if (!StaminaConfig.ENABLE_STAMINA.get())
            return;

        if (!StaminaConfig.ENABLE_HUD.get())
            return;

        double maxStamina = StaminaManager.getMaxStamina(player);
        double realStamina = StaminaManager.getStamina(player);

        if (displayedStamina < 0) {
            displayedStamina = realStamina;
        }

        if (StaminaConfig.SMOOTH_HUD.get()) {
            double smoothSpeed = StaminaConfig.HUD_SMOOTH_SPEED.get();

            // Clamped to 0.005..1; a value of 1 jumps straight to the real stamina.
            if (smoothSpeed < 0.005)
                smoothSpeed = 0.005;

            if (smoothSpeed > 1)
                smoothSpeed = 1;

            // Closes a fixed fraction of the gap each frame: easing from 10 toward 20 at speed
            // 0.25 shows 12.5, then 14.375.
            displayedStamina += (realStamina - displayedStamina) * smoothSpeed;

            // Snaps once the gap is within 0.03, so the easing finishes instead of approaching
            // forever.
            if (Math.abs(displayedStamina - realStamina) < 0.03) {
                displayedStamina = realStamina;
            }
        } else {
            displayedStamina = realStamina;
        }

        // Any missing stamina or sprinting refills the countdown, so the bar hides only after
        // stamina has stayed full for the whole delay.
        if (realStamina < maxStamina || player.isSprinting()) {
            visibleTicks = StaminaConfig.HIDE_DELAY_TICKS.get();
        } else {
            if (visibleTicks > 0) {
                visibleTicks--;
            }
        }

        // With hiding enabled, the bar is skipped only when stamina is full and the countdown has
        // reached zero.
        if (StaminaConfig.HIDE_WHEN_FULL.get() && realStamina >= maxStamina && visibleTicks <= 0) {
            return;
        }

        GuiGraphics guiGraphics = event.getGuiGraphics();

        int xOffset = StaminaConfig.HUD_X_OFFSET.get();
        int yOffset = StaminaConfig.HUD_Y_OFFSET.get();

        double staminaPercent = 100.0;

        // Without a positive max, the percent stays at 100 and stamina is treated as full.
        if (maxStamina > 0) {
            staminaPercent = (realStamina / maxStamina) * 100.0;
        }

        double shakeThresholdPercent = StaminaConfig.HOTBAR_SHAKE_THRESHOLD.get();

        if (shakeThresholdPercent < 0) {
            shakeThresholdPercent = 0;
        }

        if (shakeThresholdPercent > 100) {
            shakeThresholdPercent = 100;
        }

        boolean shakeHotbar = StaminaConfig.HOTBAR_SHAKE_WHEN_LOW.get() && staminaPercent <= shakeThresholdPercent;

        if (shakeHotbar) {
            int t = player.tickCount;
            // Tick count mod 4 cycles the offset through (-1,-1), (1,-1), (-1,1) and (1,1), which
            // moves the bar around a small square.
            int shakeX = (t % 4 == 0 || t % 4 == 2) ? -1 : 1;
            int shakeY = (t % 4 == 0 || t % 4 == 1) ? -1 : 1;
            // At least 1 pixel, so an enabled shake always moves the bar.
            int strength = Math.max(1, StaminaConfig.HOTBAR_SHAKE_STRENGTH.get());

            xOffset += shakeX * strength;
            yOffset += shakeY * strength;
        }

        HOTBARSTAMINAOverlay.render(guiGraphics, displayedStamina, maxStamina, xOffset, yOffset);
    }
}
