/*
 * Renders client frames with the mod loaded beside gcore and checks the HUD through the draws each
 * frame records, picked out by texture or layer name. Before each test a client-side player
 * becomes Minecraft's local player, so the HUD reads its stamina, inventory, armor and air. Frames
 * are 320 by 240, which places the 182-pixel hotbar at x 69.
 */
package net.mcreator.staminaandweight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import host.GameHost;
import net.mcreator.staminaandweight.procedures.StaminaManager;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.GuiGraphics.Draw;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;

/** Frames of 320 x 240: the hotbar spans x 69 to 251. */
class HudTest extends LoadedModTest {
	private Player player;

	@BeforeEach
	void joinAsClient() {
		player = new Player(new Level(Level.OVERWORLD, true));
		Minecraft.getInstance().player = player;
	}

	/**
	 * Keeps only the draws of one texture or layer, in drawing order.
	 */
	private static List<Draw> drawn(GuiGraphics graphics, String what) {
		return graphics.draws.stream().filter(draw -> draw.what().equals(what)).toList();
	}

	private static List<Integer> xs(List<Draw> draws) {
		return draws.stream().map(Draw::x).toList();
	}

	@Test
	void staminaRowLightsTheShareOfTenIconsRoundedUp() throws Exception {
		GameHost host = load(Dist.CLIENT, "gcore");
		StaminaManager.setStamina(player, 31);
		GuiGraphics frame = host.frame(320, 240);

		List<Draw> empty = drawn(frame, "stamina_and_weight:textures/screens/stamina_icon_empty.png");
		List<Draw> full = drawn(frame, "stamina_and_weight:textures/screens/stamina_icon_full.png");
		// 31 of 100 fills 3.1 of ten icons, rounded up to 4; icons start at the hotbar's left edge
		// and step 8 pixels.
		assertEquals(List.of(69, 77, 85, 93, 101, 109, 117, 125, 133, 141), xs(empty));
		assertEquals(List.of(69, 77, 85, 93), xs(full));
		assertTrue(full.stream().allMatch(draw -> draw.y() == 191 && draw.width() == 9 && draw.height() == 9));
	}

	@Test
	void weightRowEndsAtTheHotbarsRightEdge() throws Exception {
		GameHost host = load(Dist.CLIENT, "gcore");
		// 64 blocks at 0.5 weigh 32 of the immobile 300.
		player.getInventory().items.set(0, new ItemStack(new BlockItem(), 64));
		GuiGraphics frame = host.frame(320, 240);

		List<Draw> empty = drawn(frame, "stamina_and_weight:textures/screens/weight_icon_empty.png.png");
		List<Draw> full = drawn(frame, "stamina_and_weight:textures/screens/weight_icon_full.png");
		// 32 of 300 is 1.07 icons, rounded up to 2; the row starts at 170 so its tenth icon, 9
		// pixels wide at 242, ends at 251, and it fills from its left end.
		assertEquals(List.of(170, 178, 186, 194, 202, 210, 218, 226, 234, 242), xs(empty));
		assertEquals(List.of(170, 178), xs(full));
		assertTrue(full.stream().allMatch(draw -> draw.y() == 190 && draw.width() == 9 && draw.height() == 10));
	}

	/** The hotbar bar: background then fill, as [x, y, fill width], or nothing when hidden. */
	private List<Integer> bar(GameHost host) {
		// The first fill is the 182-pixel background across the hotbar, the second the stamina
		// fill.
		List<Draw> fills = drawn(host.frame(320, 240), "fill");
		if (fills.isEmpty())
			return List.of();
		assertEquals(182, fills.get(0).width());
		return List.of(fills.get(1).x(), fills.get(1).y(), fills.get(1).width());
	}

	@Test
	void hotbarBarEasesTowardStaminaShakesWhenLowAndHidesWhenFull() throws Exception {
		GameHost host = load(Dist.CLIENT, "gcore");
		StaminaManager.setStamina(player, 40);
		for (int i = 0; i < 60; i++)
			bar(host);
		// After 60 frames the eased value has settled on 40, and 40 percent of 182 is 72.8,
		// truncated to 72.
		assertEquals(List.of(69, 216, 72), bar(host));

		StaminaManager.setStamina(player, 90);
		// One frame closes a fifth of the gap: 40 + 0.2 * (90 - 40) = 50, and half of 182 is 91.
		assertEquals(List.of(69, 216, 91), bar(host));

		// At 10 percent the bar jitters by tickCount: (-1, -1) at 0, (1, 1) at 3.
		StaminaManager.setStamina(player, 10);
		// 50 + 0.2 * (10 - 50) = 42 gives 76 pixels; stamina 10 is below the 20 percent threshold,
		// so the bar is offset by -1 on both axes.
		assertEquals(List.of(68, 215, 76), bar(host));
		player.tickCount = 3;
		// 42 + 0.2 * (10 - 42) = 35.6 gives 64 pixels, offset by +1 now that tickCount is 3.
		assertEquals(List.of(70, 217, 64), bar(host));

		StaminaManager.setStamina(player, 100);
		// Once full, the bar stays for 59 more frames and the 60th draws nothing.
		for (int i = 1; i < 60; i++)
			assertEquals(3, bar(host).size());
		assertEquals(List.of(), bar(host));
	}

	@Test
	void armorAndAirRowsMoveUpUnlessGuystHotbaresIsLoaded() throws Exception {
		GameHost host = load(Dist.CLIENT, "gcore");
		player.armorValue = 7;
		player.eyeInWater = true;
		player.airSupply = 152;
		GuiGraphics frame = host.frame(320, 240);

		// The vanilla armor and air layers are not drawn, while chat still is.
		assertEquals(List.of(), drawn(frame, "minecraft:armor_level"));
		assertEquals(List.of(), drawn(frame, "minecraft:air_level"));
		assertEquals(1, drawn(frame, "minecraft:chat").size());
		// Armor 7 makes three full icons and one half, left to right from x 69; air 152 makes five
		// bubbles right to left from x 242 and one bursting; all sit on y 181, above the mod's
		// rows.
		assertEquals(List.of(69, 77, 85), xs(drawn(frame, "minecraft:hud/armor_full")));
		assertEquals(List.of(93), xs(drawn(frame, "minecraft:hud/armor_half")));
		assertEquals(List.of(242, 234, 226, 218, 210), xs(drawn(frame, "minecraft:hud/air")));
		assertEquals(List.of(202), xs(drawn(frame, "minecraft:hud/air_bursting")));
		assertTrue(frame.draws.stream().filter(draw -> draw.what().startsWith("minecraft:hud/")).allMatch(draw -> draw.y() == 181));

		// With guyst_hotbares also loaded, no icon rows are drawn and the three vanilla layers
		// are.
		frame = load(Dist.CLIENT, "gcore", "guyst_hotbares").frame(320, 240);
		assertEquals(List.of("minecraft:armor_level", "minecraft:air_level", "minecraft:chat"),
				frame.draws.stream().map(Draw::what).filter(what -> !what.equals("fill")).toList());
	}
}
