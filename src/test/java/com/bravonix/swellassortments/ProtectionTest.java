/*
 * Tests the protection rules. Player attacks leave f_20492_, f_20460_, f_20553_ and HEALER at full
 * m_21233_, while mob hits on them give effects and send part of the damage back to the attacker.
 * Block f_220863_ and STATUE break only in creative. A waystone breaks only if no player has
 * placed or used it. Three of the rules have an option that lets normal behaviour through. HEALER,
 * ZOMBIE, STATUE and WAYSTONE are plain mobs and blocks that the mod knows only by the ids bound
 * in load.
 */
package com.bravonix.swellassortments;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ProtectionTest {
    /**
     * Both mob types are built the same way. Only the id bound in load sets HEALER apart from
     * ZOMBIE.
     */
    static final EntityType<Mob> HEALER = new EntityType<>(Mob::new, 20);
    static final EntityType<Mob> ZOMBIE = new EntityType<>(Mob::new, 20);
    static final BlockEntityType<BlockEntity> WAYSTONE_BE = BlockEntityType.Builder.<BlockEntity>m_155273_(null).m_58966_(null);
    static final Block STATUE = new Block(BlockBehaviour.Properties.m_284310_());
    static final Block WAYSTONE = new Waystone();
    static ServerPlayer player;

    static class Waystone extends Block implements EntityBlock {
        Waystone() {
            super(BlockBehaviour.Properties.m_284310_());
        }

        @Override
        public BlockEntity m_142194_(BlockPos pos, BlockState state) {
            return new BlockEntity(WAYSTONE_BE, pos, state) {
            };
        }
    }

    @BeforeAll
    static void load() throws Exception {
        TestGame.load(Dist.DEDICATED_SERVER);
        // as the other mods and the game's data register them
        BuiltInRegistries.ENTITY_TYPE.register(new ResourceLocation("villagergolemhealer", "villagergolemhealer"), HEALER);
        BuiltInRegistries.ENTITY_TYPE.register(new ResourceLocation("zombie"), ZOMBIE);
        BuiltInRegistries.BLOCK.register(new ResourceLocation("paraglider", "goddess_statue"), STATUE);
        BuiltInRegistries.BLOCK.register(new ResourceLocation("waystones", "waystone"), WAYSTONE);
        TestGame.start();
        player = TestGame.join("Alex", TestGame.overworld(), 0.5, 64, 0.5);
    }

    static Mob spawn(EntityType<Mob> type) {
        Mob mob = type.m_20615_(TestGame.overworld());
        mob.m_7678_(2, 64, 2, 0, 0);
        TestGame.overworld().m_7967_(mob);
        return mob;
    }

    @Test
    void playersCannotHurtVillageMobs() {
        for (EntityType<Mob> type : java.util.List.of(EntityType.f_20492_, EntityType.f_20460_, EntityType.f_20553_, HEALER)) {
            Mob mob = spawn(type);
            player.attack(mob);
            // Health still equals m_21233_ after the hit.
            assertEquals(mob.m_21233_(), mob.getHealth());
        }
        Mob zombie = spawn(ZOMBIE);
        player.attack(zombie);
        // The same attack on an unprotected mob takes it to 19.
        assertEquals(19, zombie.getHealth());
    }

    @Test
    void mobDamageHealsVillageMobsAndTheGolemHitsBack() {
        Mob zombie = spawn(ZOMBIE);
        Mob golem = spawn(EntityType.f_20460_);
        // A hit of 20 through m_6469_ with the zombie's m_269374_ source leaves the golem at 80.
        // Afterwards m_21124_ returns an effect for both f_19605_ and f_19597_.
        golem.m_6469_(zombie.m_269291_().m_269374_(zombie), 20);
        assertEquals(80, golem.getHealth());
        assertNotNull(golem.m_21124_(MobEffects.f_19605_));
        assertNotNull(golem.m_21124_(MobEffects.f_19597_));
        assertEquals(17, zombie.getHealth()); // 15% of 20

        golem.m_6469_(zombie.m_269291_().m_269374_(zombie), 2);
        // 15% of 2 is 0.3, which is raised to 1, so the zombie goes from 17 to 16.
        assertEquals(16, zombie.getHealth()); // at least 1

        Mob villager = spawn(EntityType.f_20492_);
        villager.m_6469_(zombie.m_269291_().m_269374_(zombie), 4);
        // m_19564_ of effect f_19605_ reads 0 after one hit, and the healer below shows a second
        // hit raising it to 1.
        assertEquals(0, villager.m_21124_(MobEffects.f_19605_).m_19564_());

        Mob healer = spawn(HEALER);
        healer.m_6469_(zombie.m_269291_().m_269374_(zombie), 1);
        assertEquals(0, healer.m_21124_(MobEffects.f_19605_).m_19564_());
        healer.m_6469_(zombie.m_269291_().m_269374_(zombie), 1);
        assertEquals(1, healer.m_21124_(MobEffects.f_19605_).m_19564_());

        // An explosion type is registered and tagged with f_268415_ at run time. A villager starts
        // at 20 here, so its final 11 is 20 - 4 - 5.
        DamageType explosion = new DamageType("explosion");
        BuiltInRegistries.DAMAGE_TYPE.register(new ResourceLocation("explosion"), explosion);
        BuiltInRegistries.DAMAGE_TYPE.bindTag(DamageTypeTags.f_268415_, explosion);
        healer.m_6469_(new DamageSource(explosion, null), 5);
        assertEquals(18, healer.getHealth());
        villager.m_6469_(new DamageSource(explosion, null), 5);
        assertEquals(11, villager.getHealth());
    }

    @Test
    void protectionOffLetsPlayersHurtThem() {
        Mob villager = spawn(EntityType.f_20492_);
        TestGame.with(Config.CANCEL_DAMAGE_TO_PROTECTED_ENTITIES, false, () -> player.attack(villager));
        // With the option off, the attack lands as it would on any mob, 20 to 19.
        assertEquals(19, villager.getHealth());
    }

    @Test
    void reinforcedDeepslateBreaksOnlyInCreative() {
        BlockPos pos = new BlockPos(5, 64, 5);
        TestGame.overworld().m_7731_(pos, Blocks.f_220863_.m_49966_(), 3);
        // In survival, the break of block f_220863_ fails and the block stays.
        assertFalse(player.destroyBlock(pos));
        assertSame(Blocks.f_220863_, TestGame.overworld().m_8055_(pos).m_60734_());

        player.setCreative(true);
        // The finally block turns creative off again, so later tests break in survival.
        try {
            assertTrue(player.destroyBlock(pos));
        } finally {
            player.setCreative(false);
        }
    }

    @Test
    void statuesBreakOnlyInCreativeOrWithProtectionOff() {
        BlockPos pos = new BlockPos(6, 64, 6);
        TestGame.overworld().m_7731_(pos, STATUE.m_49966_(), 3);
        assertFalse(player.destroyBlock(pos));

        player.setCreative(true);
        try {
            assertTrue(player.destroyBlock(pos));
        } finally {
            player.setCreative(false);
        }
        TestGame.overworld().m_7731_(pos, STATUE.m_49966_(), 3);
        TestGame.with(Config.PROTECT_STATUES, false, () -> assertTrue(player.destroyBlock(pos)));
    }

    @Test
    void waystonesMarkedByAPlayerCannotBeBroken() {
        // TestGame.place returns where the block went, and a waystone a player placed cannot be
        // broken.
        BlockPos placed = TestGame.place(player, new BlockItem(WAYSTONE, new Item.Properties()), 8, 8);
        assertFalse(player.destroyBlock(placed));

        BlockPos generated = new BlockPos(9, 64, 9);
        TestGame.overworld().m_7731_(generated, WAYSTONE.m_49966_(), 3);
        // A waystone set straight into the level carries no player mark and breaks.
        assertTrue(player.destroyBlock(generated));

        TestGame.overworld().m_7731_(generated, WAYSTONE.m_49966_(), 3);
        // Using it from the off hand marks it, after which it is protected as well.
        player.useItemOn(generated, InteractionHand.OFF_HAND);
        assertFalse(player.destroyBlock(generated));

        // With the option off, even the placed waystone breaks.
        TestGame.with(Config.PROTECT_WAYSTONES, false, () -> assertTrue(player.destroyBlock(placed)));
    }
}
