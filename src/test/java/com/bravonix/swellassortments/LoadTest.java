package com.bravonix.swellassortments;

import static org.junit.jupiter.api.Assertions.*;

import com.bravonix.swellassortments.soulrecall.ModBlockEntities;
import com.bravonix.swellassortments.soulrecall.SoulRecallChargePacket;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LoadTest {
    @BeforeAll
    static void load() throws Exception {
        TestGame.load(Dist.DEDICATED_SERVER);
        TestGame.start();
    }

    @Test
    void registersTheAnchorTheSoulRecallAndTheirTab() {
        ResourceLocation anchor = new ResourceLocation("swellassortments", "respawn_anchor");
        assertSame(ModBlocks.RESPAWN_ANCHOR.get(), BuiltInRegistries.BLOCK.get(anchor));
        assertSame(ModBlocks.RESPAWN_ANCHOR_ITEM.get(), BuiltInRegistries.ITEM.get(anchor));
        assertSame(ModBlocks.SOUL_RECALL.get(), BuiltInRegistries.ITEM.get(new ResourceLocation("swellassortments", "soul_recall")));
        assertSame(ModBlockEntities.RESPAWN_ANCHOR_BE.get(),
                BuiltInRegistries.BLOCK_ENTITY_TYPE.get(new ResourceLocation("swellassortments", "respawn_anchor_be")));
        assertEquals(java.util.List.of(ModBlocks.RESPAWN_ANCHOR_ITEM.get(), ModBlocks.SOUL_RECALL.get()),
                CreativeModeTabs.TABS.get(CreativeModeTabs.f_256791_).items);
        assertTrue(CreativeModeTabs.TABS.get(CreativeModeTabs.TOOLS_AND_UTILITIES).items.isEmpty());
    }

    @Test
    void chargePacketReachesTheServerPlayer() {
        ServerPlayer player = TestGame.join("Alex", TestGame.overworld(), 0.5, 64, 0.5);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModBlocks.SOUL_RECALL.get()));
        player.m_6672_(InteractionHand.MAIN_HAND);
        new Minecraft(TestGame.server, player);

        ModNetworking.sendToServer(new SoulRecallChargePacket());

        assertTrue(player.getPersistentData().m_128441_("SR_Start"));
    }

    @Test
    void beaconChunkLoaderListensOnBothBuses() {
        ServerPlayer player = TestGame.join("Sam", TestGame.overworld(), 100.5, 64, 100.5);
        Item beacon = new BlockItem(Blocks.BEACON, new Item.Properties());
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(beacon));
        player.useItemOn(new BlockPos(100, 63, 100), InteractionHand.MAIN_HAND);
        CompoundTag saved = new CompoundTag();
        saved.m_128405_("Levels", 4);
        saved.m_128359_("Primary", "minecraft:regeneration");
        TestGame.overworld().m_7702_(new BlockPos(100, 64, 100)).m_142466_(saved);

        TestGame.tick(100);

        // 2 chunks out: only BeaconChunkLoader's 5x5 reaches that far
        assertTrue(TestGame.overworld().getForcedChunks().contains(ChunkPos.m_45589_(8, 8)));
    }
}
