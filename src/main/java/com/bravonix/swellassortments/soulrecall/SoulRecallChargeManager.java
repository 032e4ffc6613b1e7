/*
 * Runs the server half of a hold-to-teleport item. A charge is two timestamps in the player's
 * persistent data: startCharging or onClientPulse writes them, and clear removes them. On each
 * end-of-tick pass the server drops the charge if the held-item check fails or no pulse arrived
 * within TIMEOUT_MS. After CHARGE_MS of charging it moves the player to their linked anchor
 * through performTeleport. The teleport also stores an absolute-tick deadline that
 * onMobEffectApplicable reads to deny effects, and onDeath removes a linked anchor that has no
 * charges left.
 */
package com.bravonix.swellassortments.soulrecall;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Server-side charge / teleport manager for Soul Recall.
 * Client simply pulses while right-click is held.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SoulRecallChargeManager {

    // Keys stored in player PersistentData
    private static final String KEY_START = "SR_Start";
    /**
     * KEY_START marks when the charge began and never moves; KEY_LAST is the heartbeat, advanced
     * by every client pulse.
     */
    private static final String KEY_LAST = "SR_Last";

    private static final int CHARGE_MS = 3_000; // 3 seconds
    private static final int TIMEOUT_MS = 500; // heartbeat timeout

    /* ------------------------------------------------------------------ */
    /* Public API                                                          */
    /* ------------------------------------------------------------------ */
    public static void startCharging(ServerPlayer player) {
        // Both keys get the same time, so the first tick sees a gap of zero instead of tripping
        // the heartbeat timeout.
        CompoundTag data = player.getPersistentData();
        long now = System.currentTimeMillis();
        data.m_128356_(KEY_START, now);
        data.m_128356_(KEY_LAST, now);
    }

    public static void cancelCharging(ServerPlayer player) {
        clear(player);
    }

    public static void onClientPulse(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        // A pulse only counts while the player-side check passes and the m_21211_ stack holds a
        // SoulRecallItem; any other pulse clears the charge instead.
        if (player.m_6117_() && player.m_21211_().m_41720_() instanceof SoulRecallItem) {
            long now = System.currentTimeMillis();
            // The start is written only when the check on KEY_START fails, so an ongoing charge
            // keeps its original start while KEY_LAST advances each pulse. A pulse can also begin
            // a charge on its own.
            if (!data.m_128441_(KEY_START))
                data.m_128356_(KEY_START, now);
            data.m_128356_(KEY_LAST, now);
        } else {
            clear(player);
        }
    }

    /* ------------------------------------------------------------------ */
    /* Server tick                                                        */
    /* ------------------------------------------------------------------ */
    @SubscribeEvent
    public static void onTick(TickEvent.PlayerTickEvent event) {
        if (!(event.player instanceof ServerPlayer player))
            return;
        // Checking only the END phase gives one evaluation per player tick.
        if (event.phase != TickEvent.Phase.END)
            return;

        CompoundTag data = player.getPersistentData();
        // The presence of KEY_START is the whole "is charging" state; after clear removes it,
        // later ticks stop here.
        if (!data.m_128441_(KEY_START))
            return;

        // Not right-clicking anymore → cancel
        if (!player.m_6117_() || !(player.m_21211_().m_41720_() instanceof SoulRecallItem)) {
            clear(player);
            return;
        }

        long now = System.currentTimeMillis();
        long start = data.m_128454_(KEY_START);
        long last = data.m_128454_(KEY_LAST);

        // Example: start 1000, last pulse 3900, now 4000 gives a gap of 100, which is within 500.
        // Elapsed time is 3000, which meets CHARGE_MS, so the player teleports. If the last pulse
        // had been 3400, the gap of 600 would cancel the charge first.
        if (now - last > TIMEOUT_MS) {
            clear(player);
            return;
        }

        if (now - start >= CHARGE_MS) {
            performTeleport(player);
            // Clearing after every attempt, successful or not, means one charge gives at most one
            // teleport. A failed lookup inside performTeleport still uses up the charge.
            clear(player);
        }
    }

    /* ------------------------------------------------------------------ */
    /* Teleport logic                                                      */
    /* ------------------------------------------------------------------ */
    private static void performTeleport(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        // Only a missing link gets a message; an unknown dimension, a wrong block entity or a
        // different owner returns silently.
        AnchorDataHandler.AnchorLink link = AnchorDataHandler.getActiveAnchor(player);
        if (link == null) {
            player.m_5661_(Component.m_237113_("No Soul Anchor linked!"), true);
            return;
        }

        ResourceKey<Level> dimKey = ResourceKey.m_135785_(Registries.f_256858_,
                ResourceLocation.m_135820_(link.dimId));
        ServerLevel targetLevel = player.f_8924_.m_129880_(dimKey);
        if (targetLevel == null)
            return;

        BlockEntity be = targetLevel.m_7702_(link.pos);
        if (!(be instanceof RespawnAnchorBE anchor) || !player.m_20148_().equals(anchor.getOwner()))
            return;

        // The charge count is read before any change to the anchor, and it alone decides between
        // consuming a charge and destroying the anchor.
        int preCharges = anchor.getCharges();

        // --- Departure effects at source ---
        ServerLevel current = player.m_284548_();
        // Departure effects run before the move, so they use the old level and position. The
        // arrival effects after the move use the new ones.
        SoulRecallItem.spawnAuraParticles(current, player);
        current.m_5594_(
                null,
                player.m_20183_(),
                SoundEvents.f_11757_,
                SoundSource.PLAYERS,
                1.0F,
                1.0F);

        // --- Teleport ---
        player.m_8999_(targetLevel,
                link.pos.m_123341_() + 0.5,
                link.pos.m_123342_() + 1.1,
                link.pos.m_123343_() + 0.5,
                player.m_146908_(), player.m_146909_());

        // --- Arrival effects at destination ---
        SoulRecallItem.spawnAuraParticles(targetLevel, player);
        targetLevel.m_5594_(
                null,
                player.m_20183_(),
                SoundEvents.f_11757_,
                SoundSource.PLAYERS,
                1.0F,
                1.0F);

        // --- Penalties ---
        player.m_21153_(player.m_21233_() * 0.25f);
        player.m_21219_();
        // All three effects share IMMUNITY_TICKS as their duration, so they end at the same tick
        // as the immunity window stored below.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, IMMUNITY_TICKS, 4));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19607_, IMMUNITY_TICKS, 0));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19608_, IMMUNITY_TICKS, 0));

        // --- Immunity flag (absolute server tick) ---
        data.m_128405_("SR_ImmunityUntil", player.f_8924_.m_129921_() + IMMUNITY_TICKS);

        // --- Charges / anchor handling ---
        if (preCharges == 0) {
            // An anchor that had no charges is destroyed and unlinked, so the next recall reports
            // "No Soul Anchor linked!". Otherwise one charge is taken and the link stays.
            anchor.destroyAnchor(targetLevel, link.pos);
            AnchorDataHandler.clearAnchor(player);
        } else {
            anchor.consumeCharge(targetLevel, link.pos);
        }

        // Consume one item from the stack
        ItemStack stack = player.m_21211_(); // the stack being used, in either hand
        // The stack is checked again, because only a SoulRecallItem stack is shrunk.
        if (stack.m_41720_() instanceof SoulRecallItem) {
            stack.m_41774_(1); // 1 use
        }
        player.m_5810_();
    }

    /**
     * Static final, so it can be used in performTeleport even though it is declared below it.
     */
    private static final int IMMUNITY_TICKS = 20 * 40; // 40 s → 800 ticks

    /**
     * Removes both keys together, because onTick reads KEY_LAST only after finding KEY_START.
     */
    private static void clear(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        data.m_128473_(KEY_START);
        data.m_128473_(KEY_LAST);
    }

    /*
     * ------------------------------------------------------------------
     * Block harmful MobEffects while the immunity flag is active
     * ------------------------------------------------------------------
     */
    @SubscribeEvent
    public static void onMobEffectApplicable(MobEffectEvent.Applicable event) {
        if (!(event.getEntity() instanceof ServerPlayer player))
            return;

        CompoundTag data = player.getPersistentData();
        int until = data.m_128451_("SR_ImmunityUntil"); // absolute tick

        // Example: a teleport at tick 5000 stores 5800, so effects are filtered on ticks 5000 to
        // 5799 and allowed again from tick 5800.
        if (player.f_8924_.m_129921_() < until) {
            MobEffect eff = event.getEffectInstance().m_19544_();
            if (!eff.m_19486_()) { // deny only *harmful* effects
                event.setResult(Event.Result.DENY);
            }
        }
    }

    // Destroy an empty linked anchor when the player dies
    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player))
            return;

        AnchorDataHandler.AnchorLink link = AnchorDataHandler.getActiveAnchor(player);
        if (link == null)
            return;

        ResourceKey<Level> dimKey = ResourceKey.m_135785_(Registries.f_256858_,
                ResourceLocation.m_135820_(link.dimId));
        ServerLevel level = player.f_8924_.m_129880_(dimKey);
        if (level == null)
            return;

        BlockEntity be = level.m_7702_(link.pos);
        if (be instanceof RespawnAnchorBE anchor) {
            // A charged anchor survives death and stays linked; only an empty one is destroyed and
            // unlinked.
            if (anchor.getCharges() == 0) {
                anchor.destroyAnchor(level, link.pos);
                AnchorDataHandler.clearAnchor(player);
            }
        }
    }
}
