// Stand-in for Minecraft: the HUD's drawing surface. It records each draw for the host to read
// and fails on a texture that is not on the classpath under assets/<namespace>/<path>.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
	/** What was drawn (a texture, sprite or layer id, or "fill"), where, how large, in which colour. */
	public record Draw(String what, int x, int y, int width, int height, int color) {
	}

	public final List<Draw> draws = new ArrayList<>();

	private final int width;
	private final int height;

	public GuiGraphics(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int guiWidth() {
		return width;
	}

	public int guiHeight() {
		return height;
	}

	/** Sprites are the game's own atlas, which the stand-in does not hold. */
	public void blitSprite(ResourceLocation sprite, int x, int y, int width, int height) {
		draws.add(new Draw(sprite.toString(), x, y, width, height, -1));
	}

	public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
		String path = "assets/" + texture.getNamespace() + "/" + texture.getPath();
		if (GuiGraphics.class.getClassLoader().getResource(path) == null)
			throw new IllegalStateException("Missing texture " + path);
		draws.add(new Draw(texture.toString(), x, y, width, height, -1));
	}

	public void fill(int minX, int minY, int maxX, int maxY, int color) {
		draws.add(new Draw("fill", minX, minY, maxX - minX, maxY - minY, color));
	}
}
