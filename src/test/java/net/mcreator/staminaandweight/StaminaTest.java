/*
 * Drives a server player through game ticks and actions on a dedicated server host and checks
 * stamina after each. Each test loads a fresh host and player, so costs, cooldowns and the regen
 * delay start from rest, and the numbers below follow from the defaults. Attacks, jumps, item use
 * and block breaking go through the host, which reports whether the action went ahead, so the
 * tests can see an action refused at an empty bar.
 */
package net.mcreator.staminaandweight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import host.GameHost;
import net.mcreator.staminaandweight.configuration.StaminaConfig;
import net.mcreator.staminaandweight.procedures.StaminaManager;
import net.mcreator.staminaandweight.procedures.StaminaUpgradeManager;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.api.distmarker.Dist;

/** Defaults: max 100, regen 0.5 after 40 idle ticks; sprint 1 per 5 ticks, swim 1 per 10. */
class StaminaTest extends LoadedModTest {
	private static final BlockPos POS = new BlockPos(0, 64, 0);

	@BeforeEach
	void joinServer() throws Exception {
		loadOnServer();
	}

	/**
	 * Runs the mod's per-tick handling for the player the given number of times.
	 */
	private void tick(int times) {
		for (int i = 0; i < times; i++)
			host.tick(player);
	}

	private double stamina() {
		return StaminaManager.getStamina(player);
	}

	@Test
	void sprintingDrainsThenIdleRegenRefillsUpToTheBonusMax() {
		StaminaUpgradeManager.setStaminaBonus(player, 20);
		StaminaUpgradeManager.setRegenBonus(player, 1.5);
		player.setSprinting(true);
		player.setPos(0.3, 0);
		tick(11);
		// Max is 100 + 20 = 120; 11 sprinting ticks charge on ticks 1, 6 and 11, leaving 117.
		// setPos puts the player 0.3 away from its previous x, which counts as moving.
		assertEquals(117, stamina());

		player.setSprinting(false);
		tick(40);
		// Through the 40-tick delay nothing returns; regen is 0.5 + 1.5 = 2, so the 41st tick
		// gives 119 and the next is capped at the max, 120.
		assertEquals(117, stamina());
		tick(1);
		assertEquals(119, stamina());
		tick(1);
		assertEquals(120, stamina());

		// Sprinting on the spot or riding costs nothing.
		player.setSprinting(true);
		// Making the previous x equal the current x leaves the player standing still.
		player.xo = 0.3;
		tick(1);
		player.passenger = true;
		player.xo = 0;
		tick(1);
		assertEquals(120, stamina());
	}

	@Test
	void aFullBarFollowsARaisedMaxAndAPartialOneKeepsItsValue() {
		assertEquals(100, stamina());
		StaminaConfig.MAX_STAMINA.set(120.0);
		// A full bar reads as the new max at once.
		assertEquals(120, stamina());
		StaminaManager.setStamina(player, 80);
		StaminaConfig.MAX_STAMINA.set(150.0);
		assertEquals(80, stamina());
		StaminaConfig.MAX_STAMINA.set(50.0);
		assertEquals(50, stamina());
	}

	@Test
	void swimmingOrStandingInWaterDrains() {
		player.inWater = true;
		tick(11);
		// Charges come on ticks 1 and 11; the next 10 swimming ticks add one more, on tick 21.
		assertEquals(98, stamina());
		player.inWater = false;
		player.swimming = true;
		tick(10);
		assertEquals(97, stamina());
	}

	@Test
	void drawingABowOrHoldingAUseAnimationDrainsAndStopsAtZero() {
		assertTrue(host.useItem(player, new ItemStack(new BowItem(), 1)));
		tick(6);
		// Using the bow charges on ticks 1 and 6.
		assertEquals(98, stamina());

		Item spear = new Item();
		spear.useAnimation = UseAnim.SPEAR;
		player.startUsingItem(new ItemStack(spear, 1));
		tick(5);
		// Any held use animation keeps the same schedule, here charging once more 5 ticks later.
		assertEquals(97, stamina());

		StaminaManager.setStamina(player, 0);
		tick(1);
		// At an empty bar the tick stops the item in use, and a new use is refused.
		assertFalse(player.isUsingItem());
		assertFalse(host.useItem(player, new ItemStack(new BowItem(), 1)));
		assertFalse(player.isUsingItem());
	}

	@Test
	void jumpingDrainsOncePerCooldownAndLosesItsLiftAtZero() {
		host.jump(player);
		host.jump(player);
		// A jump right after a charged one is free; after 4 ticks the next is charged, and the
		// lift stays 0.42.
		assertEquals(97, stamina());
		tick(4);
		host.jump(player);
		assertEquals(94, stamina());
		assertEquals(0.42, player.getDeltaMovement().y);

		StaminaManager.setStamina(player, 0);
		host.jump(player);
		// At zero the jump still happens but with no lift.
		assertEquals(0, player.getDeltaMovement().y);
	}

