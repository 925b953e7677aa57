// Stand-in for Minecraft: the effects the mod removes.
package net.minecraft.world.effect;

public class MobEffects {
	public static final MobEffect MOVEMENT_SLOWDOWN = new MobEffect();
	public static final MobEffect DIG_SLOWDOWN = new MobEffect();
	public static final MobEffect WEAKNESS = new MobEffect();
}
