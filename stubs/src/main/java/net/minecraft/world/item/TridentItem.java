// Stand-in for Minecraft: an item type the mod tells apart, held as SPEAR while in use.
package net.minecraft.world.item;

public class TridentItem extends Item {
	public TridentItem() {
		useAnimation = UseAnim.SPEAR;
	}
}
