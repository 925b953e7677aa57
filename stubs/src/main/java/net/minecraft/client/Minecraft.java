// Stand-in for Minecraft: the client, with its local player, options and crosshair target, which
// the host sets.
package net.minecraft.client;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.HitResult;

public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();

	public Player player;
	public final Options options = new Options();
	public HitResult hitResult;

	public static Minecraft getInstance() {
		return INSTANCE;
	}
}
