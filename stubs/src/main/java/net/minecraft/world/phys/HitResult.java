// Stand-in for Minecraft: what the client's crosshair points at.
package net.minecraft.world.phys;

public abstract class HitResult {
}
