package com.bravonix.swellassortments;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoader;

// The game of a test class (surefire gives each its own JVM): the mod loaded by the stand-in's loader, a server and its players
final class TestGame {
    static MinecraftServer server;

    static void load(Dist dist) throws Exception {
        // Loads the mod's package for the given side; each test class picks one side.
        ModLoader.load("com.bravonix.swellassortments", dist);
    }

    static MinecraftServer start() {
        // Replaces the server, so overworld() and tick() act on the new one from here on.
        server = new MinecraftServer();
        server.start();
        return server;
    }

    static ServerLevel overworld() {
        return server.m_129783_();
    }

    // Joins at the given spot of the level
    static ServerPlayer join(String name, ServerLevel level, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(server, level, name);
        player.m_7678_(x, y, z, 0, 0);
        server.login(player);
        return player;
    }

    // Places the block item on the ground at (x, z), as a right-click does
    static BlockPos place(ServerPlayer player, Item item, int x, int z) {
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
        player.useItemOn(new BlockPos(x, 63, z), InteractionHand.MAIN_HAND);
        // The block goes on top of the clicked block at y 63, hence y 64.
        return new BlockPos(x, 64, z);
    }

    static String lastMessage(ServerPlayer player) {
        // Throws when the player has had no message.
        return player.messages.get(player.messages.size() - 1);
    }

    static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tick();
    }

    // Runs the scene with the option set, then sets it back
    static void with(ForgeConfigSpec.BooleanValue option, boolean value, Runnable scene) {
        option.set(value);
        try {
            scene.run();
        } finally {
            // Leaves the option at !value afterwards, whatever it held before the call.
            option.set(!value);
        }
    }
}
