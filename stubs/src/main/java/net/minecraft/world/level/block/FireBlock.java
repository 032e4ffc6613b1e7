// Stand-in for Minecraft's FireBlock: ignite and burn odds per block (Forge's names for the getters, the runtime name for the setter).
package net.minecraft.world.level.block;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import net.minecraft.world.level.block.state.BlockState;

public class FireBlock extends Block {
    private final Object2IntMap<Block> igniteOdds = new Object2IntOpenHashMap<>();
    private final Object2IntMap<Block> burnOdds = new Object2IntOpenHashMap<>();

    public FireBlock(Properties properties) {
        super(properties);
    }

    public void m_53444_(Block block, int encouragement, int flammability) {
        igniteOdds.put(block, encouragement);
        burnOdds.put(block, flammability);
    }

    public int getIgniteOdds(BlockState state) {
        return igniteOdds.getInt(state.m_60734_());
    }

    public int getBurnOdds(BlockState state) {
        return burnOdds.getInt(state.m_60734_());
    }
}
