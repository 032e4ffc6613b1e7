package com.bravonix.swellassortments.soulrecall;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Anchor block with a CHARGES state and a RespawnAnchorBE. Placing it links the placer, and
 * right-clicking it with a Soul Recall item adds a charge.
 */
public class RespawnAnchorReplacement extends Block implements EntityBlock {

    /**
     * The range 0 to 4 must match the cap in RespawnAnchorBE.recharge and the check in m_6227_.
     */
    public static final IntegerProperty CHARGES = IntegerProperty.m_61631_("charges", 0, 4);

    // Default state: fully charged
    public RespawnAnchorReplacement(BlockBehaviour.Properties props) {
        super(props); // the properties defined in ModBlocks
        // A default of 4 means a placed anchor starts full, since the block entity copies CHARGES
        // in its constructor.
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(CHARGES, 4));
    }

    // Add block properties
    // This adds support for properties like CHARGES so minecraft can track them.

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(CHARGES); // Register CHARGES as a blockstate property
    }


    // Attach our block entity
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new RespawnAnchorBE(pos, state);
    }



    // Bind owner on placement
    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        // Only run when the placer is a server-side player
        if (placer instanceof ServerPlayer player) {
            // The owner is set before linking. Linking clears the player's previous anchor,
            // removing that block only if this player owns it.
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof RespawnAnchorBE anchorBE) {
                anchorBE.setOwner(player.m_20148_(), player.m_7755_().getString());
            }
            // Mark this anchor as active for the player
            AnchorDataHandler.linkAnchor(player, pos, (ServerLevel) level);

            // Notify player in chat
            player.m_5661_(Component.m_237113_("Soul Anchor linked"), true);

            // Play sound
            level.m_5594_(null, pos, SoundEvents.f_12376_, SoundSource.BLOCKS, 1.0f, 1.0f);

            // Runs only for server players. Any other placer gets no owner, no link and no super
            // call.
            super.m_6402_(level, pos, state, placer, stack);
        }
    }


    // Recharge logic: right-clicking the anchor with a Soul Recall item adds a charge
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // First, the item in their hand - with hand being which hand their holding the item with
        ItemStack stack = player.m_21120_(hand);

        // On the client this falls through to PASS, so only the server changes charges.
        if (stack.m_41720_() instanceof SoulRecallItem && level instanceof ServerLevel serverLevel) {
            BlockEntity be = level.m_7702_(pos);

            // Is this block entity our RespawnAnchorBE?
            if (be instanceof RespawnAnchorBE anchor) {
                // Checked here as well as in recharge, so the item is consumed only when a charge
                // is actually added.
                if (anchor.getCharges() < 4) {
                    anchor.recharge(serverLevel, pos);
                    // adds 1 charge, updates blockstate, and plays charging sound

                    stack.m_41774_(1); // Consumes 1 Soul Recall item
                    player.m_5661_(Component.m_237113_("Soul Anchor recharged"), true);
                    return InteractionResult.SUCCESS;
                } else { // already full!
                    player.m_5661_(Component.m_237113_("Soul Anchor is already at full charges"), true);
                    // At full charge the click is used up, but no item is taken.
                    return InteractionResult.CONSUME;
                }
            }
        }
        // Any other held item, any other block entity, or the client side gets PASS.
        return InteractionResult.PASS;
    }
}
