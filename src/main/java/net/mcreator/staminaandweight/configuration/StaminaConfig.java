/*
 * Declares the mod's common config as one ModConfigSpec with three sections, stamina, weight and
 * hud, whose values the rest of the mod reads at run time through the handles each define returns.
 * Static fields and static blocks run in the order written, so each push or pop in a static block
 * decides which section the defines after it fall into. SPEC is built last, after every define, so
 * it holds all of them; the tests change values with set() and see the mod react on the next tick
 * or frame.
 */
package net.mcreator.staminaandweight.configuration;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * The mod's common config, registered by StaminaAndWeightMod. Costs are in stamina points, times
 * in ticks, weights in weight points per item.
 */
public class StaminaConfig {
	/**
	 * Shared by every define below; it must stay declared first, since the later static
	 * initializers use it and a static field read before its own initializer runs is still null.
	 */
	private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

	static {
		// Opens the stamina section; the pop in the next static block closes it.
		BUILDER.push("stamina");
	}

	public static final ModConfigSpec.BooleanValue ENABLE_STAMINA = BUILDER.define("enableStamina", true);
	/**
	 * A full bar follows a change of this value, while a partial bar keeps its value unless that
	 * exceeds the new maximum: the tests see 100 become 120 when the max rises to 120, 80 stay 80
	 * at 150, and 80 drop to 50 at 50.
	 */
	public static final ModConfigSpec.DoubleValue MAX_STAMINA = BUILDER.defineInRange("maxStamina", 100.0D, 1.0D, 10000.0D);
	/** Points regained each tick once the regen delay has passed. */
	public static final ModConfigSpec.DoubleValue STAMINA_REGEN = BUILDER.defineInRange("staminaRegen", 0.5D, 0.0D, 10000.0D);
	/**
	 * Idle ticks before regen starts; with 40, the tests see no gain through the 40th idle tick
	 * and the first gain on the 41st. Mining a block holds regen off regardless of this count.
	 */
	public static final ModConfigSpec.IntValue REGEN_DELAY_TICKS = BUILDER.defineInRange("regenDelayTicks", 40, 0, 72000);
	/**
	 * Charged on the first sprinting tick and then once per SPRINT_TICKS: 11 ticks at the defaults
	 * charge on ticks 1, 6 and 11, costing 3. Sprinting without moving, or while riding, costs
	 * nothing in the tests.
	 */
	public static final ModConfigSpec.DoubleValue SPRINT_COST = BUILDER.defineInRange("sprintCost", 1.0D, 0.0D, 10000.0D);
	public static final ModConfigSpec.IntValue SPRINT_TICKS = BUILDER.defineInRange("sprintTicks", 5, 1, 72000);
	/**
	 * Swimming or standing in water is charged the same way: 11 ticks in water charge on ticks 1
	 * and 11, costing 2 at the defaults.
	 */
	public static final ModConfigSpec.DoubleValue SWIM_COST = BUILDER.defineInRange("swimCost", 1.0D, 0.0D, 10000.0D);
	public static final ModConfigSpec.IntValue SWIM_TICKS = BUILDER.defineInRange("swimTicks", 10, 1, 72000);
	/**
	 * Charged while drawing a bow or holding any use animation; 6 ticks cost 2 at the defaults.
	 */
	public static final ModConfigSpec.DoubleValue USE_ITEM_COST = BUILDER.defineInRange("useItemCost", 1.0D, 0.0D, 10000.0D);
	public static final ModConfigSpec.IntValue USE_ITEM_TICKS = BUILDER.defineInRange("useItemTicks", 5, 1, 72000);
	/**
	 * One attack costs this, and further attacks within ATTACK_TICKS are free: two at once cost 5,
	 * and the next charge comes 10 ticks after the first.
	 */
	public static final ModConfigSpec.DoubleValue ATTACK_COST = BUILDER.defineInRange("attackCost", 5.0D, 0.0D, 10000.0D);
	public static final ModConfigSpec.IntValue ATTACK_TICKS = BUILDER.defineInRange("attackTicks", 10, 1, 72000);
	/**
	 * Charged per jump with a cooldown of its own; the tests see a second immediate jump go free
	 * and one 4 ticks later charged.
	 */
	public static final ModConfigSpec.DoubleValue JUMP_COST = BUILDER.defineInRange("jumpCost", 3.0D, 0.0D, 10000.0D);
	/**
	 * Charged once when a mined block breaks, on the server and also on the client when the block
	 * under the crosshair turns to air.
	 */
	public static final ModConfigSpec.DoubleValue BLOCK_BREAK_COST = BUILDER.defineInRange("blockBreakCost", 2.0D, 0.0D, 10000.0D);
	/**
	 * Charged when a hoe is used on a block, at most once per five ticks in the tests.
	 */
	public static final ModConfigSpec.DoubleValue HOE_USE_COST = BUILDER.defineInRange("hoeUseCost", 2.0D, 0.0D, 10000.0D);
	/**
	 * Tests at an empty bar see sprinting switched off, a jump lose its lift, attacks and mining
	 * refused and an item in use stopped.
	 */
	public static final ModConfigSpec.BooleanValue DISABLE_SPRINT_WHEN_EMPTY = BUILDER.define("disableSprintWhenEmpty", true);
	public static final ModConfigSpec.BooleanValue DISABLE_JUMP_WHEN_EMPTY = BUILDER.define("disableJumpWhenEmpty", true);
	public static final ModConfigSpec.BooleanValue DISABLE_ATTACK_WHEN_EMPTY = BUILDER.define("disableAttackWhenEmpty", true);
	public static final ModConfigSpec.BooleanValue DISABLE_BLOCK_BREAK_WHEN_EMPTY = BUILDER.define("disableBlockBreakWhenEmpty", true);
	public static final ModConfigSpec.BooleanValue STOP_USING_ITEM_WHEN_EMPTY = BUILDER.define("stopUsingItemWhenEmpty", true);
	public static final ModConfigSpec.BooleanValue ENABLE_EXHAUSTION_PENALTIES = BUILDER.define("enableExhaustionPenalties", true);
	/** Scales horizontal motion each tick while the bar is empty. */
	public static final ModConfigSpec.DoubleValue EXHAUSTED_MOVE_MULTIPLIER = BUILDER.defineInRange("exhaustedMoveMultiplier", 0.5D, 0.0D, 1.0D);

