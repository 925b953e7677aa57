// Stand-in for Minecraft: the fluid tags an entity's eyes can be in.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

public class FluidTags {
	public static final ResourceLocation WATER = ResourceLocation.fromNamespaceAndPath("minecraft", "water");
}
