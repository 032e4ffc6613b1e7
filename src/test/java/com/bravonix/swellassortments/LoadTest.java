/*
 * Checks that loading registers the respawn anchor block, its item, the Soul Recall item and the
 * anchor's block entity type under swellassortments ids. It also checks that the two items go into
 * one creative tab and that BeaconChunkLoader logs its setup line. A SoulRecallChargePacket sent
 * through ModNetworking must then leave SR_Start in the server player's persistent data.
 */
package com.bravonix.swellassortments;

import static org.junit.jupiter.api.Assertions.*;

import com.bravonix.swellassortments.soulrecall.ModBlockEntities;
import com.bravonix.swellassortments.soulrecall.SoulRecallChargePacket;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LoadTest {
    static String log;

    @BeforeAll
    static void load() throws Exception {
        // Standard error is swapped only during load and restored in the finally block, so the
        // captured text holds just what loading printed.
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setErr(new PrintStream(captured, true));
        try {
            TestGame.load(Dist.DEDICATED_SERVER);
        } finally {
            System.setErr(err);
        }
        log = captured.toString();
        TestGame.start();
    }

    @Test
    void theGameConstructsAndSetsUpTheMod() {
        ResourceLocation anchor = new ResourceLocation("swellassortments", "respawn_anchor");
        assertSame(ModBlocks.RESPAWN_ANCHOR.get(), BuiltInRegistries.BLOCK.get(anchor));
        assertSame(ModBlocks.RESPAWN_ANCHOR_ITEM.get(), BuiltInRegistries.ITEM.get(anchor));
        assertSame(ModBlocks.SOUL_RECALL.get(), BuiltInRegistries.ITEM.get(new ResourceLocation("swellassortments", "soul_recall")));
        assertSame(ModBlockEntities.RESPAWN_ANCHOR_BE.get(),
                BuiltInRegistries.BLOCK_ENTITY_TYPE.get(new ResourceLocation("swellassortments", "respawn_anchor_be")));
        // The tab must list exactly these two items in this order, and TOOLS_AND_UTILITIES must
        // stay empty.
        assertEquals(List.of(ModBlocks.RESPAWN_ANCHOR_ITEM.get(), ModBlocks.SOUL_RECALL.get()),
                CreativeModeTabs.TABS.get(CreativeModeTabs.f_256791_).items);
        assertTrue(CreativeModeTabs.TABS.get(CreativeModeTabs.TOOLS_AND_UTILITIES).items.isEmpty());
        // BeaconChunkLoader's mod-bus listener (its game-bus ones: BeaconTest)
        assertTrue(log.contains("[BeaconChunkLoader] Setup complete"));
    }

    @Test
    void chargePacketReachesTheServerPlayer() {
        ServerPlayer player = TestGame.join("Alex", TestGame.overworld(), 0.5, 64, 0.5);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModBlocks.SOUL_RECALL.get()));
        // m_6672_ is called with the Soul Recall in the main hand before any packet is sent.
        player.m_6672_(InteractionHand.MAIN_HAND);
        // Built from the server and this player so that sendToServer has a client to send from.
        new Minecraft(TestGame.server, player);

        // The packet's handle queues SoulRecallChargeManager.onClientPulse for the sender, and the
        // test expects that call to leave SR_Start.
        ModNetworking.sendToServer(new SoulRecallChargePacket());

        assertTrue(player.getPersistentData().m_128441_("SR_Start"));
    }
}
