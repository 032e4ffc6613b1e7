/*
 * Opens the mod's single network channel, swellassortments:main, which accepts a peer on either
 * side only when it reports the same version string. sendToServer passes any message object
 * straight to that channel.
 */
package com.bravonix.swellassortments;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class ModNetworking {

    /**
     * Changing this string makes builds refuse to connect to builds that carry the old value.
     */
    private static final String PROTOCOL = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("swellassortments", "main"),
            () -> PROTOCOL,
            PROTOCOL::equals,
            PROTOCOL::equals
    );

    public static void sendToServer(Object msg) {
        CHANNEL.sendToServer(msg);
    }
}
