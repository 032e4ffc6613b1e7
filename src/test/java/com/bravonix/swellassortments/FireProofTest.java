/*
 * Tests fire-odds zeroing for wooden blocks, meaning blocks in tag BlockTags.f_13090_ or
 * forge:fences/wooden. FireBlock's ignite and burn odds for them become 0/0 after level load,
 * after an overworld chunk fetch, or when such a block is placed. The odds are left alone in level
 * f_46429_ or with Config.ENABLE_FIRE_CONTROL off. The test also calls FireBlockMixin's two
 * handlers by reflection to see which states they cancel with 0.
 */
package com.bravonix.swellassortments;

import static org.junit.jupiter.api.Assertions.*;

import com.bravonix.swellassortments.mixin.FireBlockMixin;

import java.lang.reflect.Method;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

class FireProofTest {
    static final Block PLANKS = new Block(BlockBehaviour.Properties.m_284310_());
    static final Block STAIRS = new Block(BlockBehaviour.Properties.m_284310_());
    static final Block FENCE = new Block(BlockBehaviour.Properties.m_284310_());
    static String afterLevelLoad;

    @BeforeAll
    static void load() throws Exception {
        TestGame.load(Dist.DEDICATED_SERVER);
        // the game's blocks, data and fire odds
        BuiltInRegistries.BLOCK.register(new ResourceLocation("oak_planks"), PLANKS);
        BuiltInRegistries.BLOCK.register(new ResourceLocation("oak_stairs"), STAIRS);
        BuiltInRegistries.BLOCK.register(new ResourceLocation("oak_fence"), FENCE);
        BuiltInRegistries.BLOCK.bindTag(BlockTags.f_13090_, PLANKS);
        BuiltInRegistries.BLOCK.bindTag(TagKey.create(Registries.BLOCK, new ResourceLocation("forge", "fences/wooden")), FENCE);
        // m_53444_ with 5 and 20 produces the "5/20" that odds reads when nothing has zeroed it.
        Blocks.FIRE.m_53444_(PLANKS, 5, 20);
        TestGame.start();
        // Read right after start, before any test changes the odds.
        afterLevelLoad = odds(PLANKS);
    }

    static String odds(Block block) {
        return Blocks.FIRE.getIgniteOdds(block.m_49966_()) + "/" + Blocks.FIRE.getBurnOdds(block.m_49966_());
    }

    @Test
    void woodenBlocksLoseTheirFireOddsInTheOverworld() {
        assertEquals("0/0", afterLevelLoad);

        // The odds are global across tests, so each test sets them again before checking.
        Blocks.FIRE.m_53444_(PLANKS, 5, 20);
        TestGame.overworld().getChunk(0, 0);
        assertEquals("0/0", odds(PLANKS));

        // STAIRS gets its tag and odds only now, after start, so the 0/0 below comes from placing
        // it.
        BuiltInRegistries.BLOCK.bindTag(BlockTags.f_13096_, STAIRS);
        Blocks.FIRE.m_53444_(STAIRS, 5, 20);
        ServerPlayer player = TestGame.join("Alex", TestGame.overworld(), 0.5, 64, 0.5);
        TestGame.place(player, new BlockItem(STAIRS, new Item.Properties()), 3, 3);
        assertEquals("0/0", odds(STAIRS));
    }

    @Test
    void theNetherAndTheOptionOffLeaveTheOdds() {
        Blocks.FIRE.m_53444_(PLANKS, 5, 20);
        TestGame.server.m_129880_(Level.f_46429_).getChunk(1, 1);
        // The option is off only while this one chunk is fetched.
        TestGame.with(Config.ENABLE_FIRE_CONTROL, false, () -> TestGame.overworld().getChunk(2, 2));
        assertEquals("5/20", odds(PLANKS));
    }

    static boolean zeroed(String handler, BlockState state) throws Exception {
        // Finds the handler by name with a (BlockState, CallbackInfoReturnable) signature. An
        // empty anonymous subclass supplies the instance it runs on.
        Method method = FireBlockMixin.class.getDeclaredMethod(handler, BlockState.class, CallbackInfoReturnable.class);
        method.setAccessible(true);
        CallbackInfoReturnable<Integer> callback = new CallbackInfoReturnable<>();
        method.invoke(new FireBlockMixin() {
        }, state, callback);
        // A handler must either cancel with 0 or leave the callback alone. Cancelling with any
        // other value fails this assert.
        assertEquals(callback.isCancelled(), Integer.valueOf(0).equals(callback.getReturnValue()));
        return callback.isCancelled();
    }

    @Test
    void theMixinZeroesTheOddsOfWoodenStates() throws Exception {
        String config = new String(getClass().getResourceAsStream("/swellassortments.mixins.json").readAllBytes());
        // The handlers only run in the game if the mixin config lists this package and class.
        assertTrue(config.contains("\"com.bravonix.swellassortments.mixin\"") && config.contains("\"FireBlockMixin\""));
        for (String handler : new String[] {"swell$zeroIgniteForWood", "swell$zeroBurnForWood"}) {
            assertTrue(zeroed(handler, PLANKS.m_49966_()));
            assertTrue(zeroed(handler, FENCE.m_49966_()));
            assertFalse(zeroed(handler, Blocks.DIRT.m_49966_()));
            Config.ENABLE_FIRE_CONTROL.set(false);
            try {
                assertFalse(zeroed(handler, PLANKS.m_49966_()));
            } finally {
                // Restored in the finally block, so the next handler and later tests see fire
                // control on even if an assert fails.
                Config.ENABLE_FIRE_CONTROL.set(true);
            }
        }
    }
}
