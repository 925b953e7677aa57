// Stand-in for Minecraft: an item type the mod tells apart.
package net.minecraft.world.item;

public class FlintAndSteelItem extends Item {
}
