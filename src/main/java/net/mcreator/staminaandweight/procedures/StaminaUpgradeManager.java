/*
 * Keeps three per-player upgrade bonuses (max stamina, carry weight and stamina regen) in the
 * player's persistent NBT data and mirrors them in a static in-memory cache. Reads go through
 * getData, which returns the cached entry or loads it from NBT on first access. Every write
 * sanitizes the value, saves it to NBT and updates the cache. The getTotal methods add a bonus to
 * a StaminaConfig base and clamp the sum. Stamina and weight changes, including reset, also push
 * the new state into StaminaManager and WeightManager, so current stamina and carried weight
 * follow the change.
 */
package net.mcreator.staminaandweight.procedures;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.staminaandweight.configuration.StaminaConfig;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public class StaminaUpgradeManager {

	public static final String TAG_STAMINA_BONUS = "stamina_and_weight_stamina_bonus";
	public static final String TAG_WEIGHT_BONUS = "stamina_and_weight_weight_bonus";
	public static final String TAG_REGEN_BONUS = "stamina_and_weight_regen_bonus";

	/**
	 * Shared by all callers for all players and keyed by getCacheKey. Entries stay until they are
	 * cleared or overwritten.
	 */
	private static final Map<String, UpgradeData> UPGRADE_CACHE = new HashMap<>();

	/**
	 * Holds one player's bonuses. All three start at zero and stay non-negative, because every
	 * assignment either goes through sanitize or sets zero.
	 */
	private static class UpgradeData {
		private double staminaBonus = 0.0D;
		private double weightBonus = 0.0D;
		private double regenBonus = 0.0D;
	}

	public static double getStaminaBonus(Player player) {
		// A null player reads as zero bonus and creates no cache entry.
		if (player == null) return 0.0D;
		return getData(player).staminaBonus;
	}

	public static double getWeightBonus(Player player) {
		if (player == null) return 0.0D;
		return getData(player).weightBonus;
	}

	public static double getRegenBonus(Player player) {
		if (player == null) return 0.0D;
		return getData(player).regenBonus;
	}

	public static void addStaminaBonus(Player player, double amount) {
		if (player == null) return;
		// The setter sanitizes the sum, so a negative amount can lower a bonus but never below
		// zero: a bonus of 5 plus -8 gives -3, which is stored as 0.
		setStaminaBonus(player, getStaminaBonus(player) + amount);
	}

	public static void addWeightBonus(Player player, double amount) {
		if (player == null) return;
		setWeightBonus(player, getWeightBonus(player) + amount);
	}

	public static void addRegenBonus(Player player, double amount) {
		if (player == null) return;
		setRegenBonus(player, getRegenBonus(player) + amount);
	}

	public static void setStaminaBonus(Player player, double amount) {
		if (player == null) return;

		amount = sanitize(amount);

		UpgradeData data = getData(player);
		data.staminaBonus = amount;
		// saveToNBT writes the tags and also puts this object back in the cache. Stamina is then
		// set to full at base plus the new bonus.
		saveToNBT(player, data);

		StaminaManager.setStamina(player, getTotalMaxStamina(player));
	}

	public static void setWeightBonus(Player player, double amount) {
		if (player == null) return;

		amount = sanitize(amount);

		UpgradeData data = getData(player);
		data.weightBonus = amount;
		saveToNBT(player, data);

		// Carried weight is recomputed so it is measured against the shifted weight thresholds.
		WeightManager.setWeight(player, WeightManager.calculateWeight(player));
	}

	public static void setRegenBonus(Player player, double amount) {
		if (player == null) return;

		amount = sanitize(amount);

		UpgradeData data = getData(player);
		data.regenBonus = amount;
		saveToNBT(player, data);
	}

	public static void reset(Player player) {
		if (player == null) return;

		UpgradeData data = getData(player);
		data.staminaBonus = 0.0D;
		data.weightBonus = 0.0D;
		data.regenBonus = 0.0D;
		saveToNBT(player, data);

		StaminaManager.setStamina(player, getTotalMaxStamina(player));
		WeightManager.setWeight(player, WeightManager.calculateWeight(player));
	}

	public static double getTotalMaxStamina(Player player) {
		double base = StaminaConfig.MAX_STAMINA.get();
		double bonus = getStaminaBonus(player);
		double result = base + bonus;

		// Because the bonus is never negative, this floor only takes effect when the configured
		// base is below 1. For example, a base of 0.5 with no bonus yields 1.0.
		if (result < 1.0D) {
			result = 1.0D;
		}

		return result;
	}

	public static double getTotalStaminaRegen(Player player) {
		double base = StaminaConfig.STAMINA_REGEN.get();
		double bonus = getRegenBonus(player);
		double result = base + bonus;

		// This clamp only matters if the configured base regen is negative.
		if (result < 0.0D) {
			result = 0.0D;
		}

		return result;
	}

	/**
	 * The slowdown, heavy and immobile thresholds all rise by the same weight bonus: with a bonus
	 * of 10, each configured limit is 10 higher.
	 */
	public static double getTotalSlowdownWeight(Player player) {
		double base = StaminaConfig.SLOWDOWN_WEIGHT.get();
		double bonus = getWeightBonus(player);
		double result = base + bonus;

		if (result < 0.0D) {
			result = 0.0D;
		}

		return result;
	}

	public static double getTotalHeavyWeight(Player player) {
		double base = StaminaConfig.HEAVY_WEIGHT.get();
		double bonus = getWeightBonus(player);
		double result = base + bonus;

		if (result < 0.0D) {
			result = 0.0D;
		}

		return result;
	}

	public static double getTotalImmobileWeight(Player player) {
		double base = StaminaConfig.IMMOBILE_WEIGHT.get();
		double bonus = getWeightBonus(player);
		double result = base + bonus;

		// Unlike the other weight thresholds, the immobile limit is floored at 1 rather than 0.
		if (result < 1.0D) {
			result = 1.0D;
		}

		return result;
	}

	/**
	 * Replaces any cached entry with a fresh read from NBT, discarding in-memory values, so
	 * changes made to the persistent data outside this class become visible.
	 */
	public static void syncFromNBT(Player player) {
		if (player == null) return;

		String key = getCacheKey(player);
		UpgradeData data = loadFromNBT(player);
		UPGRADE_CACHE.put(key, data);
	}

	public static void clearCacheForPlayer(Player player) {
		if (player == null) return;
		UPGRADE_CACHE.remove(getCacheKey(player));
	}

	public static void clearAllCache() {
		UPGRADE_CACHE.clear();
	}

	private static UpgradeData getData(Player player) {
		String key = getCacheKey(player);
		UpgradeData cached = UPGRADE_CACHE.get(key);

		if (cached != null) {
			return cached;
		}

		// On a cache miss, tags that are absent read as 0 from CompoundTag.getDouble, so a player
		// with no saved data starts with no bonuses.
		UpgradeData loaded = loadFromNBT(player);
		UPGRADE_CACHE.put(key, loaded);
		return loaded;
	}

	private static UpgradeData loadFromNBT(Player player) {
		CompoundTag nbt = player.getPersistentData();

		UpgradeData data = new UpgradeData();
		data.staminaBonus = sanitize(nbt.getDouble(TAG_STAMINA_BONUS));
		data.weightBonus = sanitize(nbt.getDouble(TAG_WEIGHT_BONUS));
		data.regenBonus = sanitize(nbt.getDouble(TAG_REGEN_BONUS));

		return data;
	}

	private static void saveToNBT(Player player, UpgradeData data) {
		if (player == null || data == null) return;

		CompoundTag nbt = player.getPersistentData();
		nbt.putDouble(TAG_STAMINA_BONUS, sanitize(data.staminaBonus));
		nbt.putDouble(TAG_WEIGHT_BONUS, sanitize(data.weightBonus));
		nbt.putDouble(TAG_REGEN_BONUS, sanitize(data.regenBonus));

		// The put makes the given object the cached entry, so later reads return exactly what was
		// just written.
		UPGRADE_CACHE.put(getCacheKey(player), data);
	}

	// Cache entries are keyed by dimension and player UUID
	private static String getCacheKey(Player player) {
		UUID uuid = player.getUUID();
		String dimension = "unknown_dimension";

		// A key looks like "minecraft:overworld|" followed by the UUID. A player in another
		// dimension gets a separate entry, loaded from NBT on first read, while the old entry
		// stays in the map. Players whose level is null share the "unknown_dimension" prefix.
		if (player.level() != null) {
			ResourceLocation dimensionId = player.level().dimension().location();
			dimension = dimensionId.toString();
		}

		return dimension + "|" + uuid;
	}

	// NaN, infinite and negative values become zero
	private static double sanitize(double value) {
		// Every comparison with NaN is false, so NaN needs its own check. Positive infinity would
		// otherwise pass the negative test unchanged.
		if (Double.isNaN(value) || Double.isInfinite(value)) {
			return 0.0D;
		}

		if (value < 0.0D) {
			return 0.0D;
		}

		return value;
	}
}
