/*
 * Checks the anchor block of ModBlocks on one dedicated server shared by all tests, each player
 * working at its own x so anchors stay apart. An anchor is placed by a right-click or under a
 * player who dies, and links to that player. It holds its charges in both its block entity and its
 * block state. SOUL_RECALL items add charges, a respawn takes one, and an anchor at 0 is unlinked
 * and removed.
 */
package com.bravonix.swellassortments;

import static org.junit.jupiter.api.Assertions.*;

import com.bravonix.swellassortments.soulrecall.RespawnAnchorBE;
import com.bravonix.swellassortments.soulrecall.RespawnAnchorReplacement;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SoulAnchorTest {
    @BeforeAll
    static void load() throws Exception {
        TestGame.load(Dist.DEDICATED_SERVER);
        TestGame.start();
    }

    static BlockPos place(ServerPlayer player, int x, int z) {
        return TestGame.place(player, ModBlocks.RESPAWN_ANCHOR_ITEM.get(), x, z);
    }

    static RespawnAnchorBE anchor(BlockPos pos) {
        return (RespawnAnchorBE) TestGame.overworld().m_7702_(pos);
    }

    // Charges as a saved anchor holds them
    static void setCharges(BlockPos pos, int charges) {
        // Goes through save and load so the count takes the tag's "Charges" path; loading also
        // updates the block state's CHARGES, as the next test checks with 2.
        CompoundTag tag = anchor(pos).saveWithoutMetadata();
        tag.m_128405_("Charges", charges);
        anchor(pos).m_142466_(tag);
    }

    @Test
    void placingAnAnchorLinksItToThePlacer() {
        ServerPlayer alex = TestGame.join("Alex", TestGame.overworld(), 0.5, 64, 0.5);
        BlockPos first = place(alex, 10, 10);
        assertEquals(alex.m_20148_(), anchor(first).getOwner());
        // The link is the player's m_8961_, which must equal m_7494_ of the anchor's position.
        assertEquals(first.m_7494_(), alex.m_8961_());
        assertSame(Level.f_46428_, alex.getRespawnDimension());
        assertEquals("Soul Anchor linked", TestGame.lastMessage(alex));
        assertTrue(TestGame.overworld().sounds.contains(SoundEvents.f_12376_));
        BlockState state = TestGame.overworld().m_8055_(first);
        assertEquals(4, state.m_61143_(RespawnAnchorReplacement.CHARGES));
        assertEquals(4, anchor(first).getCharges());
        assertEquals(12, state.getLightEmission());

        // The same player's second placement removes the first anchor's block entity and moves the
        // link to the new one.
        BlockPos second = place(alex, 20, 10);
        assertNull(anchor(first));
        assertEquals(second.m_7494_(), alex.m_8961_());
    }

    @Test
    void anchorsRechargeResistBreakingAndKeepTheirData() {
        ServerPlayer bo = TestGame.join("Bo", TestGame.overworld(), 30.5, 64, 0.5);
        BlockPos pos = place(bo, 30, 10);
        setCharges(pos, 2);
        assertEquals(2, TestGame.overworld().m_8055_(pos).m_61143_(RespawnAnchorReplacement.CHARGES));
        // From 2 charges, a stack of 3 recalls gives 3 charges and leaves 2 items. The next use
        // reaches 4, and the one after is refused with a message and costs no item, ending at 1
        // item.
        ItemStack recall = new ItemStack(ModBlocks.SOUL_RECALL.get(), 3);
        bo.setItemInHand(InteractionHand.MAIN_HAND, recall);
        bo.useItemOn(pos, InteractionHand.MAIN_HAND);
        assertEquals(3, anchor(pos).getCharges());
        assertEquals(2, recall.m_41613_());
        assertEquals("Soul Anchor recharged", TestGame.lastMessage(bo));
        bo.useItemOn(pos, InteractionHand.MAIN_HAND);
        bo.useItemOn(pos, InteractionHand.MAIN_HAND);
        assertEquals("Soul Anchor is already at full charges", TestGame.lastMessage(bo));
        assertEquals(1, recall.m_41613_());
        assertEquals(4, TestGame.overworld().m_8055_(pos).m_61143_(RespawnAnchorReplacement.CHARGES));

        // A fresh block entity loaded from the saved tag must get back both owner and charges.
        RespawnAnchorBE reloaded = new RespawnAnchorBE(pos, TestGame.overworld().m_8055_(pos));
        reloaded.m_142466_(anchor(pos).saveWithoutMetadata());
        assertEquals(bo.m_20148_(), reloaded.getOwner());
        assertEquals(4, reloaded.getCharges());

        // With 4 charges even the owner cannot break it; at 0 another player still cannot, and the
        // owner can.
        assertFalse(bo.destroyBlock(pos));
        setCharges(pos, 0);
        assertFalse(TestGame.join("Gus", TestGame.overworld(), 30.5, 64, 0.5).destroyBlock(pos));
        assertTrue(bo.destroyBlock(pos));
        // Set straight into the level, this anchor gets no owner from a placement; Bo cannot break
        // it until its charges are 0.
        BlockPos ownerless = new BlockPos(40, 64, 10);
        TestGame.overworld().m_7731_(ownerless, ModBlocks.RESPAWN_ANCHOR.get().m_49966_(), 3);
        assertFalse(bo.destroyBlock(ownerless));
        setCharges(ownerless, 0);
        assertTrue(bo.destroyBlock(ownerless));
    }

    @Test
    void dyingPlacesALinkedAnchorThatTheRespawnUses() {
        ServerPlayer cy = TestGame.join("Cy", TestGame.overworld(), 5.5, 64, 5.5);
        // Dying at (5.5, 64, 5.5) puts an anchor at (5, 63, 5), the block under the feet, owned by
        // and linked to Cy.
        cy.kill();
        BlockPos pos = new BlockPos(5, 63, 5);
        assertEquals(cy.m_20148_(), anchor(pos).getOwner());
        assertEquals(pos.m_7494_(), cy.m_8961_());

        // Moving Cy away first shows the respawn goes to the anchor, not to where Cy stood.
        cy.m_7678_(50, 64, 50, 0, 0);
        TestGame.server.respawn(cy);
        assertEquals(new BlockPos(5, 64, 5), cy.m_20183_());
        assertEquals(5.5, cy.m_20185_());
        // The respawn leaves 3 charges, sets health to 5 and adds effects. m_7292_ returns false
        // for a new f_19597_ instance until 800 ticks have passed.
        assertEquals(3, anchor(pos).getCharges());
        assertEquals(5, cy.getHealth());
        assertEquals(4, cy.m_21124_(MobEffects.f_19606_).m_19564_());
        assertEquals(800, cy.m_21124_(MobEffects.f_19607_).getDuration());
        assertNotNull(cy.m_21124_(MobEffects.f_19608_));
        assertFalse(cy.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 0)));
        TestGame.tick(800);
        assertTrue(cy.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 0)));

        // dying on another's anchor leaves it theirs
        TestGame.join("Fay", TestGame.overworld(), 5.5, 64, 5.5).kill();
        assertEquals(cy.m_20148_(), anchor(pos).getOwner());
    }

    @Test
    void eachRespawnGivesASoulRecall() {
        ServerPlayer di = TestGame.join("Di", TestGame.overworld(), 60.5, 64, 0.5);
        TestGame.server.respawn(di);
        TestGame.server.respawn(di);
        // Counts inventory slots holding the item, not items, so the two recalls must land in
        // separate slots.
        assertEquals(2, di.m_150109_().items.stream().filter(s -> s.m_41720_() == ModBlocks.SOUL_RECALL.get()).count());
    }

    @Test
    void depletedAndEmptyAnchorsAreUnlinked() {
        ServerPlayer ed = TestGame.join("Ed", TestGame.overworld(), 70.5, 64, 0.5);
        BlockPos pos = place(ed, 70, 10);
        // A respawn on a 0-charge anchor unlinks it with a message and removes its block entity; a
        // death with such an anchor linked removes it too.
        setCharges(pos, 0);
        TestGame.server.respawn(ed);
        assertEquals("Soul Anchor depleted!", TestGame.lastMessage(ed));
        assertNull(ed.m_8961_());
        assertNull(anchor(pos));

        pos = place(ed, 80, 10);
        setCharges(pos, 0);
        ed.kill();
        assertNull(anchor(pos));
    }
}
