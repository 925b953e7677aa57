/*
 * Checks how the mod weighs a server player's inventory, armor and offhand, and how the stored
 * total slows a sprinting player. Tests set config values directly and see the next tick react;
 * carry() fills a known inventory that weighs 36, and moveAfterTick() shows which speed tier
 * applied.
 */
package net.mcreator.staminaandweight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.mcreator.staminaandweight.configuration.StaminaConfig;
import net.mcreator.staminaandweight.procedures.StaminaUpgradeManager;
import net.mcreator.staminaandweight.procedures.WeightManager;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;

class WeightTest extends LoadedModTest {
	@BeforeEach
	void joinServer() throws Exception {
		loadOnServer();
	}

	/** 10 stone at 2.5 + 64 dirt at 0 + iron chestplate 6 + 5 bread at 0.2 + sword 3 + 10 sticks at 0.1 = 36. */
	private void carry() {
		// Dirt's -1 counts as 0, so its 64 add nothing.
		StaminaConfig.CUSTOM_ITEM_WEIGHTS.set("minecraft:stone=2.5;minecraft:dirt=-1");
		Item bread = BuiltInRegistries.ITEM.register("minecraft:bread", new Item());
		bread.food = new FoodProperties();
		Inventory inventory = player.getInventory();
		inventory.items.set(0, new ItemStack(BuiltInRegistries.ITEM.register("minecraft:stone", new BlockItem()), 10));
		inventory.items.set(1, new ItemStack(BuiltInRegistries.ITEM.register("minecraft:dirt", new BlockItem()), 64));
		inventory.items.set(2, new ItemStack(BuiltInRegistries.ITEM.register("minecraft:iron_sword", new SwordItem()), 1));
		inventory.items.set(35, new ItemStack(BuiltInRegistries.ITEM.register("minecraft:stick", new Item()), 10));
		inventory.armor.set(2, new ItemStack(BuiltInRegistries.ITEM.register("minecraft:iron_chestplate", new ArmorItem()), 1));
		// Offhand items count too: 5 bread at the food weight of 0.2.
		inventory.offhand.set(0, new ItemStack(bread, 5));
	}

	/** Ticks a sprinting player moving at 1 block a tick and returns its horizontal motion after. */
	private double moveAfterTick() {
		// Only horizontal motion is scaled; vertical motion must stay 0.5.
		player.setSprinting(true);
		player.setDeltaMovement(1.0, 0.5, 1.0);
		host.tick(player);
		assertEquals(0.5, player.getDeltaMovement().y);
		assertEquals(player.getDeltaMovement().x, player.getDeltaMovement().z);
		return player.getDeltaMovement().x;
	}

	@Test
	void carriedWeightIsStoredAndSlowsThePlayerInThreeTiers() {
		carry();
		StaminaConfig.SLOWDOWN_WEIGHT.set(40.0);
		StaminaConfig.HEAVY_WEIGHT.set(50.0);
		StaminaConfig.IMMOBILE_WEIGHT.set(60.0);
		// 36 is below all three thresholds, so motion and sprinting are kept, and the total is
		// stored in the player's persistent data.
		assertEquals(1.0, moveAfterTick());
		assertTrue(player.isSprinting());
		assertEquals(36.0, player.getPersistentData().getDouble(WeightManager.TAG_WEIGHT), 1e-9);

		StaminaConfig.SLOWDOWN_WEIGHT.set(36.0);
		// A total equal to a threshold counts as reaching it: 0.8 and no sprint.
		assertEquals(0.8, moveAfterTick());
		assertFalse(player.isSprinting());
		StaminaConfig.HEAVY_WEIGHT.set(36.0);
		assertEquals(0.5, moveAfterTick());
		StaminaConfig.IMMOBILE_WEIGHT.set(36.0);
		assertEquals(0.0, moveAfterTick());

		// The weight bonus raises every threshold.
		StaminaUpgradeManager.setWeightBonus(player, 0.5);
		// A bonus of 0.5 lifts all three thresholds to 36.5, above the total.
		assertEquals(1.0, moveAfterTick());
		assertTrue(player.isSprinting());
	}

	@Test
	void itemsWeighByTheCustomListThenTheirTypeThenTheirArmorMaterial() {
		// Blank, keyless, valueless and non-numeric entries are skipped, spaces around keys and
		// values are trimmed, and the last stick entry, 2, wins over 0.5.
		StaminaConfig.CUSTOM_ITEM_WEIGHTS.set(" junk ; =3 ; minecraft:stick= ; minecraft:stick=abc ; minecraft:stick=0.5 ; minecraft:stick = 2 ");
		Inventory inventory = player.getInventory();
		inventory.items.set(0, new ItemStack(BuiltInRegistries.ITEM.register("minecraft:stick", new Item()), 1));
		inventory.items.set(1, new ItemStack(BuiltInRegistries.ITEM.register("minecraft:bow", new BowItem()), 1));
		inventory.armor.set(0, new ItemStack(BuiltInRegistries.ITEM.register("minecraft:golden_boots", new ArmorItem()), 1));
		inventory.armor.set(1, new ItemStack(BuiltInRegistries.ITEM.register("minecraft:chainmail_leggings", new ArmorItem()), 1));
		// Turtle material has no configured weight, so the helmet takes the default 0.1.
		inventory.armor.set(3, new ItemStack(BuiltInRegistries.ITEM.register("minecraft:turtle_helmet", new ArmorItem()), 1));
		// stick 2 (the later entry wins) + bow 2 + gold 5 + chain 4 + unknown material 0.1
		assertEquals(13.1, WeightManager.calculateWeight(player), 1e-9);
	}

	@Test
	void creativeOrTheMechanicSwitchedOffCarriesNothing() throws Exception {
		Runnable[] off = {
				() -> player.getAbilities().instabuild = true,
				() -> StaminaConfig.ENABLE_WEIGHT.set(false),
				() -> run("saw mechanic weight disable") };
		// Each switch is tried on a fresh host with an immobile threshold of 1, which the 36
		// carried would reach.
		for (Runnable switchOff : off) {
			loadOnServer();
			carry();
			StaminaConfig.IMMOBILE_WEIGHT.set(1.0);
			switchOff.run();
			assertEquals(1.0, moveAfterTick());
			// Motion stays at 1 and the stored weight reads 0.
			assertEquals(0.0, WeightManager.getWeight(player));
		}
	}
}
