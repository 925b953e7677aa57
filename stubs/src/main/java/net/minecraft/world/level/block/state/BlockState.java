// Stand-in for Minecraft: the state of a block, air or solid.
package net.minecraft.world.level.block.state;

public class BlockState {
	public static final BlockState AIR = new BlockState(true);
	public static final BlockState SOLID = new BlockState(false);

	private final boolean air;

	private BlockState(boolean air) {
		this.air = air;
	}

	public boolean isAir() {
		return air;
	}
}
