// Stand-in for Minecraft: a player. Messages sent to it gather in chat for the host to show.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
	public boolean spectator;
	public final List<Component> chat = new ArrayList<>();

	private final Abilities abilities = new Abilities();
	private final Inventory inventory = new Inventory();

	public Player(Level level) {
		super(level);
	}

	public Abilities getAbilities() {
		return abilities;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public boolean isSpectator() {
		return spectator;
	}

	public void sendSystemMessage(Component message) {
		chat.add(message);
	}
}
