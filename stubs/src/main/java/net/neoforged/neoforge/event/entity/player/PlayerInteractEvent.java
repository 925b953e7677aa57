// Stand-in for NeoForge: a player's clicks; cancelling one stops what it would do.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class PlayerInteractEvent extends Event implements ICancellableEvent {
	private final Player player;
	private final BlockPos pos;
	private final ItemStack stack;

	protected PlayerInteractEvent(Player player, BlockPos pos, ItemStack stack) {
		this.player = player;
		this.pos = pos;
		this.stack = stack;
	}

	public Player getEntity() {
		return player;
	}

	public BlockPos getPos() {
		return pos;
	}

	public ItemStack getItemStack() {
		return stack;
	}

	/** A left click on a block, which starts mining it. */
	public static class LeftClickBlock extends PlayerInteractEvent {
		public LeftClickBlock(Player player, BlockPos pos, ItemStack stack) {
			super(player, pos, stack);
		}
	}

	/** A right click with an item, in the air. */
	public static class RightClickItem extends PlayerInteractEvent {
		public RightClickItem(Player player, ItemStack stack) {
			super(player, null, stack);
		}
	}

	/** A right click with an item on a block. */
	public static class RightClickBlock extends PlayerInteractEvent {
		public RightClickBlock(Player player, BlockPos pos, ItemStack stack) {
			super(player, pos, stack);
		}
	}
}
