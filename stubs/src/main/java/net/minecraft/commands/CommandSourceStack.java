// Stand-in for Minecraft: who runs a command (a player, or the server console when player is null)
// and with which permission level. The console's feedback goes to standard output.
package net.minecraft.commands;

import java.util.function.Supplier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
	private final ServerPlayer player;
	private final int permissionLevel;

	public CommandSourceStack(ServerPlayer player, int permissionLevel) {
		this.player = player;
		this.permissionLevel = permissionLevel;
	}

	public boolean hasPermission(int level) {
		return permissionLevel >= level;
	}

	public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
		if (player == null)
			throw new CommandSyntaxException("A player is required to run this command here");
		return player;
	}

	/** Broadcasting to the other operators is left out: the stand-in has no other players. */
	public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
		if (player != null)
			player.sendSystemMessage(message.get());
		else
			System.out.println(message.get().getString());
	}
}
