// Stand-in for NeoForge: the game's HUD layers the mod acts on, in the order the game draws them.
package net.neoforged.neoforge.client.gui;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public class VanillaGuiLayers {
	public static final ResourceLocation ARMOR_LEVEL = ResourceLocation.parse("minecraft:armor_level");
	public static final ResourceLocation AIR_LEVEL = ResourceLocation.parse("minecraft:air_level");
	public static final ResourceLocation CHAT = ResourceLocation.parse("minecraft:chat");

	public static final List<ResourceLocation> ORDER = List.of(ARMOR_LEVEL, AIR_LEVEL, CHAT);
}
