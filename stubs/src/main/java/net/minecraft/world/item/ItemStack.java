// Stand-in for Minecraft: a count of one item.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;

public class ItemStack {
	public static final ItemStack EMPTY = new ItemStack(null, 0);

	private final Item item;
	private final int count;

	public ItemStack(Item item, int count) {
		this.item = item;
		this.count = count;
	}

	public boolean isEmpty() {
		return item == null || count <= 0;
	}

	/**
	 * An empty stack gives null here, where Minecraft gives air.
	 */
	public Item getItem() {
		return item;
	}

	public int getCount() {
		return count;
	}

	public UseAnim getUseAnimation() {
		return isEmpty() ? UseAnim.NONE : item.useAnimation;
	}

	public FoodProperties getFoodProperties(LivingEntity entity) {
		return isEmpty() ? null : item.food;
	}
}
