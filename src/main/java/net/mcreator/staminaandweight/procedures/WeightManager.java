/*
 * Keeps a carried-weight number for each player in the player's persistent NBT data and slows or
 * stops players whose load crosses thresholds. On each post-tick event, onPlayerTick checks the
 * two enable switches and creative or spectator mode, and stores zero if any of them rules weight
 * out. Otherwise it sums the main inventory, armor and offhand stacks through per-item weights,
 * stores the total and then applies movement penalties. An item's weight comes from a config
 * string of id=weight pairs, then from its item class, then from a food check, and otherwise from
 * a default. getWeight returns the stored value and computes it only when the key is missing.
 */
package net.mcreator.staminaandweight.procedures;

import java.util.HashMap;
import java.util.Map;

import net.mcreator.staminaandweight.configuration.MechanicsToggleConfig;
import net.mcreator.staminaandweight.configuration.StaminaConfig;
import net.minecraft.nbt.CompoundTag;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;

@EventBusSubscriber
public class WeightManager {

    /**
     * Key that setWeight writes and getWeight reads in the player's persistent data, so both must
     * use this same constant.
     */
    public static final String TAG_WEIGHT = "weight";

    /**
     * Recomputes the full inventory weight on every tick instead of reading the stored value, so
     * the stored number follows inventory changes within one tick.
     */
    @SubscribeEvent
    public static void onPlayerTick(net.neoforged.neoforge.event.tick.PlayerTickEvent.Post event) {
        net.minecraft.world.entity.player.Player player = event.getEntity();

        if (player == null) {
            return;
        }

        // Weight is an optional mechanic.
        // If disabled, always force weight to 0 so UI/logic ignore it.
        if (!StaminaConfig.ENABLE_WEIGHT.get() || !MechanicsToggleConfig.isWeightMechanicEnabled()) {
            setWeight(player, 0.0D);
            return;
        }

        if (isCreativeOrSpectator(player)) {
            setWeight(player, 0.0D);
            return;
        }

        // The total is stored before penalties run, so a getWeight call later in this tick sees
        // it. The penalties use the local value rather than reading it back.
        double weight = calculateWeight(player);
        setWeight(player, weight);

        applyWeightPenalties(player, weight);
    }

    /**
     * Repeats the enable and creative checks so callers outside the tick get zero in the same
     * cases. It never writes the stored value itself.
     */
    public static double calculateWeight(net.minecraft.world.entity.player.Player player) {
        if (!MechanicsToggleConfig.isWeightMechanicEnabled()) {
            return 0.0D;
        }
        if (player == null) {
            return 0.0D;
        }

        // Weight is an optional mechanic.
        // If disabled, never calculate inventory weight.
        if (!StaminaConfig.ENABLE_WEIGHT.get()) {
            return 0.0D;
        }

        if (isCreativeOrSpectator(player)) {
            return 0.0D;
        }

        double totalWeight = 0.0D;

        // Each stack adds its per-item weight times its count, so 64 blocks at a BLOCK_WEIGHT of
        // 0.5 add 32 to the total.
        for (net.minecraft.world.item.ItemStack stack : player.getInventory().items) {
            totalWeight += getStackWeight(stack, player);
        }

        for (net.minecraft.world.item.ItemStack stack : player.getInventory().armor) {
            totalWeight += getStackWeight(stack, player);
        }

        for (net.minecraft.world.item.ItemStack stack : player.getInventory().offhand) {
            totalWeight += getStackWeight(stack, player);
        }

        return totalWeight;
    }

