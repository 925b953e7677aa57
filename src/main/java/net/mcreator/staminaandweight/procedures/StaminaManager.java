/*
 * Keeps a per-player stamina value in the player's persistent NBT data. It drains that value for
 * sprinting, swimming, drawing or holding bows, crossbows, tridents and shields, jumping,
 * attacking, breaking blocks and tilling, and refills it after a delay. Event handlers first call
 * ensureData and canUseStamina, then either cancel the action when stamina is empty or charge it
 * through drainStamina, which also restarts the regen delay. Each tick, onPlayerTick runs
 * tickPlayer, which counts timers down, applies the continuous drains, then regeneration and the
 * empty-stamina effects. On the client, tickClientMining and onLeftClickBlock share two static
 * fields to notice a targeted block turning to air and charge the break cost locally.
 */
package net.mcreator.staminaandweight.procedures;

import net.mcreator.staminaandweight.configuration.MechanicsToggleConfig;
import net.mcreator.staminaandweight.configuration.StaminaConfig;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber
public class StaminaManager {
	/**
	 * Holds the current stamina as a double. TAG_LAST_MAX_STAMINA records the maximum at the last
	 * write, so ensureData can tell when the maximum has grown.
	 */
	public static final String TAG_STAMINA = "stamina";
	/**
	 * Once set, ensureData only repairs the stored values instead of resetting every key.
	 */
	public static final String TAG_INITIALIZED = "stamina_and_weight_initialized";
	public static final String TAG_LAST_MAX_STAMINA = "stamina_and_weight_last_max_stamina";
	public static final String TAG_OLD_PENALTIES_CLEARED = "stamina_and_weight_old_penalties_cleared";

	/**
	 * Counts the ticks left before regeneration resumes. The keys below are countdowns that
	 * tickPlayer lowers by one each tick, and each one limits how often its drain can fire.
	 */
	public static final String TAG_REGEN_DELAY = "stamina_regen_delay";
	public static final String TAG_SPRINT_TIMER = "stamina_sprint_timer";
	public static final String TAG_SWIM_TIMER = "stamina_swim_timer";
	public static final String TAG_USE_ITEM_TIMER = "stamina_use_item_timer";
	public static final String TAG_ATTACK_TIMER = "stamina_attack_timer";
	public static final String TAG_JUMP_COOLDOWN = "stamina_jump_cooldown";
	public static final String TAG_MINING_REGEN_LOCK = "stamina_mining_regen_lock";
	public static final String TAG_HOE_TIMER = "stamina_hoe_timer";
	public static final String TAG_CLIENT_BLOCK_DRAIN_TIMER = "stamina_client_block_drain_timer";

	/**
	 * Client-only tracking of the block under attack. It is written by onLeftClickBlock and by
	 * tickClientMining, and cleared when mining ends or stamina does not apply.
	 */
	private static BlockPos clientMiningPos = null;
	private static boolean clientWasMiningBlock = false;

	@SubscribeEvent
	public static void onPlayerTick(PlayerTickEvent.Post event) {
		Player player = event.getEntity();

		if (player == null)
			return;

		// Runs on both logical sides, so both the client copy and the server copy of the NBT are
		// drained and refilled.
		tickPlayer(player);

		if (player.level().isClientSide())
			tickClientMining(player);
	}

	@SubscribeEvent
	public static void onLivingJump(LivingEvent.LivingJumpEvent event) {
		if (!(event.getEntity() instanceof Player player))
			return;

		ensureData(player);

		if (!canUseStamina(player))
			return;

		// The jump event still fires when stamina is empty, so zeroing the vertical velocity is
		// what cancels the lift.
		if (getStamina(player) <= 0.0D) {
			if (StaminaConfig.DISABLE_JUMP_WHEN_EMPTY.get()) {
				player.setDeltaMovement(player.getDeltaMovement().x, 0.0D, player.getDeltaMovement().z);
			}

			return;
		}

		drainJump(player);
	}

