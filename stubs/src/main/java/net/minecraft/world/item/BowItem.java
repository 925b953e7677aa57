// Stand-in for Minecraft: an item type the mod tells apart, held as BOW while in use.
package net.minecraft.world.item;

public class BowItem extends Item {
	public BowItem() {
		useAnimation = UseAnim.BOW;
	}
}