	static {
		// Closes stamina and opens weight; pop returns the builder, which lets push chain on it.
		BUILDER.pop().push("weight");
	}

	/**
	 * Creative players, and the weight mechanic switched off by command, carry weight 0 in the
	 * tests.
	 */
	public static final ModConfigSpec.BooleanValue ENABLE_WEIGHT = BUILDER.define("enableWeight", true);
	/**
	 * Three rising thresholds, each raised by the player's weight bonus. At or above
	 * SLOWDOWN_WEIGHT horizontal motion is scaled by SLOW_SPEED_MULTIPLIER, at or above
	 * HEAVY_WEIGHT by HEAVY_SPEED_MULTIPLIER, and at or above IMMOBILE_WEIGHT it stops: with 36
	 * carried and a threshold set to 36, the tests see 0.8, then 0.5, then 0.
	 */
	public static final ModConfigSpec.DoubleValue SLOWDOWN_WEIGHT = BUILDER.defineInRange("slowdownWeight", 150.0D, 0.0D, 100000.0D);
	public static final ModConfigSpec.DoubleValue HEAVY_WEIGHT = BUILDER.defineInRange("heavyWeight", 225.0D, 0.0D, 100000.0D);
	public static final ModConfigSpec.DoubleValue IMMOBILE_WEIGHT = BUILDER.defineInRange("immobileWeight", 300.0D, 0.0D, 100000.0D);
	public static final ModConfigSpec.DoubleValue SLOW_SPEED_MULTIPLIER = BUILDER.defineInRange("slowSpeedMultiplier", 0.8D, 0.0D, 1.0D);
	public static final ModConfigSpec.DoubleValue HEAVY_SPEED_MULTIPLIER = BUILDER.defineInRange("heavySpeedMultiplier", 0.5D, 0.0D, 1.0D);
	/**
	 * Sprinting is turned off once the slowdown tier is reached.
	 */
	public static final ModConfigSpec.BooleanValue WEIGHT_DISABLE_SPRINT = BUILDER.define("weightDisableSprint", true);
	public static final ModConfigSpec.BooleanValue IMMOBILE_STOPS_MOVEMENT = BUILDER.define("immobileStopsMovement", true);
	/** "id=weight" pairs separated by ';', such as "minecraft:stone=2.5;minecraft:dirt=1". */
	public static final ModConfigSpec.ConfigValue<String> CUSTOM_ITEM_WEIGHTS = BUILDER.define("customItemWeights", "");
	/**
	 * An item takes its weight from customItemWeights first, then from its type below, then from
	 * its armor material, and falls back to this value otherwise; an unknown armor material weighs
	 * 0.1. In that list keys and values are trimmed, malformed or non-numeric entries are skipped,
	 * a later entry for the same id wins, and a negative weight counts as 0.
	 */
	public static final ModConfigSpec.DoubleValue DEFAULT_ITEM_WEIGHT = BUILDER.defineInRange("defaultItemWeight", 0.1D, 0.0D, 10000.0D);
	/**
	 * Weights are per item, so a stack weighs its count times this: 64 blocks at 0.5 weigh 32.
	 */
	public static final ModConfigSpec.DoubleValue BLOCK_WEIGHT = BUILDER.defineInRange("blockWeight", 0.5D, 0.0D, 10000.0D);
	/**
	 * Applies to items with food properties: 5 bread weigh 1.
	 */
	public static final ModConfigSpec.DoubleValue FOOD_WEIGHT = BUILDER.defineInRange("foodWeight", 0.2D, 0.0D, 10000.0D);
	public static final ModConfigSpec.DoubleValue PICKAXE_WEIGHT = BUILDER.defineInRange("pickaxeWeight", 3.0D, 0.0D, 10000.0D);
	public static final ModConfigSpec.DoubleValue AXE_WEIGHT = BUILDER.defineInRange("axeWeight", 3.0D, 0.0D, 10000.0D);
	public static final ModConfigSpec.DoubleValue SHOVEL_WEIGHT = BUILDER.defineInRange("shovelWeight", 2.0D, 0.0D, 10000.0D);
	public static final ModConfigSpec.DoubleValue HOE_WEIGHT = BUILDER.defineInRange("hoeWeight", 2.0D, 0.0D, 10000.0D);
	public static final ModConfigSpec.DoubleValue SHEARS_WEIGHT = BUILDER.defineInRange("shearsWeight", 1.0D, 0.0D, 10000.0D);
	public static final ModConfigSpec.DoubleValue FLINT_WEIGHT = BUILDER.defineInRange("flintWeight", 0.5D, 0.0D, 10000.0D);
	public static final ModConfigSpec.DoubleValue FISHING_ROD_WEIGHT = BUILDER.defineInRange("fishingRodWeight", 1.0D, 0.0D, 10000.0D);
	public static final ModConfigSpec.DoubleValue SWORD_WEIGHT = BUILDER.defineInRange("swordWeight", 3.0D, 0.0D, 10000.0D);
	public static final ModConfigSpec.DoubleValue BOW_WEIGHT = BUILDER.defineInRange("bowWeight", 2.0D, 0.0D, 10000.0D);
	public static final ModConfigSpec.DoubleValue CROSSBOW_WEIGHT = BUILDER.defineInRange("crossbowWeight", 3.0D, 0.0D, 10000.0D);
	public static final ModConfigSpec.DoubleValue TRIDENT_WEIGHT = BUILDER.defineInRange("tridentWeight", 4.0D, 0.0D, 10000.0D);
	public static final ModConfigSpec.DoubleValue SHIELD_WEIGHT = BUILDER.defineInRange("shieldWeight", 5.0D, 0.0D, 10000.0D);
	/**
	 * Armor weighs by its material, per piece: an iron chestplate weighs 6.
	 */
	public static final ModConfigSpec.DoubleValue LEATHER_ARMOR_WEIGHT = BUILDER.defineInRange("leatherArmorWeight", 2.0D, 0.0D, 10000.0D);
	public static final ModConfigSpec.DoubleValue CHAIN_ARMOR_WEIGHT = BUILDER.defineInRange("chainArmorWeight", 4.0D, 0.0D, 10000.0D);
	public static final ModConfigSpec.DoubleValue IRON_ARMOR_WEIGHT = BUILDER.defineInRange("ironArmorWeight", 6.0D, 0.0D, 10000.0D);
	public static final ModConfigSpec.DoubleValue GOLD_ARMOR_WEIGHT = BUILDER.defineInRange("goldArmorWeight", 5.0D, 0.0D, 10000.0D);
	public static final ModConfigSpec.DoubleValue DIAMOND_ARMOR_WEIGHT = BUILDER.defineInRange("diamondArmorWeight", 8.0D, 0.0D, 10000.0D);
	public static final ModConfigSpec.DoubleValue NETHERITE_ARMOR_WEIGHT = BUILDER.defineInRange("netheriteArmorWeight", 10.0D, 0.0D, 10000.0D);