    /**
     * Returns the value the last tick stored rather than recomputing it. On the disabled paths it
     * also overwrites the stored value with zero, so after weight is re-enabled it reads 0 until
     * the next tick recomputes it.
     */
    public static double getWeight(net.minecraft.world.entity.player.Player player) {
        if (!MechanicsToggleConfig.isWeightMechanicEnabled()) {
            if (player != null) {
                setWeight(player, 0.0D);
            }
            return 0.0D;
        }
        if (player == null) {
            return 0.0D;
        }

        // Weight is an optional mechanic.
        // If disabled, always force stored weight back to 0.
        if (!StaminaConfig.ENABLE_WEIGHT.get()) {
            setWeight(player, 0.0D);
            return 0.0D;
        }

        if (isCreativeOrSpectator(player)) {
            setWeight(player, 0.0D);
            return 0.0D;
        }

        CompoundTag data = player.getPersistentData();

        // The key is missing only before any tick or set has written it; this branch computes and
        // stores the value once so later calls read the stored number.
        if (!data.contains(TAG_WEIGHT)) {
            double weight = calculateWeight(player);
            setWeight(player, weight);
            return weight;
        }

        return data.getDouble(TAG_WEIGHT);
    }

    /**
     * Ensures that anything stored is finite and non-negative. NaN and both infinities become 0
     * rather than being capped, so an infinite weight reads as no weight.
     */
    public static void setWeight(net.minecraft.world.entity.player.Player player, double weight) {
        if (player == null) {
            return;
        }

        if (Double.isNaN(weight) || Double.isInfinite(weight)) {
            weight = 0.0D;
        }

        if (weight < 0.0D) {
            weight = 0.0D;
        }

        player.getPersistentData().putDouble(TAG_WEIGHT, weight);
    }

    /**
     * Falls back to 300 when IMMOBILE_WEIGHT is zero or negative, so callers always get a positive
     * maximum.
     */
    public static double getMaxWeightForHud() {
        double maxWeight = StaminaConfig.IMMOBILE_WEIGHT.get();

        if (maxWeight <= 0.0D) {
            return 300.0D;
        }

        return maxWeight;
    }

    /**
     * Same fallback as the no-argument version, but uses the player's immobile threshold from
     * StaminaUpgradeManager instead of the raw config value.
     */
    public static double getMaxWeightForHud(net.minecraft.world.entity.player.Player player) {
        double maxWeight = StaminaUpgradeManager.getTotalImmobileWeight(player);

        if (maxWeight <= 0.0D) {
            return 300.0D;
        }

        return maxWeight;
    }

    /**
     * A null or empty stack weighs 0; otherwise the stack weighs its single-item weight times its
     * count.
     */
    private static double getStackWeight(net.minecraft.world.item.ItemStack stack, net.minecraft.world.entity.player.Player player) {
        if (!MechanicsToggleConfig.isWeightMechanicEnabled()) {
            return 0.0D;
        }
        if (stack == null || stack.isEmpty()) {
            return 0.0D;
        }

        net.minecraft.world.item.Item item = stack.getItem();
        int count = stack.getCount();

        double singleWeight = getSingleItemWeight(stack, item, player);

        return singleWeight * count;
    }

    /**
     * Order decides the result: a custom config entry overrides everything, then the first
     * matching instanceof check wins. The food check runs last, so an edible item that is also a
     * BlockItem gets the block weight.
     */
    private static double getSingleItemWeight(
            net.minecraft.world.item.ItemStack stack,
            net.minecraft.world.item.Item item,
            net.minecraft.world.entity.player.Player player
    ) {
        if (!MechanicsToggleConfig.isWeightMechanicEnabled()) {
            return 0.0D;
        }
        net.minecraft.resources.ResourceLocation itemId = net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(item);

        if (itemId != null) {
            // The map is rebuilt from the config string on every call and is keyed by the full
            // namespace:path id string, so entries must include the namespace to match.
            Double customWeight = getCustomWeightMap().get(itemId.toString());

            if (customWeight != null) {
                return customWeight;
            }
        }

        if (item instanceof net.minecraft.world.item.BlockItem) {
            return StaminaConfig.BLOCK_WEIGHT.get();
        }

        if (item instanceof net.minecraft.world.item.PickaxeItem) {
            return StaminaConfig.PICKAXE_WEIGHT.get();
        }

        if (item instanceof net.minecraft.world.item.AxeItem) {
            return StaminaConfig.AXE_WEIGHT.get();
        }

        if (item instanceof net.minecraft.world.item.ShovelItem) {
            return StaminaConfig.SHOVEL_WEIGHT.get();
        }

        if (item instanceof net.minecraft.world.item.HoeItem) {
            return StaminaConfig.HOE_WEIGHT.get();
        }

        if (item instanceof net.minecraft.world.item.ShearsItem) {
            return StaminaConfig.SHEARS_WEIGHT.get();
        }

        if (item instanceof net.minecraft.world.item.FlintAndSteelItem) {
            return StaminaConfig.FLINT_WEIGHT.get();
        }

        if (item instanceof net.minecraft.world.item.FishingRodItem) {
            return StaminaConfig.FISHING_ROD_WEIGHT.get();
        }

        if (item instanceof net.minecraft.world.item.SwordItem) {
            return StaminaConfig.SWORD_WEIGHT.get();
        }

        if (item instanceof net.minecraft.world.item.BowItem) {
            return StaminaConfig.BOW_WEIGHT.get();
        }

        if (item instanceof net.minecraft.world.item.CrossbowItem) {
            return StaminaConfig.CROSSBOW_WEIGHT.get();
        }

        if (item instanceof net.minecraft.world.item.TridentItem) {
            return StaminaConfig.TRIDENT_WEIGHT.get();
        }

        if (item instanceof net.minecraft.world.item.ShieldItem) {
            return StaminaConfig.SHIELD_WEIGHT.get();
        }

        if (item instanceof net.minecraft.world.item.ArmorItem) {
            return getArmorWeight(item);
        }

        if (isFood(stack, player)) {
            return StaminaConfig.FOOD_WEIGHT.get();
        }

        return StaminaConfig.DEFAULT_ITEM_WEIGHT.get();
    }

