package com.bravonix.swellassortments;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Both sets hold horses through weak keys, so a horse nothing else references drops out by itself.
 * They are only touched from server-side handlers.
 */
@Mod.EventBusSubscriber(modid = "swellassortments")
public class HorseLeashRewrite {
    // Horses tracked so their leash state can be checked each tick
    private static final Set<AbstractHorse> protectedHorses = Collections.newSetFromMap(new WeakHashMap<>());
    // Horses that should have their leash state validated on the next server tick (all worlds)
    private static final Set<AbstractHorse> pendingValidation = Collections.newSetFromMap(new WeakHashMap<>());

    /**
     * The config is read on every call rather than cached, so a change applies from the next event
     * on. The sets keep their entries while the feature is off.
     */
    private static boolean isRewriteEnabled() {
        return Config.HorseLeashing();
    }

    // Stop a player from tying a horse they are leading to a fence (the server ties it whatever either hand holds)
    @SubscribeEvent
    public static void onFenceInteract(PlayerInteractEvent.RightClickBlock event) {
        if (!isRewriteEnabled()) return;
        Player player = event.getEntity();
        Level level = player.level();
        if (level.isClientSide) return;
        if (!level.getBlockState(event.getPos()).is(BlockTags.FENCES)) return;

        BlockPos pos = event.getPos();
        // Check for horses nearby that are leashed, cancel if any horse is leashed by this player within range
        List<Mob> nearby = level.getEntitiesOfClass(Mob.class, new AABB(pos).inflate(7));
        for (Mob m : nearby) {
            if (m instanceof AbstractHorse h) {
                if (h.getLeashHolder() == player) {
                    // This cancels every right-click on the fence while the player leads a nearby
                    // horse, not only the tie action.
                    event.setCanceled(true);
                    return;
                }
            }
        }
    }

    // Stop lead interactions with a horse this player is already leading
    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (!isRewriteEnabled()) return;
        interceptHorseLeash(event.getTarget(), event.getEntity(), event);
    }

    @SubscribeEvent
    public static void onEntityInteractSpecific(PlayerInteractEvent.EntityInteractSpecific event) {
        if (!isRewriteEnabled()) return;
        interceptHorseLeash(event.getTarget(), event.getEntity(), event);
    }

    private static void interceptHorseLeash(Entity target, Player player, PlayerInteractEvent event) {
        if (!(target instanceof AbstractHorse horse)) return;
        ItemStack stack = player.getMainHandItem();
        // Only the main hand is checked. A lead held in the off hand lets the interaction through.
        if (!stack.is(Items.LEAD)) return;
        // If this horse is already leashed by this player, cancel the interaction
        if (horse.getLeashHolder() == player) {
            event.setCanceled(true);
        }
    }

    // On join: ensure clean state
    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (!isRewriteEnabled()) return;
        Entity entity = event.getEntity();
        if (!(entity instanceof AbstractHorse horse)) return;
        // Only the server's horses: the client's level joins its own copies on the client thread
        if (event.getLevel().isClientSide) return;
        // Keep the horse from despawning naturally
        horse.setPersistenceRequired();
        // Validate on the next tick to handle entities that joined via chunk load before level ticking
        pendingValidation.add(horse);
        // Track horse for per-tick leash checks
        protectedHorses.add(horse);
    }

    private static void validateHorseLeash(AbstractHorse horse) {
        if (!isRewriteEnabled()) return;
        // If persisted leashed state but no holder, clear it
        if (horse.isLeashed() && horse.getLeashHolder() == null) {
            safelyDropLeash(horse);
        }
        // The saved form is checked as well as isLeashed(). A "Leash" compound holding a "UUID"
        // while no holder is resolved also gets the leash dropped.
        CompoundTag tag = new CompoundTag();
        horse.saveWithoutId(tag);
        if (tag.contains("Leash") && tag.getCompound("Leash").contains("UUID") && horse.getLeashHolder() == null) {
            safelyDropLeash(horse);
        }
    }

    // Validate pending horses and clear leashes whose player holder is gone
    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (!isRewriteEnabled()) return;
        if (event.level.isClientSide || event.phase != TickEvent.Phase.END) return;
        // Validate all pending horses from this or previous ticks across all worlds
        if (!pendingValidation.isEmpty()) {
            // The first server level to finish its tick drains the whole set, including horses in
            // other levels. Each horse is checked once and then removed.
            pendingValidation.removeIf(h -> {
                validateHorseLeash(h);
                return true; // remove processed entries
            });
        }
        // Check every tracked horse in this level
        protectedHorses.removeIf(h -> {
            // Remove from set if no longer alive; skip (keep) horses of other levels
            if (!h.isAlive()) return true;
            // The horse is kept without a check, and the tick of its own level handles it.
            if (h.level() != event.level) return false;
            // When leash holder is removed/logged out, ensure we clear state on a tick
            if (h.isLeashed()) {
                Entity holder = h.getLeashHolder();
                // Only player holders are checked, so a horse tied to a fence keeps its leash.
                if (holder instanceof Player p && (p.isRemoved() || !p.isAlive())) {
                    safelyDropLeash(h);
                }
            }
            return false; // keep tracking
        });
    }

    private static void safelyDropLeash(AbstractHorse horse) {
        if (!isRewriteEnabled()) return;
        // Clear riders and vehicle before dropping the leash
        if (!horse.getPassengers().isEmpty()) {
            // Riders and vehicle are cleared first, so the horse is free of both before its leash
            // goes.
            horse.ejectPassengers();
        }
        if (horse.isPassenger()) {
            horse.stopRiding();
        }
        horse.dropLeash(true, true);
        // Set leashHolder to null via API then clear tag
        horse.setLeashedTo(null, true);
        // Only the "Leash" key is removed from the Forge persistent-data tag. Other keys there
        // stay.
        horse.getPersistentData().remove("Leash");
    }

    // Keep tracking horses that leave the level
    @SubscribeEvent
    public static void onEntityRemoved(EntityLeaveLevelEvent event) {
        if (!isRewriteEnabled()) return;
        Entity entity = event.getEntity();
        if (!(entity instanceof AbstractHorse horse)) return;
        if (horse.level().isClientSide) return;
        // A leaving horse is added rather than removed. The tick drops it once isAlive() turns
        // false.
        protectedHorses.add(horse);
    }
}
