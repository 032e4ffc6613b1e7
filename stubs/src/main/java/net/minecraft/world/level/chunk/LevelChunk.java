// Stand-in for Minecraft's LevelChunk: a loaded chunk (its blocks live in the level here).
package net.minecraft.world.level.chunk;

public class LevelChunk extends ChunkAccess {
}
