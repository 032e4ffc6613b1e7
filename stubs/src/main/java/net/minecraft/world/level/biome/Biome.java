// Stand-in for Minecraft's Biome: registered under its id, tagged by data.
package net.minecraft.world.level.biome;

public class Biome {
}
