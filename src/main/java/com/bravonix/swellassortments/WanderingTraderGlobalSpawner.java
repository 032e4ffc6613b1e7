/*
 * Answers a newly spawned overworld wandering trader by placing "echo" traders near players who
 * are far from it. Each new echo and the trader that caused it go into a shared map. onLevelTick
 * adds one check a minute and discards a trader after MAX_CHECKS. The check count is also saved in
 * the trader's persistent data, so a trader loaded from disk continues its count.
 */
package com.bravonix.swellassortments;

import java.util.List;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
    modid = "swellassortments",
    bus = Mod.EventBusSubscriber.Bus.FORGE
)
public class WanderingTraderGlobalSpawner {

    /**
     * Used both as the minimum player distance (compared squared, 25600) and as how far the box
     * used to look for traders reaches out from the spawn point.
     */
    private static final int TRADER_SPACING = 160;
    private static final int ECHO_COOLDOWN = 200; 
    /**
     * At one check every 1200 ticks, a tracked trader is discarded after 15 × 1200 = 18000 ticks
     * of game time.
     */
    private static final int MAX_CHECKS = 15;  
    private static final int TICKS_BETWEEN_CHECKS = 1200; // 1 minute
    private static final String ECHO_TAG = "swell_echo_trader";
    private static final String CHECKS_TAG = "swell_trader_checks";

    /**
     * Shared by all levels and kept in a static field; it starts at 0, so the first echo needs a
     * game time of at least 200.
     */
    private static long lastEchoTick = 0;
    /**
     * Weak keys let an unloaded trader drop out without its checks being lost, because they are
     * also saved in the trader's tag.
     */
    private static final WeakHashMap<WanderingTrader, Integer> traderChecks = new WeakHashMap<>();

    /* -------------------------------------------------
     * TRADER JOIN EVENT
     * ------------------------------------------------- */

    @SubscribeEvent
    public static void onTraderJoin(EntityJoinLevelEvent event) {
        if (!(event.getEntity() instanceof WanderingTrader vanillaTrader)) {
            return;
        }

        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }

        // Only overworld
        if (level.m_46472_() != Level.f_46428_) {
            return;
        }

        // Global config: If disabled, do absolutely nothing
        if (!Config.enableEchoTraders()) {
            return;
        }

        CompoundTag tag = vanillaTrader.getPersistentData();

        // A trader loaded again with its chunk brings no echoes; an echo or a checked trader is tracked again, with its checks
        if (event.loadedFromDisk()) {
            // Only echoes, or traders that already have a saved check count, are tracked again;
            // m_128451_ supplies the count read from the tag.
            if (tag.m_128471_(ECHO_TAG) || tag.m_128441_(CHECKS_TAG)) {
                traderChecks.putIfAbsent(vanillaTrader, tag.m_128451_(CHECKS_TAG));
            }
            return;
        }

        // Only respond to vanilla-spawned traders
        if (tag.m_128471_(ECHO_TAG)) {
            return;
        }

        long gameTime = level.m_46467_();

        // Global cooldown between echo spawns
        if (gameTime - lastEchoTick < ECHO_COOLDOWN) {
            return;
        }

        // Set before the player loop, so a round that spawns nothing still starts the cooldown.
        lastEchoTick = gameTime;

        List<ServerPlayer> players = level.m_6907_();
        if (players.isEmpty()) return;

        RandomSource random = level.f_46441_;

        // Each player who passes the checks can get one echo, so one vanilla trader can cause
        // several echoes.
        for (ServerPlayer player : players) {

            // Player must be at least 160 blocks from current trader
            if (player.m_20280_(vanillaTrader) < TRADER_SPACING * TRADER_SPACING) {
                continue;
            }

            int dx = random.m_188503_(60) - 30;
            int dz = random.m_188503_(60) - 30;

            BlockPos offset = player.m_20183_().m_7918_(dx, 0, dz);
            BlockPos spawnPos = level.m_5452_(
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                offset
            );

            // 160 block empty space for THIS trader
            AABB checkArea = new AABB(spawnPos).m_82400_(TRADER_SPACING);

            if (!level.m_45976_(
                    WanderingTrader.class,
                    checkArea
            ).isEmpty()) {
                continue;
            }

            // Spawn echo trader
            WanderingTrader trader = EntityType.f_20494_.m_20615_(level);
            // If no entity is created, this player is skipped and the loop continues.
            if (trader == null) continue;

            trader.m_7678_(
                spawnPos.m_123341_() + 0.5,
                spawnPos.m_123342_(),
                spawnPos.m_123343_() + 0.5,
                random.m_188501_() * 360F,
                0F
            );

            trader.getPersistentData().m_128379_(ECHO_TAG, true);
            level.m_7967_(trader);
            
            // Immediate tracking
            traderChecks.put(trader, 0);
        }

        // Track the original trader too
        traderChecks.putIfAbsent(vanillaTrader, 0);
    }

    /* -------------------------------------------------
     * LIFECYCLE MONITOR (Level Tick)
     * ------------------------------------------------- */

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (!(event.level instanceof ServerLevel level)) return;
        if (event.phase != TickEvent.Phase.END) return;
        // Without this, every server level would run this block and add more than one check per
        // trader each minute.
        if (level.m_46472_() != Level.f_46428_) return; // one check a minute, not one per dimension

        // Sync with game time every ~1 minute
        if (level.m_46467_() % TICKS_BETWEEN_CHECKS != 0) return;

        if (traderChecks.isEmpty()) return;

        traderChecks.entrySet().removeIf(entry -> {
            WanderingTrader trader = entry.getKey();
            int checks = entry.getValue();

            // Clean up immediate if gone
            if (!trader.m_6084_()) return true;

            checks++;

            if (checks >= MAX_CHECKS) {
                trader.m_142687_(Entity.RemovalReason.DISCARDED);
                return true;
            }

            entry.setValue(checks);
            trader.getPersistentData().m_128405_(CHECKS_TAG, checks); // saved with the trader
            return false;
        });
    }
}
