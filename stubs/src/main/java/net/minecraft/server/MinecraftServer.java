// Stand-in for Minecraft's server: the overworld, the Nether and the End, players joining, ticks, respawns, restarts; its main is the example run.
package net.minecraft.server;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.fml.ModLoader;

import org.slf4j.Logger;

public class MinecraftServer {
    private static final Logger LOGGER = LogUtils.getLogger();

    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private int tickCount;

    public MinecraftServer() {
        for (ResourceKey<Level> dimension : List.of(Level.f_46428_, Level.f_46429_, Level.f_46430_)) {
            levels.put(dimension, new ServerLevel(this, dimension));
        }
    }

    public ServerLevel m_129880_(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public ServerLevel m_129783_() {
        return levels.get(Level.f_46428_);
    }

    public int m_129921_() {
        return tickCount;
    }

    // Work for the server thread: this is it
    public void execute(Runnable work) {
        // The work always runs at once on the calling thread in this stub, unlike Minecraft's
        // server, which queues it for its own thread unless called from that thread.
        work.run();
    }

    public List<ServerPlayer> getPlayers() {
        List<ServerPlayer> players = new ArrayList<>();
        levels.values().forEach(level -> players.addAll(level.m_6907_()));
        return players;
    }

    public ServerPlayer getPlayer(UUID uuid) {
        return getPlayers().stream().filter(player -> player.m_20148_().equals(uuid)).findFirst().orElse(null);
    }

    // The levels load, then the server starts
    public void start() {
        levels.values().forEach(level -> MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(level)));
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent());
    }

    public void tick() {
        tickCount++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        for (ServerLevel level : levels.values()) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, level));
            level.tickTime();
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, level));
        }
        // Each player gets only its two PlayerTickEvents in this stub, unlike Minecraft, whose
        // player tick also moves the player, heals it and more.
        for (ServerPlayer player : getPlayers()) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    public void login(ServerPlayer player) {
        player.m_284548_().m_7967_(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public void logout(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        player.m_142687_(Entity.RemovalReason.UNLOADED_WITH_PLAYER);
    }

    // The same player back at full health, at its respawn point or on the ground at the world spawn
    public void respawn(ServerPlayer player) {
        ServerLevel level = player.m_8961_() == null ? null : m_129880_(player.getRespawnDimension());
        if (level == null) level = m_129783_();
        BlockPos pos = player.m_8961_() != null ? player.m_8961_()
                : level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, level.getSharedSpawnPos());
        // This stub heals and moves the same object, unlike Minecraft, whose respawn replaces the
        // dead player with a new ServerPlayer, so references to the old object stop pointing at
        // the live player.
        player.m_21219_();
        player.m_7911_(0);
        player.m_21153_(player.m_21233_());
        player.m_8999_(level, pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, 0, 0);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, false));
    }

    // Saves each level's data
    public void stop() {
        getPlayers().forEach(this::logout);
        levels.values().forEach(level -> level.m_8895_().save());
    }

    // Stops, then starts the same world as a new server: its levels read back from their save
    public MinecraftServer restart() {
        stop();
        MinecraftServer next = new MinecraftServer();
        levels.forEach((dimension, level) -> next.levels.put(dimension, new ServerLevel(next, level)));
        next.start();
        return next;
    }

    // The example: the mod loaded, a player joins, some ticks, the player leaves, the server stops
    public static void main(String[] args) throws Exception {
        ModLoader.load("com.bravonix.swellassortments", Dist.DEDICATED_SERVER);
        MinecraftServer server = new MinecraftServer();
        server.start();
        ServerPlayer player = new ServerPlayer(server, server.m_129783_(), "Steve");
        LOGGER.info("Steve joins at {}", player.m_20183_());
        server.login(player);
        LOGGER.info("Steve stands at {}; world spawn {}", player.m_20183_(), server.m_129783_().getSharedSpawnPos());
        for (int i = 0; i < 200; i++) server.tick();
        LOGGER.info("After {} ticks: Steve at {}, health {}", server.m_129921_(), player.m_20183_(), player.getHealth());
        server.stop();
        LOGGER.info("Steve left; server stopped after {} ticks", server.m_129921_());
    }
}