	@SubscribeEvent
	public static void onAttackEntity(AttackEntityEvent event) {
		Player player = event.getEntity();

		if (player == null)
			return;

		ensureData(player);

		if (!canUseStamina(player))
			return;

		if (getStamina(player) <= 0.0D) {
			if (StaminaConfig.DISABLE_ATTACK_WHEN_EMPTY.get())
				event.setCanceled(true);

			return;
		}

		double cost = StaminaConfig.ATTACK_COST.get();

		if (cost <= 0.0D)
			return;

		CompoundTag data = player.getPersistentData();

		// Charges at most once per ATTACK_TICKS window. Math.max(1, ...) keeps a config of 0 from
		// letting a second attack in the same tick charge again before tickPlayer lowers the
		// timer.
		if (data.getInt(TAG_ATTACK_TIMER) > 0)
			return;

		drainStamina(player, cost);
		data.putInt(TAG_ATTACK_TIMER, Math.max(1, StaminaConfig.ATTACK_TICKS.get()));
	}

	@SubscribeEvent
	public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
		Player player = event.getEntity();

		if (player == null)
			return;

		ensureData(player);

		if (!canUseStamina(player))
			return;

		// Cancelling the left click stops mining from starting when stamina is empty.
		if (getStamina(player) <= 0.0D && StaminaConfig.DISABLE_BLOCK_BREAK_WHEN_EMPTY.get()) {
			event.setCanceled(true);
			return;
		}

		// Holds regeneration for eight ticks after each hit. While the attack key stays down,
		// tickClientMining keeps refreshing this lock with six ticks.
		lockMiningRegen(player, 8);

