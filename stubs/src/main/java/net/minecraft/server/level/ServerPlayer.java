// Stand-in for Minecraft's ServerPlayer: respawn point, teleports, and the player's actions on blocks and entities as the game runs them.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    private ResourceKey<Level> respawnDimension;
    private BlockPos respawnPosition;

    // A new player stands on the ground at the level's spawn point
    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        f_8924_ = server;
        BlockPos spawn = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, level.getSharedSpawnPos());
        // New players always stand at the centre of the spawn block in this stub, unlike
        // Minecraft, which spreads them randomly within the spawn radius.
        m_7678_(spawn.m_123341_() + 0.5, spawn.m_123342_(), spawn.m_123343_() + 0.5, 0, 0);
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) level;
    }

    public ServerLevel serverLevel() {
        return m_284548_();
    }

    public void m_8999_(ServerLevel target, double x, double y, double z, float yRot, float xRot) {
        if (target != level) {
            level.removeEntity(this);
            target.m_7967_(this);
        }
        m_7678_(x, y, z, yRot, xRot);
    }

    public void teleportTo(ServerLevel target, double x, double y, double z, float yRot, float xRot) {
        m_8999_(target, x, y, z, yRot, xRot);
    }

    /**
     * This stub ignores angle, forced and sendMessage, and a null pos leaves the dimension null,
     * unlike Minecraft, which resets it to the overworld.
     */
    public void m_9158_(ResourceKey<Level> dimension, BlockPos pos, float angle, boolean forced, boolean sendMessage) {
        respawnDimension = pos == null ? null : dimension;
        respawnPosition = pos;
    }

    public BlockPos m_8961_() {
        return respawnPosition;
    }

    public ResourceKey<Level> getRespawnDimension() {
        return respawnDimension;
    }

    // Right-click on a block: RightClickBlock; unless canceled, the block's use, then placing the held block item on top
    public InteractionResult useItemOn(BlockPos pos, InteractionHand hand) {
        PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(this, hand, pos);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        BlockState state = level.m_8055_(pos);
        // The block's use gets a null hit result in this stub, unlike Minecraft, which passes the
        // clicked face and point.
        InteractionResult result = state.m_60734_().m_6227_(state, level, pos, this, hand, null);
        ItemStack stack = m_21120_(hand);
        if (result != InteractionResult.PASS || !(stack.m_41720_() instanceof BlockItem item)) return result;
        return item.place(level, pos.m_7494_(), this, stack);
    }

    // Mining a block: BreakSpeed (speed 0 leaves it), then BreakEvent (canceled leaves it)
    public boolean destroyBlock(BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        PlayerEvent.BreakSpeed speed = new PlayerEvent.BreakSpeed(this, state, 1.0F);
        if (MinecraftForge.EVENT_BUS.post(speed) || speed.getNewSpeed() <= 0) return false;
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, this))) return false;
        return level.m_7471_(pos, false);
    }

    // Right-click on an entity: EntityInteractSpecific, then EntityInteract; false when refused
    public boolean interactOn(Entity target, InteractionHand hand) {
        return !MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteractSpecific(this, hand, target))
                && !MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(this, hand, target));
    }
}
