/*
 * Gives a player a temporary bonus after respawning or on a direct call to activate, and shows
 * particles for a short time. Both entry points call player.m_7911_(20.0F) and put the player into
 * two WeakHashMaps. onServerTick counts down the bonus and lowers it in steps, and onPlayerTick
 * counts down the particles. Logging out removes the player from both maps.
 */
package com.bravonix.swellassortments;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "swellassortments", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class RespawnHearts {
    /**
     * Holds the players whose bonus is still counting down; onServerTick removes each entry once
     * its time runs out.
     */
    private static final Map<Player, AbsorptionData> absorptionTimers = new WeakHashMap<>();
    /**
     * Maps each player to the player ticks left for particles; an entry is removed when its count
     * reaches zero.
     */
    private static final Map<Player, Integer> particleTimers = new WeakHashMap<>();
    
    /**
     * Tracks one player's bonus: the amount still granted, the ticks until it ends, and the ticks
     * until the next step down.
     */
    private static class AbsorptionData {
        float amount;
        int ticksRemaining;
        int decayTimer;
        
        AbsorptionData(float amount, int ticksRemaining) {
            this.amount = amount;
            this.ticksRemaining = ticksRemaining;
            // The first step down comes 600 ticks after the grant; onServerTick resets the timer
            // to 600 after each step.
            this.decayTimer = 600;
        }
    }
    
    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!Config.enableRespawnAbsorption()) {
            return;
        }
        
        Player player = event.getEntity();
        
        // Leaving the End is a respawn without a death
        if (!(player instanceof ServerPlayer) || event.isEndConquered()) {
            return;
        }
        
        player.m_7911_(20.0F);
        // With 12000 ticks and a drop of 2.0 every 600 ticks, the amount reaches 0 after ten
        // drops, at tick 6000; the entry is removed at tick 12000.
        absorptionTimers.put(player, new AbsorptionData(20.0F, 12000));
        particleTimers.put(player, 200);
    }
    
    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        Player player = event.getEntity();
        absorptionTimers.remove(player);
        particleTimers.remove(player);
    }
    
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Runs once per server tick, in the END phase, so each timer loses exactly one tick per
        // server tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        
        // Returning true drops the entry; an expired entry first gets m_7911_(0), so nothing is
        // left over after tick 12000.
        absorptionTimers.entrySet().removeIf(entry -> {
            Player player = entry.getKey();
            AbsorptionData data = entry.getValue();
            
            data.ticksRemaining--;
            data.decayTimer--;
            
            if (data.decayTimer <= 0 && data.amount > 0) {
                data.amount = Math.max(0, data.amount - 2.0F);
                // The new value is never higher than what player.m_6103_() returns right now; for
                // example, 18.0 against 5.0 sets 5.0.
                float clamped = Math.min(data.amount, player.m_6103_());
                player.m_7911_(clamped);
                data.decayTimer = 600;
            }
            
            if (data.ticksRemaining <= 0) {
                player.m_7911_(0);
                return true;
            }
            
            absorptionTimers.put(player, data);
            return false;
        });
    }
    
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        
        Player player = event.player;
        Level level = player.m_9236_();
        
        if (!(level instanceof ServerLevel)) {
            return;
        }
        
        if (particleTimers.containsKey(player)) {
            // With a start of 200, particles are tried on 199 ticks; the tick that brings the
            // count to 0 removes the entry and spawns nothing.
            int ticks = particleTimers.get(player) - 1;
            
            if (ticks > 0) {
                spawnEndRodParticle(player, level);
                particleTimers.put(player, ticks);
            } else {
                particleTimers.remove(player);
            }
        }
    }
    
    private static void spawnEndRodParticle(Player player, Level level) {
        // Only a 0 from m_188503_(5) lets a particle spawn, so most ticks spawn nothing.
        if (level.f_46441_.m_188503_(5) != 0) {
            return;
        }
        
        // The x and z offsets are centred on the player by subtracting 0.5 before scaling; y only
        // adds upward.
        double x = player.m_20185_() + (level.f_46441_.m_188500_() - 0.5) * 2.0;
        double y = player.m_20186_() + level.f_46441_.m_188500_() * 2.0;
        double z = player.m_20189_() + (level.f_46441_.m_188500_() - 0.5) * 2.0;
        
        ((ServerLevel) level).m_8767_(
            ParticleTypes.f_123810_,
            x, y, z,
            0, 0, 0.1, 0, 1.0
        );
    }
    
    /**
     * Same grant as a respawn, but only the config switch is checked, because the parameter is
     * already a ServerPlayer.
     */
    public static void activate(ServerPlayer player) {
        if (!Config.enableRespawnAbsorption()) {
            return;
        }
        
        player.m_7911_(20.0F);
        absorptionTimers.put(player, new AbsorptionData(20.0F, 12000));
        particleTimers.put(player, 200);
    }
}
