// Stand-in for Minecraft: a block's position.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
	public BlockPos immutable() {
		return this;
	}
}