		if (player.level().isClientSide()) {
			Level level = player.level();
			BlockPos pos = event.getPos();

			if (pos != null) {
				BlockState state = level.getBlockState(pos);

				if (!state.isAir()) {
					clientMiningPos = pos.immutable();
					clientWasMiningBlock = true;
				}
			}
		}
	}

	@SubscribeEvent
	public static void onBlockBreak(BlockEvent.BreakEvent event) {
		Player player = event.getPlayer();

		if (player == null)
			return;

		ensureData(player);

		if (!canUseStamina(player))
			return;

		if (getStamina(player) <= 0.0D) {
			if (StaminaConfig.DISABLE_BLOCK_BREAK_WHEN_EMPTY.get()) {
				event.setCanceled(true);
			}

			return;
		}

		// Only the server charges here. The client applies the same cost itself when
		// tickClientMining sees the tracked block become air.
		if (!player.level().isClientSide()) {
			drainBlockBrokenServer(player);
		}
	}

	/**
	 * Only blocks the use when stamina is empty. The ongoing cost is charged per tick by
	 * handleUseItemDrain while the item is in use.
	 */
	@SubscribeEvent
	public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
		Player player = event.getEntity();

		if (player == null)
			return;

		ensureData(player);

		if (!canUseStamina(player))
			return;

		ItemStack stack = event.getItemStack();

		if (stack.isEmpty())
			return;

		if (!isStaminaUseItem(stack))
			return;

		if (getStamina(player) <= 0.0D && StaminaConfig.STOP_USING_ITEM_WHEN_EMPTY.get()) {
			event.setCanceled(true);
		}
	}

	@SubscribeEvent
	public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
		Player player = event.getEntity();

		if (player == null)
			return;

		ensureData(player);

		if (!canUseStamina(player))
			return;

		ItemStack stack = event.getItemStack();

		if (stack.isEmpty())
			return;

		if (isStaminaUseItem(stack)) {
			if (getStamina(player) <= 0.0D) {
				if (StaminaConfig.STOP_USING_ITEM_WHEN_EMPTY.get())
					event.setCanceled(true);

				// An empty use item returns here, so the hoe branch below is never reached.
				return;
			}
		}

		if (!(stack.getItem() instanceof HoeItem))
			return;

		// Unlike the other empty checks, tilling is cancelled with no config switch.
		if (getStamina(player) <= 0.0D) {
			event.setCanceled(true);
			return;
		}

		double cost = StaminaConfig.HOE_USE_COST.get();

		if (cost <= 0.0D)
			return;

		CompoundTag data = player.getPersistentData();

		if (data.getInt(TAG_HOE_TIMER) > 0)
			return;

		drainStamina(player, cost);
		// Fixed five-tick window, so holding right-click across several blocks is charged at most
		// once per five ticks.
		data.putInt(TAG_HOE_TIMER, 5);
	}

	private static void tickPlayer(Player player) {
		ensureData(player);

		// While the mechanic is off, stamina is refilled and the timers are zeroed every tick, so
		// turning it back on starts from full with no pending delay.
		if (!StaminaConfig.ENABLE_STAMINA.get() || !MechanicsToggleConfig.isStaminaMechanicEnabled()) {
			setStamina(player, getMaxStamina(player));
			clearOldPotionPenalties(player);
			clearTimers(player);
			return;
		}

		if (isCreativeOrSpectator(player)) {
			setStamina(player, getMaxStamina(player));
			clearOldPotionPenalties(player);
			clearTimers(player);
			return;
		}

		CompoundTag data = player.getPersistentData();

		// Timers are lowered before the drains run, so a timer set to 1 on the previous tick reads
		// 0 now and lets its drain fire again.
		decrementTimer(data, TAG_SPRINT_TIMER);
		decrementTimer(data, TAG_SWIM_TIMER);
		decrementTimer(data, TAG_USE_ITEM_TIMER);
		decrementTimer(data, TAG_ATTACK_TIMER);
		decrementTimer(data, TAG_JUMP_COOLDOWN);
		decrementTimer(data, TAG_MINING_REGEN_LOCK);
		decrementTimer(data, TAG_HOE_TIMER);
		decrementTimer(data, TAG_CLIENT_BLOCK_DRAIN_TIMER);

		boolean lockRegen = false;

		if (handleSprintDrain(player))
			lockRegen = true;

		if (handleSwimDrain(player))
			lockRegen = true;

		if (handleUseItemDrain(player))
			lockRegen = true;

		// Restarting the regen delay on every locked tick makes the full delay count from the last
		// mining activity.
		if (data.getInt(TAG_MINING_REGEN_LOCK) > 0) {
			lockRegen = true;
			setRegenDelay(player);
		}

		// Regen runs after the drains so it sees lockRegen. The empty check runs after regen, so a
		// tick that refills above zero does not stop sprinting.
		handleRegen(player, lockRegen);
		handleEmptyStamina(player);

		handleExhaustionPenaltyWithoutEffects(player);

		// Effects left by the old potion penalties are removed once; later ones stay.
		clearOldPotionPenalties(player);
	}

	/**
	 * Returns true whenever the player is moving at a sprint and the cost is positive, even when
	 * stamina is empty or between charges, which keeps regeneration locked. For example, with a
	 * cost of 1 and SPRINT_TICKS of 10, one point is taken every ten ticks.
	 */
	private static boolean handleSprintDrain(Player player) {
		if (!isActuallySprinting(player))
			return false;

		double cost = StaminaConfig.SPRINT_COST.get();

		if (cost <= 0.0D)
			return false;

		if (getStamina(player) <= 0.0D)
			return true;

		CompoundTag data = player.getPersistentData();

		if (data.getInt(TAG_SPRINT_TIMER) <= 0) {
			drainStamina(player, cost);
			data.putInt(TAG_SPRINT_TIMER, Math.max(1, StaminaConfig.SPRINT_TICKS.get()));
		} else {
			setRegenDelay(player);
		}

		return true;
	}

	private static boolean handleSwimDrain(Player player) {
		// Being in water counts even when the player is not swimming, so wading also drains.
		if (!player.isSwimming() && !player.isInWater())
			return false;

		double cost = StaminaConfig.SWIM_COST.get();

		if (cost <= 0.0D)
			return false;

		if (getStamina(player) <= 0.0D)
			return true;

		CompoundTag data = player.getPersistentData();

		if (data.getInt(TAG_SWIM_TIMER) <= 0) {
			drainStamina(player, cost);
			data.putInt(TAG_SWIM_TIMER, Math.max(1, StaminaConfig.SWIM_TICKS.get()));
		} else {
			setRegenDelay(player);
		}

		return true;
	}

	private static boolean handleUseItemDrain(Player player) {
		if (!player.isUsingItem())
			return false;

		ItemStack stack = player.getUseItem();

		if (stack.isEmpty())
			return false;

		if (!isStaminaUseItem(stack))
			return false;

		double cost = StaminaConfig.USE_ITEM_COST.get();

		if (cost <= 0.0D)
			return false;

		if (getStamina(player) <= 0.0D) {
			// Releases a drawn bow or a raised shield once stamina runs out.
			if (StaminaConfig.STOP_USING_ITEM_WHEN_EMPTY.get())
				player.stopUsingItem();

			return true;
		}

		CompoundTag data = player.getPersistentData();

		if (data.getInt(TAG_USE_ITEM_TIMER) <= 0) {
			drainStamina(player, cost);
			data.putInt(TAG_USE_ITEM_TIMER, Math.max(1, StaminaConfig.USE_ITEM_TICKS.get()));
		} else {
			setRegenDelay(player);
		}

		return true;
	}

	/**
	 * A locked tick restarts the full delay. Otherwise the delay is lowered by one per tick, and
	 * only at zero is the upgrade-adjusted regen added and capped at the maximum. For example, max
	 * 100, stamina 99.5 and regen 1 give 100.
	 */
	private static void handleRegen(Player player, boolean lockRegen) {
		CompoundTag data = player.getPersistentData();

		double stamina = getStamina(player);
		double maxStamina = getMaxStamina(player);

		if (lockRegen) {
			setRegenDelay(player);
			return;
		}

		int regenDelay = data.getInt(TAG_REGEN_DELAY);

		// The regen delay is counted down here rather than in tickPlayer's timer list, so it only
		// runs down while nothing locks regeneration.
		if (regenDelay > 0) {
			data.putInt(TAG_REGEN_DELAY, regenDelay - 1);
			return;
		}

		if (stamina >= maxStamina)
			return;

		stamina += StaminaUpgradeManager.getTotalStaminaRegen(player);

		if (stamina > maxStamina)
			stamina = maxStamina;

		setStamina(player, stamina);
	}

	private static void handleEmptyStamina(Player player) {
		if (getStamina(player) > 0.0D)
			return;

		if (StaminaConfig.DISABLE_SPRINT_WHEN_EMPTY.get()) {
			player.setSprinting(false);
		}
	}

	/**
	 * Scales horizontal velocity on every empty tick, and the factor is clamped into [0, 1]. For
	 * example, 0.5 halves the x and z speed each tick, while 1 leaves movement untouched.
	 */
	private static void handleExhaustionPenaltyWithoutEffects(Player player) {
		if (!StaminaConfig.ENABLE_EXHAUSTION_PENALTIES.get())
			return;

		if (getStamina(player) > 0.0D)
			return;

		double multiplier = clamp(StaminaConfig.EXHAUSTED_MOVE_MULTIPLIER.get(), 0.0D, 1.0D);

		if (multiplier < 1.0D) {
			player.setDeltaMovement(player.getDeltaMovement().x * multiplier, player.getDeltaMovement().y, player.getDeltaMovement().z * multiplier);
		}
	}

	private static void clearOldPotionPenalties(Player player) {
		if (player.getPersistentData().getBoolean(TAG_OLD_PENALTIES_CLEARED))
			return;

		// The flag is set before any removal, so this runs once per player. Effects applied later
		// from any source are left alone.
		player.getPersistentData().putBoolean(TAG_OLD_PENALTIES_CLEARED, true);

		if (player.hasEffect(MobEffects.MOVEMENT_SLOWDOWN))
			player.removeEffect(MobEffects.MOVEMENT_SLOWDOWN);

		if (player.hasEffect(MobEffects.DIG_SLOWDOWN))
			player.removeEffect(MobEffects.DIG_SLOWDOWN);

		if (player.hasEffect(MobEffects.WEAKNESS))
			player.removeEffect(MobEffects.WEAKNESS);
	}

	private static void drainJump(Player player) {
		CompoundTag data = player.getPersistentData();

		// A second jump within four ticks of a charged one costs nothing.
		if (data.getInt(TAG_JUMP_COOLDOWN) > 0)
			return;

		double cost = StaminaConfig.JUMP_COST.get();

		if (cost <= 0.0D)
			return;

		if (getStamina(player) <= 0.0D) {
			if (StaminaConfig.DISABLE_JUMP_WHEN_EMPTY.get()) {
				player.setDeltaMovement(player.getDeltaMovement().x, 0.0D, player.getDeltaMovement().z);
			}

			return;
		}

		drainStamina(player, cost);
		data.putInt(TAG_JUMP_COOLDOWN, 4);
	}

	/**
	 * Clamps the result at zero, so stamina 3 with a cost of 5 gives 0. When stamina is already
	 * empty it writes 0 and does not restart the regen delay.
	 */
	private static void drainStamina(Player player, double amount) {
		if (player == null)
			return;

		if (amount <= 0.0D)
			return;

		if (!canUseStamina(player))
			return;

		double stamina = getStamina(player);

		if (stamina <= 0.0D) {
			setStamina(player, 0.0D);
			return;
		}

		stamina -= amount;

		if (stamina < 0.0D)
			stamina = 0.0D;

		setStamina(player, stamina);
		setRegenDelay(player);
	}

	private static void drainBlockBrokenServer(Player player) {
		double cost = StaminaConfig.BLOCK_BREAK_COST.get();

		if (cost <= 0.0D)
			return;

		if (getStamina(player) <= 0.0D)
			return;

		drainStamina(player, cost);
	}

	/**
	 * Handles three cases in order. With the attack key held on a solid block, the block is
	 * recorded and returned on. When the recorded block has turned to air, the break cost is
	 * charged and tracking is cleared. When the key is released, tracking is cleared.
	 */
	private static void tickClientMining(Player player) {
		Minecraft minecraft = Minecraft.getInstance();

		if (minecraft.player != player)
			return;

		if (!canUseStamina(player)) {
			clientMiningPos = null;
			clientWasMiningBlock = false;
			return;
		}

		Level level = player.level();

		if (level == null)
			return;

		boolean attackKeyDown = minecraft.options.keyAttack.isDown();
		HitResult hitResult = minecraft.hitResult;

		if (attackKeyDown && hitResult instanceof BlockHitResult blockHitResult) {
			BlockPos pos = blockHitResult.getBlockPos();
			BlockState state = level.getBlockState(pos);

			// The lock is applied even when the crosshair is on air, as long as it is on a block
			// hit result.
			lockMiningRegen(player, 6);

			if (!state.isAir()) {
				clientMiningPos = pos.immutable();
				clientWasMiningBlock = true;
				return;
			}
		}

		// Any disappearance of the tracked block counts as a break. The four-tick client drain
		// timer stops a second charge in quick succession.
		if (clientWasMiningBlock && clientMiningPos != null && level.getBlockState(clientMiningPos).isAir()) {
			CompoundTag data = player.getPersistentData();

			if (data.getInt(TAG_CLIENT_BLOCK_DRAIN_TIMER) <= 0) {
				drainBlockBrokenClient(player);
				data.putInt(TAG_CLIENT_BLOCK_DRAIN_TIMER, 4);
			}

			clientMiningPos = null;
			clientWasMiningBlock = false;
			return;
		}

		if (!attackKeyDown) {
			clientMiningPos = null;
			clientWasMiningBlock = false;
		}
	}

	/**
	 * Does nothing on the server, where onBlockBreak charges instead.
	 */
	public static void drainBlockBrokenClient(Player player) {
		if (player == null)
			return;

		if (!player.level().isClientSide())
			return;

		if (!canUseStamina(player))
			return;

		if (getStamina(player) <= 0.0D)
			return;

		double cost = StaminaConfig.BLOCK_BREAK_COST.get();

		if (cost <= 0.0D)
			return;

		drainStamina(player, cost);
	}

	/**
	 * Overwrites rather than extends the lock, so an existing 8 is replaced by 6.
	 */
	public static void lockMiningRegen(Player player, int ticks) {
		if (player == null || ticks <= 0)
			return;

		if (!canUseStamina(player))
			return;

		player.getPersistentData().putInt(TAG_MINING_REGEN_LOCK, ticks);
		setRegenDelay(player);
	}

	private static void setRegenDelay(Player player) {
		// A negative config value is treated as no delay.
		player.getPersistentData().putInt(TAG_REGEN_DELAY, Math.max(0, StaminaConfig.REGEN_DELAY_TICKS.get()));
	}

	/**
	 * The class checks cover the vanilla items. The use-animation check also catches other items
	 * that animate like a bow, crossbow, spear or shield block.
	 */
	private static boolean isStaminaUseItem(ItemStack stack) {
		if (stack.isEmpty())
			return false;

		Item item = stack.getItem();

		if (item instanceof BowItem)
			return true;

		if (item instanceof CrossbowItem)
			return true;

		if (item instanceof TridentItem)
			return true;

		if (item instanceof ShieldItem)
			return true;

		UseAnim animation = stack.getUseAnimation();

		return animation == UseAnim.BOW || animation == UseAnim.CROSSBOW || animation == UseAnim.SPEAR || animation == UseAnim.BLOCK;
	}

	/**
	 * The sprint flag can stay set while standing still. This also requires horizontal movement
	 * since the last tick, with a squared distance above 0.00001, roughly 0.0032 blocks per tick.
	 * Riding never counts as sprinting.
	 */
	private static boolean isActuallySprinting(Player player) {
		if (!player.isSprinting())
			return false;

		if (player.isPassenger())
			return false;

		double dx = player.getX() - player.xo;
		double dz = player.getZ() - player.zo;

		return dx * dx + dz * dz > 0.00001D;
	}

	private static boolean canUseStamina(Player player) {
		if (player == null)
			return false;

		if (!StaminaConfig.ENABLE_STAMINA.get())
			return false;

		if (!MechanicsToggleConfig.isStaminaMechanicEnabled())
			return false;

		return !isCreativeOrSpectator(player);
	}

	private static boolean isCreativeOrSpectator(Player player) {
		if (player == null)
			return true;

		// instabuild is the creative-mode ability, and a null player is treated like creative.
		return player.getAbilities().instabuild || player.isSpectator();
	}

	/**
	 * The first call fills stamina to the maximum and zeroes every timer. Later calls replace NaN
	 * or infinite values with the maximum, raise negatives to 0 and cap the value at the maximum.
	 */
	private static void ensureData(Player player) {
		CompoundTag data = player.getPersistentData();
		double maxStamina = getMaxStamina(player);
		boolean initialized = data.getBoolean(TAG_INITIALIZED);

		if (!initialized) {
			data.putBoolean(TAG_INITIALIZED, true);
			data.putDouble(TAG_STAMINA, maxStamina);
			data.putDouble(TAG_LAST_MAX_STAMINA, maxStamina);
			data.putInt(TAG_REGEN_DELAY, 0);
			data.putInt(TAG_SPRINT_TIMER, 0);
			data.putInt(TAG_SWIM_TIMER, 0);
			data.putInt(TAG_USE_ITEM_TIMER, 0);
			data.putInt(TAG_ATTACK_TIMER, 0);
			data.putInt(TAG_JUMP_COOLDOWN, 0);
			data.putInt(TAG_MINING_REGEN_LOCK, 0);
			data.putInt(TAG_HOE_TIMER, 0);
			data.putInt(TAG_CLIENT_BLOCK_DRAIN_TIMER, 0);
			return;
		}

		if (!data.contains(TAG_STAMINA)) {
			data.putDouble(TAG_STAMINA, maxStamina);
		}

		double stamina = data.getDouble(TAG_STAMINA);

		if (Double.isNaN(stamina) || Double.isInfinite(stamina))
			stamina = maxStamina;

		if (stamina < 0.0D)
			stamina = 0.0D;

		// A missing key reads as 0, which is treated as if the maximum had not changed.
		double oldMax = data.getDouble(TAG_LAST_MAX_STAMINA);

		if (oldMax <= 0.0D)
			oldMax = maxStamina;

		// A player who was full at the old maximum is raised to the new one. For example, with an
		// old max of 100, stamina 100 and a new max of 120, stamina becomes 120, while stamina 80
		// stays 80.
		if (maxStamina > oldMax && stamina >= oldMax)
			stamina = maxStamina;

		if (stamina > maxStamina)
			stamina = maxStamina;

		data.putDouble(TAG_STAMINA, stamina);
		data.putDouble(TAG_LAST_MAX_STAMINA, maxStamina);
	}

	private static void clearTimers(Player player) {
		CompoundTag data = player.getPersistentData();

		data.putInt(TAG_REGEN_DELAY, 0);
		data.putInt(TAG_SPRINT_TIMER, 0);
		data.putInt(TAG_SWIM_TIMER, 0);
		data.putInt(TAG_USE_ITEM_TIMER, 0);
		data.putInt(TAG_ATTACK_TIMER, 0);
		data.putInt(TAG_JUMP_COOLDOWN, 0);
		data.putInt(TAG_MINING_REGEN_LOCK, 0);
		data.putInt(TAG_HOE_TIMER, 0);
		data.putInt(TAG_CLIENT_BLOCK_DRAIN_TIMER, 0);
	}

	private static void decrementTimer(CompoundTag data, String key) {
		int value = data.getInt(key);

		if (value > 0)
			data.putInt(key, value - 1);
	}

	private static double clamp(double value, double min, double max) {
		if (value < min)
			return min;

		if (value > max)
			return max;

		return value;
	}

	public static double getMaxStamina() {
		// The configured maximum is floored at 1.
		return Math.max(1.0D, StaminaConfig.MAX_STAMINA.get());
	}

	public static double getMaxStamina(Player player) {
		if (player == null)
			return getMaxStamina();

		// Per-player maximum, including upgrades. A null player falls back to the config value.
		return StaminaUpgradeManager.getTotalMaxStamina(player);
	}

	public static double getStamina(Player player) {
		if (player == null)
			return getMaxStamina();

		// Only the mechanic toggle is checked here. When ENABLE_STAMINA is off, tickPlayer keeps
		// the stored value at the maximum instead.
		if (!MechanicsToggleConfig.isStaminaMechanicEnabled())
			return getMaxStamina(player);

		ensureData(player);

		CompoundTag data = player.getPersistentData();
		double maxStamina = getMaxStamina(player);
		double stamina = data.getDouble(TAG_STAMINA);

		// Repairs the stored value in place, so later reads see the same cleaned number.
		if (Double.isNaN(stamina) || Double.isInfinite(stamina)) {
			stamina = maxStamina;
			data.putDouble(TAG_STAMINA, stamina);
		}

		if (stamina < 0.0D) {
			stamina = 0.0D;
			data.putDouble(TAG_STAMINA, stamina);
		}

		if (stamina > maxStamina) {
			stamina = maxStamina;
			data.putDouble(TAG_STAMINA, stamina);
		}

		return stamina;
	}

	/**
	 * Clamps the value into [0, max] and marks the data initialized. It also records the current
	 * maximum, so the next ensureData does not mistake this for a raised maximum.
	 */
	public static void setStamina(Player player, double value) {
		if (player == null)
			return;

		CompoundTag data = player.getPersistentData();
		double maxStamina = getMaxStamina(player);

		if (Double.isNaN(value) || Double.isInfinite(value))
			value = maxStamina;

		if (value < 0.0D)
			value = 0.0D;

		if (value > maxStamina)
			value = maxStamina;

		data.putBoolean(TAG_INITIALIZED, true);
		data.putDouble(TAG_STAMINA, value);
		data.putDouble(TAG_LAST_MAX_STAMINA, maxStamina);
	}
}
