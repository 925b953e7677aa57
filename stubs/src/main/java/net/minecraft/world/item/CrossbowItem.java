// Stand-in for Minecraft: an item type the mod tells apart, held as CROSSBOW while in use.
package net.minecraft.world.item;

public class CrossbowItem extends Item {
	public CrossbowItem() {
		useAnimation = UseAnim.CROSSBOW;
	}
}
