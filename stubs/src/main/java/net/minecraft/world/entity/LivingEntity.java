// Stand-in for Minecraft: a living entity. The public fields and setters are the state that the
// host (the game's own movement, water and combat code) sets; the mod reads it.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity {
	/** Position at the start of the tick. */
	public double xo;
	public double zo;
	public int tickCount;
	public boolean swimming;
	public boolean inWater;
	public boolean passenger;
	public boolean eyeInWater;
	public int armorValue;
	public int airSupply = 300;
	public final Set<MobEffect> effects = new HashSet<>();

	private final Level level;
	private final UUID uuid = UUID.randomUUID();
	private final CompoundTag persistentData = new CompoundTag();
	private double x;
	private double z;
	private Vec3 deltaMovement = new Vec3(0.0D, 0.0D, 0.0D);
	private boolean sprinting;
	private ItemStack useItem = ItemStack.EMPTY;

	protected LivingEntity(Level level) {
		this.level = level;
	}

	public Level level() {
		return level;
	}

	public UUID getUUID() {
		return uuid;
	}

	public CompoundTag getPersistentData() {
		return persistentData;
	}

	public double getX() {
		return x;
	}

	public double getZ() {
		return z;
	}

	public void setPos(double x, double z) {
		this.x = x;
		this.z = z;
	}

	public Vec3 getDeltaMovement() {
		return deltaMovement;
	}

	public void setDeltaMovement(double x, double y, double z) {
		deltaMovement = new Vec3(x, y, z);
	}

	public boolean isSprinting() {
		return sprinting;
	}

	public void setSprinting(boolean sprinting) {
		this.sprinting = sprinting;
	}

	public boolean isSwimming() {
		return swimming;
	}

	public boolean isInWater() {
		return inWater;
	}

	public boolean isPassenger() {
		return passenger;
	}

	/**
	 * The tag is ignored: eyeInWater answers for every fluid, unlike the game.
	 */
	public boolean isEyeInFluid(ResourceLocation fluidTag) {
		return eyeInWater;
	}

	/**
	 * The game derives this from the armor attribute; here the host sets it.
	 */
	public int getArmorValue() {
		return armorValue;
	}

	public int getAirSupply() {
		return airSupply;
	}

	public int getMaxAirSupply() {
		return 300;
	}

	public boolean hasEffect(MobEffect effect) {
		return effects.contains(effect);
	}

	public boolean removeEffect(MobEffect effect) {
		return effects.remove(effect);
	}

	/**
	 * Takes a stack, not the game's hand, and records it without the game's countdown of use
	 * ticks.
	 */
	public void startUsingItem(ItemStack stack) {
		useItem = stack;
	}

	public boolean isUsingItem() {
		return !useItem.isEmpty();
	}

	public ItemStack getUseItem() {
		return useItem;
	}

	public void stopUsingItem() {
		useItem = ItemStack.EMPTY;
	}
}
