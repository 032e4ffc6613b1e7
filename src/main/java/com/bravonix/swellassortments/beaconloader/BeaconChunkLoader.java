/*
 * Tracks beacon positions per server level and, every 100 ticks, turns the beacons that pass a
 * power check into chunk-force requests. Placement and break events add and remove positions in a
 * set owned by each level's BeaconChunkTicketManager, so the tracked beacons persist with that
 * level's saved data. The tick handler drops positions that no longer hold a beacon block entity.
 * It filters the rest through a reflective tier check and hands the survivors to the manager,
 * which forces a square of chunks around each.
 */
package com.bravonix.swellassortments.beaconloader;

import com.mojang.logging.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.BeaconBlock;
import net.minecraft.world.level.block.entity.BeaconBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

public class BeaconChunkLoader {
    public static final String MODID = "swellassortments";
    private static final Logger LOGGER = LogUtils.getLogger();

    private static final int SCAN_INTERVAL_TICKS = 100;
    private static final int BEACON_CHUNK_RADIUS = 2;

    /**
     * Caches the manager's own beacons set rather than a copy, so every add or remove here changes
     * the saved data; weak keys let an unloaded level's entries be collected.
     */
    private final Map<ServerLevel, Set<BlockPos>> beaconPositions = new WeakHashMap<>();
    private final Map<ServerLevel, BeaconChunkTicketManager> managers = new WeakHashMap<>();

    public BeaconChunkLoader() {
        // Setup listens on the mod bus, while the block and tick handlers on this instance are
        // registered on the Forge bus.
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::commonSetup);
        MinecraftForge.EVENT_BUS.register(this);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        LOGGER.info("[BeaconChunkLoader] Setup complete");
    }

    private Set<BlockPos> getBeaconPositions(ServerLevel level) {
        // The first lookup for a level pulls the set from its manager; later lookups reuse the
        // cached reference.
        return beaconPositions.computeIfAbsent(level, l -> getManager(l).beacons);
    }

    private BeaconChunkTicketManager getManager(ServerLevel level) {
        return managers.computeIfAbsent(level, BeaconChunkTicketManager::get);
    }

    @SubscribeEvent
    public void onBlockPlaced(BlockEvent.EntityPlaceEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        // Only beacon placements are recorded, and a repeated position collapses into the existing
        // set entry.
        if (event.getPlacedBlock().m_60734_() instanceof BeaconBlock) {
            getBeaconPositions(level).add(event.getPos());
        }
    }

    // Lowest priority: a break that another handler cancels never reaches this
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onBlockBroken(BlockEvent.BreakEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        if (event.getState().m_60734_() instanceof BeaconBlock) {
            getBeaconPositions(level).remove(event.getPos());
        }
    }

    /**
     * True only when all three reads succeed and show at least four pyramid levels, a valid base
     * and a chosen primary effect; for example, a three-level pyramid returns false even with an
     * effect set. A failed lookup, invoke or cast also yields false.
     */
    private boolean isTier4FullyPowered(BeaconBlockEntity beacon) {
        try {
            // pyramid levels field, read via reflection
            Field levelsField = BeaconBlockEntity.class.getDeclaredField("levels");
            levelsField.setAccessible(true);
            int levels = (int) levelsField.get(beacon);
            // isValidBase method
            Method isValidBaseMethod = BeaconBlockEntity.class.getDeclaredMethod("isValidBase");
            isValidBaseMethod.setAccessible(true);
            boolean validBase = (boolean) isValidBaseMethod.invoke(beacon);
            // getPrimaryEffect method
            Method getPrimaryEffectMethod = BeaconBlockEntity.class.getDeclaredMethod("getPrimaryEffect");
            getPrimaryEffectMethod.setAccessible(true);
            Object primaryEffect = getPrimaryEffectMethod.invoke(beacon);
            return levels >= 4 && validBase && primaryEffect != null;
        } catch (Exception e) {
            // If reflection fails, assume not powered
            return false;
        }
    }

    @SubscribeEvent
    public void onLevelTick(TickEvent.LevelTickEvent event) {
        // Acting only in the END phase keeps the scan to once per qualifying tick rather than
        // twice.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.level instanceof ServerLevel level)) return;
        long time = level.m_46467_();
        // With an interval of 100, time 200 runs a scan while time 250 returns early.
        if (time % SCAN_INTERVAL_TICKS != 0) return;

        BeaconChunkTicketManager manager = getManager(level);
        Set<BlockPos> beacons = getBeaconPositions(level);
        Set<BlockPos> toRemove = new HashSet<>();
        Set<BlockPos> activeBeacons = new HashSet<>();
        for (BlockPos pos : beacons) {
            BlockEntity be = level.m_7702_(pos);
            // A missing or different block entity means the beacon is gone, so its position is
            // queued for removal.
            if (!(be instanceof BeaconBlockEntity beacon)) {
                toRemove.add(pos);
                continue;
            }
            if (isTier4FullyPowered(beacon)) {
                activeBeacons.add(pos);
            }
        }
        // Removal waits until after the loop because changing the set while iterating it would
        // throw.
        beacons.removeAll(toRemove);
        // Beacons that fail the power check stay tracked but are absent from activeBeacons, so the
        // manager releases their chunks on this pass.
        manager.updateForBeacons(level, activeBeacons, BEACON_CHUNK_RADIUS);
    }
}
