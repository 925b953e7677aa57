// Stand-in for Minecraft: an item type. The host gives it a use animation or food properties.
package net.minecraft.world.item;

import net.minecraft.world.food.FoodProperties;

public class Item {
	public UseAnim useAnimation = UseAnim.NONE;
	public FoodProperties food;
}
