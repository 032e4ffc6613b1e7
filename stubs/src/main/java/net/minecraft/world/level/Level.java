// Stand-in for Minecraft's Level: a flat world (grass at y 63 over dirt, air above) in plains, with the blocks, biomes and entities a run sets, and explosions.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.level.ExplosionEvent;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
    public static final ResourceKey<Level> OVERWORLD = f_46428_;
    public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_nether"));
    public static final ResourceKey<Level> f_46430_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_end"));
    public static final int MIN_Y = -64;
    public static final int MAX_Y = 319;
    private static final Biome PLAINS = new Biome();
    private static final RegistryAccess REGISTRY_ACCESS = new RegistryAccess();

    static {
        BuiltInRegistries.BIOME.register(new ResourceLocation("plains"), PLAINS);
    }

    private record BiomeArea(int minX, int minZ, int maxX, int maxZ, Biome biome) {
    }

    public final boolean f_46443_;
    public final boolean isClientSide;
    /**
     * Seeded with 0, so every run draws the same numbers; the game's level random is not
     * fixed-seeded.
     */
    public final RandomSource f_46441_ = RandomSource.create(0);
    public final List<SoundEvent> sounds = new ArrayList<>();
    private final ResourceKey<Level> dimension;
    protected long gameTime;
    private int top = 63;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final List<BiomeArea> biomeAreas = new ArrayList<>();
    protected final List<Entity> entities = new ArrayList<>();

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        f_46443_ = clientSide;
        isClientSide = clientSide;
    }

    @Override
    public boolean m_5776_() {
        return f_46443_;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public long m_46467_() {
        return gameTime;
    }

    public RegistryAccess registryAccess() {
        return REGISTRY_ACCESS;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos);
        if (state != null) return state;
        int y = pos.m_123342_();
        return (y == 63 ? Blocks.GRASS_BLOCK : y < 63 && y >= MIN_Y ? Blocks.DIRT : Blocks.AIR).m_49966_();
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    // A new block gets its block entity through EntityBlock; a changed state of the same block keeps it
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        // The flags are ignored and it always returns true, with no neighbour updates, even
        // outside the build height, where the game returns false.
        BlockPos at = pos.immutable();
        boolean sameBlock = m_8055_(at).m_60734_() == state.m_60734_();
        blocks.put(at, state);
        top = Math.max(top, at.m_123342_());
        if (!sameBlock) {
            blockEntities.remove(at);
            if (state.m_60734_() instanceof EntityBlock entityBlock) {
                BlockEntity blockEntity = entityBlock.m_142194_(at, state);
                blockEntity.setLevel(this);
                blockEntities.put(at, blockEntity);
            }
        }
        return true;
    }

    // Reads back a saved level's blocks, and its block entities from their saved tags
    protected void loadBlocks(Level saved) {
        saved.blocks.forEach((pos, state) -> m_7731_(pos, state, 3));
        saved.blockEntities.forEach((pos, blockEntity) -> m_7702_(pos).m_142466_(blockEntity.saveWithoutMetadata()));
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        return m_7731_(pos, state, flags);
    }

    public boolean m_7471_(BlockPos pos, boolean isMoving) {
        return m_7731_(pos, Blocks.AIR.m_49966_(), 3);
    }

    // An explosion: the blocks within radius of center, posted in ExplosionEvent.Detonate, are destroyed
    public void explode(BlockPos center, int radius) {
        // A full cube of non-air blocks, with no resistance or rays; the game's explosions trace
        // rays and weigh each block's resistance.
        List<BlockPos> affected = new ArrayList<>();
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dy = -radius; dy <= radius; dy++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    BlockPos pos = center.m_7918_(dx, dy, dz);
                    if (!m_46859_(pos)) affected.add(pos);
                }
            }
        }
        MinecraftForge.EVENT_BUS.post(new ExplosionEvent.Detonate(this, affected));
        affected.forEach(pos -> m_7471_(pos, false));
    }

    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Only recorded for checks; nothing is played, and position, source, volume and pitch are
        // ignored.
        sounds.add(sound);
    }

    public boolean m_46749_(BlockPos pos) {
        // Any position within build height counts as loaded, with no chunk check as in the game.
        return pos.m_123342_() >= MIN_Y && pos.m_123342_() <= MAX_Y;
    }

    public boolean m_46859_(BlockPos pos) {
        return m_8055_(pos).isAir();
    }

    // Nothing but air from here up
    public boolean m_45527_(BlockPos pos) {
        for (int y = pos.m_123342_(); y <= top; y++) {
            if (!m_46859_(new BlockPos(pos.m_123341_(), y, pos.m_123343_()))) return false;
        }
        return true;
    }

    public int getHeight(Heightmap.Types type, int x, int z) {
        for (int y = top; y >= MIN_Y; y--) {
            if (type.isOpaque(m_8055_(new BlockPos(x, y, z)))) return y + 1;
        }
        return MIN_Y;
    }

    public BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
        return new BlockPos(pos.m_123341_(), getHeight(type, pos.m_123341_(), pos.m_123343_()), pos.m_123343_());
    }

    public BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
        return m_5452_(type, pos);
    }

    // Sets the biome of the columns from (minX, minZ) to (maxX, maxZ)
    public void setBiome(int minX, int minZ, int maxX, int maxZ, Biome biome) {
        biomeAreas.add(new BiomeArea(minX, minZ, maxX, maxZ, biome));
    }

    public Holder<Biome> getBiome(BlockPos pos) {
        Biome biome = PLAINS;
        for (BiomeArea area : biomeAreas) {
            if (pos.m_123341_() >= area.minX() && pos.m_123341_() <= area.maxX()
                    && pos.m_123343_() >= area.minZ() && pos.m_123343_() <= area.maxZ()) biome = area.biome();
        }
        return BuiltInRegistries.BIOME.holder(biome);
    }

    // Posts EntityJoinLevelEvent; a canceled entity does not join
    public boolean m_7967_(Entity entity) {
        return join(entity, false);
    }

    private boolean join(Entity entity, boolean loadedFromDisk) {
        entity.setLevel(this);
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this, loadedFromDisk))) return false;
        entities.add(entity);
        return true;
    }

    // The entity's chunk unloads and loads again: it leaves, and what was saved of it joins as loaded from disk
    @SuppressWarnings("unchecked")
    public <T extends Entity> T reload(T entity) {
        entity.m_142687_(Entity.RemovalReason.UNLOADED_TO_CHUNK);
        T loaded = (T) entity.m_6095_().m_20615_(this);
        loaded.m_7678_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), entity.m_146908_(), entity.m_146909_());
        loaded.getPersistentData().m_128391_(entity.getPersistentData());
        join(loaded, true);
        return loaded;
    }

    public boolean removeEntity(Entity entity) {
        return entities.remove(entity);
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        // An entity counts only when its position lies in the box; the game takes any entity whose
        // bounding box meets it.
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(e -> box.contains(e.m_20185_(), e.m_20186_(), e.m_20189_())).toList();
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return m_45976_(type, box);
    }
}
