/*
 * Checks recalling to a linked anchor by holding use with a SOUL_RECALL, with a client Minecraft
 * and the server ticked together as in single-player. Holding about three seconds moves the player
 * onto the anchor at a cost of one charge and one item. Releasing early, a client that starts
 * late, no anchor or an empty one each leave the player in place. While charging, the client draws
 * the held item turning.
 */
package com.bravonix.swellassortments;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;

import org.joml.Matrix4f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SoulRecallTest {
    static Minecraft minecraft;

    @BeforeAll
    static void load() throws Exception {
        TestGame.load(Dist.CLIENT);
        TestGame.start();
    }

    // A single-player game for the player, who starts using a Soul Recall on both sides
    static ItemStack holdUse(ServerPlayer player) {
        return holdUse(player, InteractionHand.MAIN_HAND);
    }

    static ItemStack holdUse(ServerPlayer player, InteractionHand hand) {
        // Each call replaces the static client, so play and the client-side steps of a test act on
        // the player of the latest holdUse.
        minecraft = new Minecraft(TestGame.server, player);
        // The server stack of 2 is returned so a test can see it drop to 1; the client gets its
        // own single item.
        ItemStack recall = new ItemStack(ModBlocks.SOUL_RECALL.get(), 2);
        player.setItemInHand(hand, recall);
        minecraft.f_91074_.setItemInHand(hand, new ItemStack(ModBlocks.SOUL_RECALL.get()));
        player.useHeldItem(hand);
        minecraft.f_91074_.useHeldItem(hand);
        return recall;
    }

    // Client and server ticking at the game's pace
    static void play(int millis, boolean client) throws InterruptedException {
        // Each pass takes the tick time plus a 50 ms sleep, so 3600 ms gives at most about 72
        // ticks, and fewer on a slow machine.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(50)) {
            if (client) minecraft.tick();
            TestGame.server.tick();
        }
    }

    static ServerPlayer awayFromItsAnchor(String name, int x) {
        ServerPlayer player = TestGame.join(name, TestGame.overworld(), x + 0.5, 64, 0.5);
        SoulAnchorTest.place(player, x, 0);
        // The anchor sits at (x, 64, 0) and the player is moved 100 blocks away on x, so any move
        // back is a recall; each test uses its own x.
        player.m_8999_(TestGame.overworld(), x + 100.5, 64, 0.5, 0, 0);
        return player;
    }

    @Test
    void holdingUseForThreeSecondsRecallsThePlayerToTheAnchor() throws Exception {
        ServerPlayer alex = awayFromItsAnchor("Alex", 0);
        ItemStack recall = holdUse(alex);
        play(3600, true);
        assertEquals(0.5, alex.m_20185_());
        // The anchor block is at y 64, so the player ends 1.1 above it.
        assertEquals(65.1, alex.m_20186_(), 1e-9);
        assertEquals(3, SoulAnchorTest.anchor(new BlockPos(0, 64, 0)).getCharges());
        assertEquals(5, alex.getHealth());
        assertEquals(4, alex.m_21124_(MobEffects.f_19606_).m_19564_());
        assertNotNull(alex.m_21124_(MobEffects.f_19607_));
        assertNotNull(alex.m_21124_(MobEffects.f_19608_));
        assertFalse(alex.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 0)));
        assertEquals(1, recall.m_41613_());
    }

    @Test
    void anOffHandRecallIsTheOneUsedUp() throws Exception {
        ItemStack recall = holdUse(awayFromItsAnchor("Fay", 5000), InteractionHand.OFF_HAND);
        play(3600, true);
        assertEquals(1, recall.m_41613_());
    }

    @Test
    void lettingGoOrMissingPulsesCancels() throws Exception {
        ServerPlayer bo = awayFromItsAnchor("Bo", 1000);
        holdUse(bo);
        play(1000, true);
        bo.releaseUsingItem();
        minecraft.f_91074_.releaseUsingItem();
        play(2300, true);
        assertEquals(1100.5, bo.m_20185_());

        bo.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModBlocks.SOUL_RECALL.get()));
        bo.useHeldItem(InteractionHand.MAIN_HAND);
        // The server side starts 600 ms before the client and ticks alone meanwhile; though 3300
        // ms pass in all, x stays at 1100.5.
        play(600, false);
        minecraft.f_91074_.useHeldItem(InteractionHand.MAIN_HAND);
        play(2700, true);
        assertEquals(1100.5, bo.m_20185_());
    }

    @Test
    void withNoAnchorOrAnEmptyOne() throws Exception {
        ServerPlayer cy = TestGame.join("Cy", TestGame.overworld(), 2000.5, 64, 0.5);
        holdUse(cy);
        play(3600, true);
        assertEquals("No Soul Anchor linked!", TestGame.lastMessage(cy));

        ServerPlayer di = awayFromItsAnchor("Di", 3000);
        SoulAnchorTest.setCharges(new BlockPos(3000, 64, 0), 0);
        holdUse(di);
        play(3600, true);
        assertEquals(3000.5, di.m_20185_());
        // The empty anchor is removed and unlinked, and the player is not moved.
        assertNull(SoulAnchorTest.anchor(new BlockPos(3000, 64, 0)));
        assertNull(di.m_8961_());
    }

    @Test
    void theHeldRecallTurnsTwiceWhileCharging() throws Exception {
        ServerPlayer ed = TestGame.join("Ed", TestGame.overworld(), 4000.5, 64, 0.5);
        holdUse(ed);
        for (int i = 0; i < 30; i++) minecraft.tick();
        // The test takes 30 client ticks as half the charge. 0.5^1.4 is about 0.379, and times 720
        // that gives about 273 degrees about the item's centre. A full charge would be 720
        // degrees, two turns.
        float angle = (float) Math.toRadians(Math.pow(0.5, 1.4) * 720);
        Matrix4f turned = new Matrix4f().translate(0.5f, 0.5f, 0.5f).rotateY(angle).translate(-0.5f, -0.5f, -0.5f);
        assertTrue(turned.equals(minecraft.renderHand(InteractionHand.MAIN_HAND, 0).pose(), 1e-5f));
        assertTrue(new Matrix4f().equals(minecraft.renderHand(InteractionHand.OFF_HAND, 0).pose(), 0));

        long lastPulse = ed.getPersistentData().m_128454_("SR_Last");
        // After the Clone event the server's SR_Last value no longer changes and the hand is drawn
        // without turning.
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.Clone());
        play(400, true);
        assertEquals(lastPulse, ed.getPersistentData().m_128454_("SR_Last"));
        assertTrue(new Matrix4f().equals(minecraft.renderHand(InteractionHand.MAIN_HAND, 0).pose(), 0));
    }
}