    /**
     * Matches substrings of the registry path, and the first match wins. A path such as
     * iron_chestplate gets the iron weight. A missing id becomes an empty path, which matches
     * nothing and falls through to the default weight.
     */
    private static double getArmorWeight(net.minecraft.world.item.Item item) {
        if (!MechanicsToggleConfig.isWeightMechanicEnabled()) {
            return 0.0D;
        }
        net.minecraft.resources.ResourceLocation itemId = net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(item);
        String path = itemId == null ? "" : itemId.getPath();

        if (path.contains("leather")) {
            return StaminaConfig.LEATHER_ARMOR_WEIGHT.get();
        }

        // The chain test already matches every chainmail path, so any path containing chain gets
        // the chain weight.
        if (path.contains("chainmail") || path.contains("chain")) {
            return StaminaConfig.CHAIN_ARMOR_WEIGHT.get();
        }

        if (path.contains("iron")) {
            return StaminaConfig.IRON_ARMOR_WEIGHT.get();
        }

        if (path.contains("gold")) {
            return StaminaConfig.GOLD_ARMOR_WEIGHT.get();
        }

        if (path.contains("diamond")) {
            return StaminaConfig.DIAMOND_ARMOR_WEIGHT.get();
        }

        if (path.contains("netherite")) {
            return StaminaConfig.NETHERITE_ARMOR_WEIGHT.get();
        }

        return StaminaConfig.DEFAULT_ITEM_WEIGHT.get();
    }

