// Stand-in for NeoForge: the game's folders, below the game dir the host sets.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
	CONFIGDIR;

	private static Path gameDir = Path.of(".");

	public static void loadAbsolutePaths(Path gameDirectory) {
		gameDir = gameDirectory.toAbsolutePath();
	}

	public Path get() {
		return gameDir.resolve("config");
	}
}
