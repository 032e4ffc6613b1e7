// Stand-in for Minecraft's ServerLevel: a server's dimension, with its saved data, forced chunks, spawn point and particles sent.
package net.minecraft.server.level;

import com.mojang.datafixers.util.Pair;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.ChunkEvent;

public class ServerLevel extends Level {
    public record Particle(ParticleOptions type, double x, double y, double z) {
    }

    private final MinecraftServer server;
    private DimensionDataStorage dataStorage = new DimensionDataStorage();
    private final LongSet forcedChunks = new LongOpenHashSet();
    private final LongSet loadedChunks = new LongOpenHashSet();
    private BlockPos spawnPos = new BlockPos(0, 64, 0);
    public final List<Particle> particles = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    // A saved level read back: its blocks, block entities, time, spawn point, saved data and forced chunks
    public ServerLevel(MinecraftServer server, ServerLevel saved) {
        this(server, saved.m_46472_());
        loadBlocks(saved);
        gameTime = saved.gameTime;
        spawnPos = saved.spawnPos;
        dataStorage = saved.dataStorage;
        forcedChunks.addAll(saved.forcedChunks);
    }

    public MinecraftServer m_7654_() {
        return server;
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    public void tickTime() {
        gameTime++;
    }

    public List<ServerPlayer> m_6907_() {
        return entities.stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList();
    }

    // Loads the chunk, posting ChunkEvent.Load the first time
    public LevelChunk getChunk(int x, int z) {
        // Makes a new chunk object on every call, whereas Minecraft hands back the chunk already
        // loaded.
        LevelChunk chunk = new LevelChunk();
        if (loadedChunks.add(ChunkPos.m_45589_(x, z))) MinecraftForge.EVENT_BUS.post(new ChunkEvent.Load(this, chunk));
        return chunk;
    }

    /**
     * Only records the position, with no chunk loaded or ticketed as in Minecraft.
     */
    public boolean m_8602_(int x, int z, boolean forced) {
        return forced ? forcedChunks.add(ChunkPos.m_45589_(x, z)) : forcedChunks.remove(ChunkPos.m_45589_(x, z));
    }

    public LongSet getForcedChunks() {
        return forcedChunks;
    }

    /**
     * The angle is dropped and only the position kept.
     */
    public void m_8733_(BlockPos pos, float angle) {
        spawnPos = pos.immutable();
    }

    public void setDefaultSpawnPos(BlockPos pos, float angle) {
        m_8733_(pos, angle);
    }

    public BlockPos getSharedSpawnPos() {
        return spawnPos;
    }

    /**
     * Records the type and position only, ignoring count, spread and speed, and sends nothing to
     * players.
     */
    public void m_8767_(ParticleOptions type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(new Particle(type, x, y, z));
    }

    // Samples the ring around pos every horizontalStep blocks, ring by ring out to radius (biomes are columns here);
    // answers the nearest match of the first ring that has one
    public Pair<BlockPos, Holder<Biome>> findClosestBiome3d(Predicate<Holder<Biome>> predicate, BlockPos pos, int radius, int horizontalStep, int verticalStep) {
        // verticalStep and the y of pos play no part, unlike Minecraft's search through height.
        for (int ring = 0; ring <= radius; ring += horizontalStep) {
            Pair<BlockPos, Holder<Biome>> nearest = null;
            for (int dx = -ring; dx <= ring; dx += horizontalStep) {
                for (int dz = -ring; dz <= ring; dz += horizontalStep) {
                    if (Math.max(Math.abs(dx), Math.abs(dz)) != ring) continue;
                    BlockPos at = pos.m_7918_(dx, 0, dz);
                    Holder<Biome> biome = getBiome(at);
                    if (predicate.test(biome) && (nearest == null || dx * dx + dz * dz < distanceSq(pos, nearest.getFirst()))) {
                        nearest = Pair.of(at, biome);
                    }
                }
            }
            if (nearest != null) return nearest;
        }
        return null;
    }

    private static int distanceSq(BlockPos from, BlockPos to) {
        int dx = to.m_123341_() - from.m_123341_();
        int dz = to.m_123343_() - from.m_123343_();
        return dx * dx + dz * dz;
    }
}
