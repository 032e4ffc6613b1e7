/*
 * Forge constructs this @Mod class when loading the mod; its constructor attaches the block, item
 * and block-entity registers to the mod event bus, registers the common config and the charge
 * packet, and starts the beacon chunk loader.
 */
package com.bravonix.swellassortments;

import com.bravonix.swellassortments.beaconloader.BeaconChunkLoader;
import com.bravonix.swellassortments.soulrecall.ModBlockEntities;
import com.bravonix.swellassortments.soulrecall.SoulRecallChargePacket;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("swellassortments")
public class SwellAssortments {

    public SwellAssortments() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        ModBlocks.BLOCKS.register(modBus);
        ModBlocks.ITEMS.register(modBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modBus);

        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);

        // Index 0 identifies this message on the channel, so another message needs its own index;
        // the decoder is the constructor that reads a FriendlyByteBuf.
        ModNetworking.CHANNEL.registerMessage(0, SoulRecallChargePacket.class,
                SoulRecallChargePacket::encode, SoulRecallChargePacket::new, SoulRecallChargePacket::handle);

        // Registers its own listeners
        new BeaconChunkLoader();
    }
}
