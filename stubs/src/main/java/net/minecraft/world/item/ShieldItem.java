// Stand-in for Minecraft: an item type the mod tells apart, held as BLOCK while in use.
package net.minecraft.world.item;

public class ShieldItem extends Item {
	public ShieldItem() {
		useAnimation = UseAnim.BLOCK;
	}
}