	static {
		// Closes weight and opens hud.
		BUILDER.pop().push("hud");
	}

	public static final ModConfigSpec.BooleanValue ENABLE_HUD = BUILDER.define("enableHud", true);
	/**
	 * When on, the hotbar bar moves by HUD_SMOOTH_SPEED of the gap each frame instead of jumping:
	 * at 0.2, a bar showing 40 percent reaches 50 in one frame when stamina is 90, and draws 91 of
	 * 182 pixels.
	 */
	public static final ModConfigSpec.BooleanValue SMOOTH_HUD = BUILDER.define("smoothHud", true);
	/** The fraction of the gap to the real stamina that the hotbar bar closes each frame. */
	public static final ModConfigSpec.DoubleValue HUD_SMOOTH_SPEED = BUILDER.defineInRange("hudSmoothSpeed", 0.2D, 0.005D, 1.0D);
	/**
	 * With this on, a full bar disappears only after HIDE_DELAY_TICKS frames: at 60 it is still
	 * drawn on the 59th frame and gone on the 60th.
	 */
	public static final ModConfigSpec.BooleanValue HIDE_WHEN_FULL = BUILDER.define("hideWhenFull", true);
	/** Frames the hotbar bar stays after stamina is full again. */
	public static final ModConfigSpec.IntValue HIDE_DELAY_TICKS = BUILDER.defineInRange("hideDelayTicks", 60, 0, 72000);
	public static final ModConfigSpec.IntValue HUD_X_OFFSET = BUILDER.defineInRange("hudXOffset", 0, -10000, 10000);
	public static final ModConfigSpec.IntValue HUD_Y_OFFSET = BUILDER.defineInRange("hudYOffset", 0, -10000, 10000);
	public static final ModConfigSpec.BooleanValue HOTBAR_SHAKE_WHEN_LOW = BUILDER.define("hotbarShakeWhenLow", true);
	/** Percent of the maximum at or below which the hotbar bar shakes. */
	public static final ModConfigSpec.DoubleValue HOTBAR_SHAKE_THRESHOLD = BUILDER.defineInRange("hotbarShakeThreshold", 20.0D, 0.0D, 100.0D);
	/**
	 * Pixels of jitter each way: at 1 the bar moves between -1 and +1 on both axes as tickCount
	 * changes.
	 */
	public static final ModConfigSpec.IntValue HOTBAR_SHAKE_STRENGTH = BUILDER.defineInRange("hotbarShakeStrength", 1, 1, 10);

	static {
		// Closes hud, so the builder is back at the root before build.
		BUILDER.pop();
	}

	public static final ModConfigSpec SPEC = BUILDER.build();
}
