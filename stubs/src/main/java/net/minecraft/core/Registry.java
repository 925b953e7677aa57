// Stand-in for Minecraft: things registered under their ids; the host registers them.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
	private final Map<T, ResourceLocation> keys = new HashMap<>();

	public <V extends T> V register(String id, V value) {
		keys.put(value, ResourceLocation.parse(id));
		return value;
	}

	/** Null for a thing never registered. */
	public ResourceLocation getKey(T value) {
		return keys.get(value);
	}
}
