// Stand-in for Minecraft's BlockItem: places its block.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    public Block m_40614_() {
        return block;
    }

    // Sets the block, posts EntityPlaceEvent (canceled: undone), then the block's setPlacedBy
    public InteractionResult place(Level level, BlockPos pos, Player player, ItemStack stack) {
        BlockState state = block.m_49966_();
        // No check that the spot is replaceable or the block can survive there in this stub,
        // unlike Minecraft, whose placement refuses such spots.
        level.m_7731_(pos, state, 3);
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, pos, state, player))) {
            level.m_7471_(pos, false);
            return InteractionResult.FAIL;
        }
        block.m_6402_(level, pos, state, player, stack);
        if (!player.m_7500_()) stack.m_41774_(1);
        return InteractionResult.SUCCESS;
    }
}
