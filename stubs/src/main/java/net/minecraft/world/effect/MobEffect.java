// Stand-in for Minecraft: a potion effect.
package net.minecraft.world.effect;

public class MobEffect {
}