    /**
     * Any Throwable raised while reading food properties counts as not food, so the item falls
     * through to the default weight instead of breaking the tick.
     */
    private static boolean isFood(net.minecraft.world.item.ItemStack stack, net.minecraft.world.entity.player.Player player) {
        try {
            return stack.getFoodProperties(player) != null;
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * The tiers are checked from heaviest to lightest, and each one returns, so at most one tier
     * applies per tick. A threshold of zero or less turns its tier off. For example, with
     * thresholds of 100, 200 and 300 and a weight of 250, only the heavy tier applies.
     */
    private static void applyWeightPenalties(net.minecraft.world.entity.player.Player player, double totalWeight) {
        if (!MechanicsToggleConfig.isWeightMechanicEnabled()) {
            return;
        }
        if (player == null) {
            return;
        }

        // Extra safety:
        // If weight is disabled, never disable sprint or apply weight movement slowdowns.
        if (!StaminaConfig.ENABLE_WEIGHT.get()) {
            return;
        }

        if (isCreativeOrSpectator(player)) {
            return;
        }

        double slowdownWeight = StaminaUpgradeManager.getTotalSlowdownWeight(player);
        double heavyWeight = StaminaUpgradeManager.getTotalHeavyWeight(player);
        double immobileWeight = StaminaUpgradeManager.getTotalImmobileWeight(player);

        // At or above the immobile threshold, sprinting and horizontal movement can each be turned
        // off by its own config flag.
        if (immobileWeight > 0.0D && totalWeight >= immobileWeight) {
            if (StaminaConfig.WEIGHT_DISABLE_SPRINT.get()) {
                player.setSprinting(false);
            }

            if (StaminaConfig.IMMOBILE_STOPS_MOVEMENT.get()) {
                // Only the horizontal components are zeroed; the y component is kept so falling
                // and jumping still work.
                player.setDeltaMovement(0.0D, player.getDeltaMovement().y, 0.0D);
            }

            return;
        }

        if (heavyWeight > 0.0D && totalWeight >= heavyWeight) {
            if (StaminaConfig.WEIGHT_DISABLE_SPRINT.get()) {
                player.setSprinting(false);
            }

            // Clamping to 0 to 1 keeps a misconfigured multiplier from speeding the player up or
            // reversing their direction.
            double multiplier = clamp(StaminaConfig.HEAVY_SPEED_MULTIPLIER.get(), 0.0D, 1.0D);

            player.setDeltaMovement(
                    player.getDeltaMovement().x * multiplier,
                    player.getDeltaMovement().y,
                    player.getDeltaMovement().z * multiplier
            );

            return;
        }

        if (slowdownWeight > 0.0D && totalWeight >= slowdownWeight) {
            if (StaminaConfig.WEIGHT_DISABLE_SPRINT.get()) {
                player.setSprinting(false);
            }

            double multiplier = clamp(StaminaConfig.SLOW_SPEED_MULTIPLIER.get(), 0.0D, 1.0D);

            player.setDeltaMovement(
                    player.getDeltaMovement().x * multiplier,
                    player.getDeltaMovement().y,
                    player.getDeltaMovement().z * multiplier
            );
        }
    }

    /**
     * Parses a semicolon-separated list such as minecraft:stone=2;minecraft:iron_ingot=1.5.
     * Invalid entries are skipped one by one rather than discarding the whole list. A repeated id
     * keeps the last value put, and negative weights are raised to 0.
     */
    private static Map<String, Double> getCustomWeightMap() {
        Map<String, Double> map = new HashMap<>();

        String raw = StaminaConfig.CUSTOM_ITEM_WEIGHTS.get();

        if (raw == null || raw.isBlank()) {
            return map;
        }

        String[] entries = raw.split(";");

        for (String entry : entries) {
            if (entry == null) {
                continue;
            }

            entry = entry.trim();

            if (entry.isEmpty()) {
                continue;
            }

            int equalsIndex = entry.indexOf('=');

            // Skips entries with no equals sign, with one at the start such as =5, or with one at
            // the end such as minecraft:stone=, because those have no id or no number.
            if (equalsIndex <= 0 || equalsIndex >= entry.length() - 1) {
                continue;
            }

            String itemId = entry.substring(0, equalsIndex).trim();
            String weightText = entry.substring(equalsIndex + 1).trim();

            if (itemId.isEmpty()) {
                continue;
            }

            try {
                double weight = Double.parseDouble(weightText);

                if (weight < 0.0D) {
                    weight = 0.0D;
                }

                map.put(itemId, weight);
            } catch (NumberFormatException ignored) {
            }
        }

        return map;
    }

    /**
     * A null player counts as creative, so every caller takes its zero-weight or no-penalty path.
     * instabuild is the creative build ability, so this covers creative mode.
     */
    private static boolean isCreativeOrSpectator(net.minecraft.world.entity.player.Player player) {
        if (player == null) {
            return true;
        }

        return player.getAbilities().instabuild || player.isSpectator();
    }

    /**
     * Returns min or max when the value falls outside the range and the value itself otherwise;
     * for example 1.4 clamped to 0 to 1 gives 1.
     */
    private static double clamp(double value, double min, double max) {
        if (value < min) {
            return min;
        }

        if (value > max) {
            return max;
        }

        return value;
    }
}
