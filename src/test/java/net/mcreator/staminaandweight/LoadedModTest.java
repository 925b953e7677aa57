package net.mcreator.staminaandweight;

import java.nio.file.Path;

import org.junit.jupiter.api.io.TempDir;

import host.GameHost;
import net.mcreator.staminaandweight.configuration.MechanicsToggleConfig;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;

/** Loads the mod on the stand-in host in a fresh game dir, as NeoForge loads it in the game. */
abstract class LoadedModTest {
	@TempDir
	Path gameDir;

	GameHost host;
	ServerPlayer player;

	GameHost load(Dist dist, String... otherMods) throws Exception {
		GameHost host = new GameHost(gameDir, dist, otherMods);
		// A new game starts with both mechanics on; the toggles outlive a test in this JVM.
		MechanicsToggleConfig.setStaminaMechanicEnabled(true);
		MechanicsToggleConfig.setWeightMechanicEnabled(true);
		return host;
	}

	/** A dedicated server beside GCore, with one player. */
	void loadOnServer() throws Exception {
		host = load(Dist.DEDICATED_SERVER, "gcore");
		player = serverPlayer();
	}

	/** The player types a command as an operator; a refused command fails the test. */
	void run(String command) {
		try {
			host.commands.execute(command, source(player, 2));
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	static ServerPlayer serverPlayer() {
		return new ServerPlayer(new Level(Level.OVERWORLD, false));
	}

	static CommandSourceStack source(ServerPlayer player, int permissionLevel) {
		return new CommandSourceStack(player, permissionLevel);
	}
}
