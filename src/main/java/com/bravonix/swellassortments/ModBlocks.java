/*
 * Creates deferred registers for blocks and items, then registers the anchor block, its block item
 * and the recall item, and adds both items to one creative tab when that tab is built. Suppliers
 * run lazily, so the block item's call to RESPAWN_ANCHOR.get() depends on the block register
 * having filled first. Both registers must be attached to the mod event bus for any of these
 * entries to exist.
 */
package com.bravonix.swellassortments;

import com.bravonix.swellassortments.soulrecall.RespawnAnchorReplacement;
import com.bravonix.swellassortments.soulrecall.SoulRecallItem;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Subscribed on the mod bus because the creative tab contents event is fired there.
 */
@Mod.EventBusSubscriber(modid = "swellassortments", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModBlocks {

    /**
     * The namespace string must match the modid in the subscriber annotations; entries become ids
     * such as swellassortments:respawn_anchor.
     */
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "swellassortments");

    /**
     * Block and item both use the id respawn_anchor, which is allowed because they live in
     * different registries.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "swellassortments");

    // Register Respawn Anchor block
    public static final RegistryObject<Block> RESPAWN_ANCHOR = BLOCKS.register("respawn_anchor",
            () -> new RespawnAnchorReplacement(
                    BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283947_)
                            .m_60913_(50.0F, 1200.0F)
                            .m_60999_()
                            .m_60918_(SoundType.f_56742_)
                            .m_60953_(state ->
                                    state.m_61143_(RespawnAnchorReplacement.CHARGES) * 3
                            )
                            .m_60955_()
            )
    );

    // Register block item
    public static final RegistryObject<Item> RESPAWN_ANCHOR_ITEM = ITEMS.register("respawn_anchor",
            () -> new BlockItem(RESPAWN_ANCHOR.get(), new Item.Properties().m_41487_(64).m_41486_())
    );

    // Register Soul Recall item
    public static final RegistryObject<Item> SOUL_RECALL = ITEMS.register("soul_recall",
            () -> new SoulRecallItem(new Item.Properties().m_41487_(1))
    );

    // Add to creative tabs
    @SubscribeEvent
    public static void buildCreativeTabContents(BuildCreativeModeTabContentsEvent event) {
        // Only the one matched tab receives the items; every other tab's event passes through
        // unchanged.
        if (event.getTabKey() == CreativeModeTabs.f_256791_) {
            event.accept(RESPAWN_ANCHOR_ITEM);
            event.accept(SOUL_RECALL);
        }
    }
}