	@Test
	void attackingDrainsThenRestsAndIsCancelledAtZero() {
		assertTrue(host.attack(player));
		assertTrue(host.attack(player));
		assertEquals(95, stamina());
		tick(9);
		host.attack(player);
		// The attack cooldown is 10 ticks: after 9 an attack is free, after 10 it costs 5.
		assertEquals(95, stamina());
		tick(1);
		host.attack(player);
		assertEquals(90, stamina());

		StaminaManager.setStamina(player, 0);
		// At zero the attack is cancelled.
		assertFalse(host.attack(player));
	}

	@Test
	void miningLocksRegenDrainsOnBreakAndIsCancelledAtZero() {
		StaminaManager.setStamina(player, 50);
		player.level().setBlock(POS, BlockState.SOLID);
		// Starting to mine puts regen on hold.
		assertTrue(host.leftClick(player, POS));
		// Without the lock, regen would resume after 41 idle ticks.
		tick(45);
		assertEquals(50, stamina());

		assertTrue(host.breakBlock(player, POS));
		// Breaking costs 2 and turns the block to air.
		assertEquals(48, stamina());
		assertTrue(player.level().getBlockState(POS).isAir());

		player.level().setBlock(POS, BlockState.SOLID);
		StaminaManager.setStamina(player, 0);
		// At zero both the mining start and the break are refused, and the block stays.
		assertFalse(host.leftClick(player, POS));
		assertFalse(host.breakBlock(player, POS));
		assertFalse(player.level().getBlockState(POS).isAir());
	}

	@Test
	void theClientChargesOnceWhenTheBlockItMinesTurnsToAir() throws Exception {
		GameHost client = load(Dist.CLIENT, "gcore");
		Player local = new Player(new Level(Level.OVERWORLD, true));
		Minecraft minecraft = Minecraft.getInstance();
		minecraft.player = local;
		// With the attack key down and the crosshair on POS, the client watches that block.
		minecraft.options.keyAttack.setDown(true);
		minecraft.hitResult = new BlockHitResult(POS);
		local.level().setBlock(POS, BlockState.SOLID);

		client.tick(local);
		assertEquals(100, StaminaManager.getStamina(local));
		local.level().setBlock(POS, BlockState.AIR);
		client.tick(local);
		client.tick(local);
		// The charge of 2 lands once when the block turns to air, even with two ticks after it.
		assertEquals(98, StaminaManager.getStamina(local));
	}

	@Test
	void tillingDrainsOncePerFiveTicksAndIsRefusedAtZero() {
		ItemStack hoe = new ItemStack(new HoeItem(), 1);
		assertTrue(host.useItemOn(player, POS, hoe));
		assertTrue(host.useItemOn(player, POS, hoe));
		// Tilling twice at once costs 2 only; after 5 ticks a till costs again.
		assertEquals(98, stamina());
		tick(5);
		host.useItemOn(player, POS, hoe);
		assertEquals(96, stamina());

		StaminaManager.setStamina(player, 0);
		assertFalse(host.useItemOn(player, POS, hoe));
	}

	@Test
	void anEmptyBarStopsSprintSlowsMovementAndClearsOldEffectsOnce() {
		StaminaManager.setStamina(player, 0);
		player.setSprinting(true);
		player.setPos(0.3, 0);
		player.setDeltaMovement(0.4, 0.2, -0.2);
		player.effects.add(MobEffects.MOVEMENT_SLOWDOWN);
		player.effects.add(MobEffects.DIG_SLOWDOWN);
		player.effects.add(MobEffects.WEAKNESS);
		tick(1);
		// An empty bar ends sprinting, halves horizontal motion with the default 0.5 multiplier,
		// leaves vertical motion as is, and clears the three effects.
		assertFalse(player.isSprinting());
		assertEquals(0.2, player.getDeltaMovement().x);
		assertEquals(0.2, player.getDeltaMovement().y);
		assertEquals(-0.1, player.getDeltaMovement().z);
		assertTrue(player.effects.isEmpty());

		// A potion drunk later keeps its effect.
		player.effects.add(MobEffects.MOVEMENT_SLOWDOWN);
		tick(1);
		// Clearing happens once, on reaching empty, so the next tick keeps the new effect.
		assertTrue(player.hasEffect(MobEffects.MOVEMENT_SLOWDOWN));
	}

	@Test
	void creativeSpectatorOrAMechanicSwitchedOffKeepsTheBarFull() throws Exception {
		// Each way of switching stamina off is tried on a fresh host.
		Runnable[] off = {
				() -> player.getAbilities().instabuild = true,
				() -> player.spectator = true,
				() -> StaminaConfig.ENABLE_STAMINA.set(false),
				() -> run("saw mechanic stamina disable") };
		for (Runnable switchOff : off) {
			loadOnServer();
			StaminaManager.setStamina(player, 50);
			switchOff.run();
			tick(1);
			player.effects.add(MobEffects.WEAKNESS);
			host.jump(player);
			host.attack(player);
			player.inWater = true;
			tick(1);
			// One tick with stamina off refills the bar to 100, also in the persistent tag; jump,
			// attack and water then cost nothing and the effect is kept.
			assertEquals(100, stamina());
			assertEquals(100, player.getPersistentData().getDouble(StaminaManager.TAG_STAMINA));
			assertTrue(player.hasEffect(MobEffects.WEAKNESS));
		}
	}
}
