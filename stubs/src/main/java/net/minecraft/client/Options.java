// Stand-in for Minecraft: the client's options; hideGui is F1.
package net.minecraft.client;

public class Options {
	public boolean hideGui;
	public final KeyMapping keyAttack = new KeyMapping();
}
