/*
 * Tests the rules on beds and leads. A bed used on a block fails with a chat message in two
 * dimensions and works in the overworld. A dispenser keeps a bed in one level and drops it in the
 * overworld. A dropped lead stack turns into four times as many of another item. A horse leashed
 * to a player stays persistent, cannot be tied or re-leashed nearby, and is freed when that player
 * logs out or dies. BED and FENCE are plain blocks that the mod sees only through the ids and tags
 * bound in load.
 */
package com.bravonix.swellassortments;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BedsAndLeadsTest {
    static final Block BED = new Block(BlockBehaviour.Properties.m_284310_());
    static final Item BED_ITEM = new BlockItem(BED, new Item.Properties());
    static final Block FENCE = new Block(BlockBehaviour.Properties.m_284310_());
    static ServerPlayer alex;

    @BeforeAll
    static void load() throws Exception {
        TestGame.load(Dist.DEDICATED_SERVER);
        // the game's bed and its data, before the server starts
        BuiltInRegistries.BLOCK.register(new ResourceLocation("red_bed"), BED);
        BuiltInRegistries.ITEM.register(new ResourceLocation("red_bed"), BED_ITEM);
        BuiltInRegistries.BLOCK.bindTag(BlockTags.f_13038_, BED);
        BuiltInRegistries.BLOCK.register(new ResourceLocation("oak_fence"), FENCE);
        BuiltInRegistries.BLOCK.bindTag(BlockTags.FENCES, FENCE);
        // The server starts only after the ids and tags are bound, so it loads with them in place.
        TestGame.start();
        alex = TestGame.join("Alex", TestGame.overworld(), 0.5, 64, 0.5);
    }

    static ServerLevel level(net.minecraft.resources.ResourceKey<Level> dimension) {
        return TestGame.server.m_129880_(dimension);
    }

    static java.util.List<ItemEntity> itemsAround(ServerLevel level, BlockPos pos) {
        return level.m_45976_(ItemEntity.class, new AABB(pos).m_82400_(2));
    }

    @Test
    void bedsAreRefusedInTheNetherAndTheEnd() {
        for (var dimension : java.util.List.of(Level.f_46429_, Level.f_46430_)) {
            alex.m_8999_(level(dimension), 0.5, 64, 0.5, 0, 0);
            alex.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(BED_ITEM));
            // The click targets the block at y 63, so a bed, if placed, would be the block at y 64
            // that is checked next.
            assertEquals(InteractionResult.FAIL, alex.useItemOn(new BlockPos(0, 63, 0), InteractionHand.MAIN_HAND));
            assertEquals("Beds cannot be placed in this dimension", TestGame.lastMessage(alex));
            assertNotSame(BED, level(dimension).m_8055_(new BlockPos(0, 64, 0)).m_60734_());
        }
        alex.m_8999_(TestGame.overworld(), 0.5, 64, 0.5, 0, 0);
        // The stack set inside the loop is still in the hand after each FAIL, so the same click
        // places it here.
        assertEquals(InteractionResult.SUCCESS, alex.useItemOn(new BlockPos(0, 63, 0), InteractionHand.MAIN_HAND));
        assertSame(BED, TestGame.overworld().m_8055_(new BlockPos(0, 64, 0)).m_60734_());
    }

    @Test
    void dispensersKeepBedsInTheNetherAndDropThemElsewhere() {
        BlockPos dispenser = new BlockPos(30, 64, 30);
        // A returned stack with m_41613_ of 1 and no item entity nearby means the bed stayed in
        // the dispenser. In the overworld the returned stack gives 0 and the bed item lies nearby.
        assertEquals(1, DispenserBlock.dispense(level(Level.f_46429_), dispenser, new ItemStack(BED_ITEM)).m_41613_());
        assertTrue(itemsAround(level(Level.f_46429_), dispenser).isEmpty());

        assertEquals(0, DispenserBlock.dispense(TestGame.overworld(), dispenser, new ItemStack(BED_ITEM)).m_41613_());
        assertSame(BED_ITEM, itemsAround(TestGame.overworld(), dispenser).get(0).m_32055_().m_41720_());
    }

    @Test
    void droppedLeadsBecomeFourStringEach() {
        ItemEntity leads = new ItemEntity(TestGame.overworld(), 50, 64, 50, new ItemStack(Items.f_42655_, 3));
        TestGame.overworld().m_7967_(leads);
        // The stack of 3 Items.f_42655_ becomes 3 × 4 = 12 of Items.f_42401_ once it goes through
        // m_7967_.
        assertSame(Items.f_42401_, leads.m_32055_().m_41720_());
        assertEquals(12, leads.m_32055_().m_41613_());

        ItemEntity beds = new ItemEntity(TestGame.overworld(), 50, 64, 50, new ItemStack(BED_ITEM, 3));
        TestGame.overworld().m_7967_(beds);
        // Stacks of other items keep their item.
        assertSame(BED_ITEM, beds.m_32055_().m_41720_());

        ItemEntity kept = new ItemEntity(TestGame.overworld(), 50, 64, 50, new ItemStack(Items.f_42655_, 3));
        // The option is false only while the runnable runs, so only this entity keeps its leads.
        TestGame.with(Config.REPLACE_LEADS_DROPPED, false, () -> TestGame.overworld().m_7967_(kept));
        assertSame(Items.f_42655_, kept.m_32055_().m_41720_());
    }

    /**
     * Leaves a lead in the player's main hand, so the clicks that follow are made holding one.
     */
    static Horse horseLedBy(ServerPlayer player, double x) {
        Horse horse = EntityType.HORSE.m_20615_(TestGame.overworld());
        horse.m_7678_(x, 64, 100, 0, 0);
        TestGame.overworld().m_7967_(horse);
        horse.setLeashedTo(player, true);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.LEAD));
        return horse;
    }

    static boolean rightClickRefused(ServerPlayer player, int x) {
        BlockPos fence = new BlockPos(x, 64, 100);
        TestGame.overworld().m_7731_(fence, FENCE.m_49966_(), 3);
        // Forge's post returns true when a listener canceled the event, so true means the fence
        // click was refused.
        return MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, fence));
    }

    @Test
    void aLedHorseCannotBeTiedOrReleashedAndIsFreedWhenItsPlayerLeaves() {
        ServerPlayer rider = TestGame.join("Rider", TestGame.overworld(), 100.5, 64, 100.5);
        Horse horse = horseLedBy(rider, 100.5);
        assertTrue(horse.isPersistenceRequired());
        // The fence at x 104 is about 3.5 blocks from the horse. The refusal holds with the lead,
        // with an empty hand, and with the off hand.
        assertTrue(rightClickRefused(rider, 104));
        assertFalse(rider.interactOn(horse, InteractionHand.MAIN_HAND));
        assertTrue(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(rider, InteractionHand.MAIN_HAND, horse)));
        rider.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        assertTrue(rightClickRefused(rider, 104));
        assertTrue(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(rider, InteractionHand.OFF_HAND, new BlockPos(104, 64, 100))));

        // A horse in a ClientLevel is not made persistent, so the persistence rule applies on the
        // server only.
        Horse seen = EntityType.HORSE.m_20615_(new ClientLevel(Level.f_46428_));
        seen.m_9236_().m_7967_(seen);
        assertFalse(seen.isPersistenceRequired());

        // Twenty ticks pass before the logout and one tick after it, before the release is
        // checked.
        TestGame.tick(20);
        TestGame.server.logout(rider);
        TestGame.tick(1);
        assertFalse(horse.isLeashed());
        assertFalse(horse.saveWithoutId(new net.minecraft.nbt.CompoundTag()).m_128441_("Leash"));
        // The stack found near the horse holds 4, which is the single lead turned into four by the
        // lead rule.
        assertEquals(4, itemsAround(TestGame.overworld(), horse.m_20183_()).get(0).m_32055_().m_41613_());
    }

    @Test
    void otherPlayersFarHorsesDeathAndTheOption() {
        ServerPlayer rider = TestGame.join("Jo", TestGame.overworld(), 200.5, 64, 100.5);
        ServerPlayer other = TestGame.join("Kim", TestGame.overworld(), 202.5, 64, 100.5);
        Horse horse = horseLedBy(rider, 200.5);
        other.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.LEAD));
        // Another player holding a lead is not refused at the same fence and can still leash the
        // horse.
        assertFalse(rightClickRefused(other, 204));
        assertTrue(other.interactOn(horse, InteractionHand.MAIN_HAND));
        // A fence at x 220, about 20 blocks from the horse, is not refused for the rider either.
        assertFalse(rightClickRefused(rider, 220));

        // With the option off, the near fence click passes and a new horse is not made persistent.
        TestGame.with(Config.HORSE_LEASHING, false, () -> {
            assertFalse(rightClickRefused(rider, 204));
            Horse free = EntityType.HORSE.m_20615_(TestGame.overworld());
            TestGame.overworld().m_7967_(free);
            assertFalse(free.isPersistenceRequired());
        });

        TestGame.tick(20);
        // Death frees the horse in the same way that logout does.
        rider.kill();
        TestGame.tick(1);
        assertFalse(horse.isLeashed());
    }
}
