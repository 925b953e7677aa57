/*
 * Checks that the mod refuses to load without gcore and that its saw commands keep their
 * permission rules and side effects. Output is read from the player's chat, which read() clears
 * each time, so each assertion sees only the lines since the previous read. The mechanic toggles
 * are checked in the properties file they write, and the bonus commands through the stats that saw
 * show prints.
 */
package net.mcreator.staminaandweight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import host.GameHost;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;

class LoadingAndCommandsTest extends LoadedModTest {
	@Test
	void loadsOnlyBesideGcore() throws Exception {
		// Building a host with no gcore fails with this message.
		IllegalStateException refused = assertThrows(IllegalStateException.class, () -> new GameHost(gameDir, Dist.DEDICATED_SERVER));
		assertEquals("Stamina And Weight requires GCore. Please install GCore to use this mod.", refused.getMessage());

		GameHost host = load(Dist.DEDICATED_SERVER, "gcore");
		// Status runs at permission 0 and returns 1.
		assertEquals(1, host.commands.execute("saw mechanic status", source(serverPlayer(), 0)));
	}

	@Test
	void mechanicTogglesAreForOperatorsAndKeptInTheConfigFile() throws Exception {
		loadOnServer();
		CommandSourceStack guest = source(player, 0);
		CommandSourceStack operator = source(player, 4);
		Path file = gameDir.resolve("config/stamina_and_weight_mechanics.properties");

		host.commands.execute("saw mechanic status", guest);
		assertEquals(List.of("Stamina mechanic: enabled", "Weight mechanic: enabled"), read(player));
		for (String command : List.of("saw mechanic stamina disable", "saw mechanic weight enable", "saw mechanic reload")) {
			// Brigadier hides nodes a source may not use, so the command is reported as unknown
			// rather than forbidden.
			CommandSyntaxException refused = assertThrows(CommandSyntaxException.class, () -> host.commands.execute(command, guest));
			assertTrue(refused.getMessage().startsWith("Unknown or incomplete command"), refused.getMessage());
		}

		host.commands.execute("saw mechanic stamina disable", operator);
		host.commands.execute("saw mechanic weight disable", operator);
		assertEquals(List.of("Stamina mechanic disabled.", "Weight mechanic disabled."), read(player));
		// Each toggle is written to the file at once.
		assertTrue(Files.readAllLines(file).containsAll(List.of("enableStaminaMechanic=false", "enableWeightMechanic=false")));

		host.commands.execute("saw mechanic stamina enable", operator);
		assertTrue(Files.readAllLines(file).contains("enableStaminaMechanic=true"));
		// Any value but "true" reads as false, a missing key as true.
		Files.writeString(file, "enableStaminaMechanic=yes\n");
		// After the reload the file's yes reads as disabled, while the weight key, now missing
		// from the file, reads as enabled.
		host.commands.execute("saw mechanic reload", operator);
		host.commands.execute("saw mechanic status", guest);
		assertEquals(List.of("Stamina mechanic enabled.", "Stamina and Weight mechanic config reloaded.", "Stamina mechanic: disabled",
				"Weight mechanic: enabled"), read(player));
	}

	@Test
	void bonusCommandsChangeThePlayersStatsAndOnlyOperatorsGrantThem() throws Exception {
		loadOnServer();
		CommandSourceStack guest = source(player, 0);
		CommandSourceStack source = source(player, 2);

		for (String command : List.of("saw add stamina 20", "saw set weight 50"))
			assertThrows(CommandSyntaxException.class, () -> host.commands.execute(command, guest));
		host.commands.execute("saw show", guest);
		assertEquals(List.of("=== Stamina And Weight ===", "Стамина: 100 / 100 | бонус: +0", "Вес: 0 / 300 | бонус: +0",
				"Реген: 0.500 | бонус: +0"), read(player));

		host.commands.execute("saw add stamina 20", source);
		host.commands.execute("saw add stamina 5", source);
		host.commands.execute("saw set weight 50", source);
		host.commands.execute("saw add regen 0.25", source);
		host.commands.execute("saw set regen 0.5", source);
		host.commands.execute("saw show", source);
		// The five changing commands print 25 lines before this show's four. Stamina max is 100 +
		// 20 + 5, weight 300 + 50, and set regen replaces the earlier 0.25 bonus, giving 0.5 +
		// 0.5.
		assertEquals(List.of("=== Stamina And Weight ===", "Стамина: 125 / 125 | бонус: +25", "Вес: 0 / 350 | бонус: +50",
				"Реген: 1 | бонус: +0.500"), read(player).subList(25, 29));

		CommandSyntaxException negative = assertThrows(CommandSyntaxException.class, () -> host.commands.execute("saw set stamina -5", source));
		// The argument has a floor of 0, so a negative value fails while parsing.
		assertEquals("Double must not be less than 0.0, found -5.0\nsaw set stamina -5<--[HERE]", negative.getMessage());

		// Reset runs at permission 0, clears all bonuses and prints the stats again.
		host.commands.execute("saw reset", guest);
		assertEquals(List.of("Stamina And Weight: бонусы сброшены.", "=== Stamina And Weight ===", "Стамина: 100 / 100 | бонус: +0",
				"Вес: 0 / 300 | бонус: +0", "Реген: 0.500 | бонус: +0"), read(player));

		// A source with no player fails with Brigadier's player-required error.
		CommandSyntaxException console = assertThrows(CommandSyntaxException.class, () -> host.commands.execute("saw show", source(null, 4)));
		assertEquals("A player is required to run this command here", console.getMessage());
	}

	/**
	 * Returns the chat lines as text and empties the chat, so the next read starts fresh.
	 */
	private static List<String> read(ServerPlayer player) {
		List<String> lines = player.chat.stream().map(Component::getString).toList();
		player.chat.clear();
		return lines;
	}
}
