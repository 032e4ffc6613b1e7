package com.bravonix.swellassortments.soulrecall;

import com.bravonix.swellassortments.ModBlocks;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * RespawnAnchorBE's constructor reads RESPAWN_ANCHOR_BE, so this register must be attached before
 * any anchor is placed or loaded. The type is bound to the anchor block only.
 */
public class ModBlockEntities {

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "swellassortments");

    /* This registers the “BlockEntityType” for the respawn anchor block. */

    public static final RegistryObject<BlockEntityType<RespawnAnchorBE>> RESPAWN_ANCHOR_BE =
            BLOCK_ENTITIES.register("respawn_anchor_be", () ->
                    BlockEntityType.Builder.m_155273_(RespawnAnchorBE::new, ModBlocks.RESPAWN_ANCHOR.get())
                            // this links the custom block entity class to the respawn anchor block
                            .m_58966_(null)
            );
}
