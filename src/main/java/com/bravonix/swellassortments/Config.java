/*
 * Declares the mod's boolean switches on one ForgeConfigSpec and exposes each through a getter
 * that reads its current value. Every entry is defined on the shared BUILDER before SPEC is built
 * from it, which works because static fields initialise in declaration order; an entry added after
 * SPEC would not be part of the spec. Callers such as AntiPlayerPillage and EnderDragonModifier
 * call the getters on each event, so a reloaded value takes effect on the next event without extra
 * handling. Every entry defaults to true.
 */
package com.bravonix.swellassortments;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

/**
 * Config loading events are posted on the mod event bus, hence bus = MOD here, while the gameplay
 * handlers use the default bus.
 */
@Mod.EventBusSubscriber(modid = "swellassortments", bus = Mod.EventBusSubscriber.Bus.MOD)
public class Config
{
    /**
     * Shared by every definition below; each define call adds its entry to the spec that build
     * later produces.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    /**
     * Read by both AntiPlayerPillage handlers, so switching it off also stops the effects granted
     * on hurt, not only the cancelling.
     */
    public static final ForgeConfigSpec.BooleanValue CANCEL_DAMAGE_TO_PROTECTED_ENTITIES = BUILDER
            .comment("Cancel damage to protected entities from players and environment")
            .define("cancelDamageToProtectedEntities", true);

    public static final ForgeConfigSpec.BooleanValue ENABLE_FIRE_CONTROL = BUILDER
            .comment("Enable fire control logic for wooden blocks")
            .define("enableFireControl", true);

    public static final ForgeConfigSpec.BooleanValue ENABLE_RESPAWN_ABSORPTION = BUILDER
            .comment("Enable absorption hearts on player respawn")
            .define("enableRespawnAbsorption", true);

    public static final ForgeConfigSpec.BooleanValue ENABLE_DIRE_WOLF_SUBSTITUTION = BUILDER
            .comment("Enable replacement of vanilla wolves with dire wolves")
            .define("enableDireWolfSubstitution", true);

    public static final ForgeConfigSpec.BooleanValue PROTECT_WAYSTONES = BUILDER
            .comment("Prevent players from breaking waystones")
            .define("protectWaystones", true);

    public static final ForgeConfigSpec.BooleanValue ENABLE_ECHO_TRADERS = BUILDER
            .comment("If true, vanilla wandering trader spawns will echo additional traders near other players.")
            .define("enableEchoTraders", true);

    /**
     * Checked by EnderDragonModifier on every entity join; turning it off stops new changes but
     * does not undo stats already marked as modified.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_ENDER_DRAGON_MODIFIER = BUILDER
            .comment("Enable the Ender Dragon modifier system.",
                    "When enabled: Ender Dragon gets Double Health and an additional 15 Armor points.",
                    "After first Ender Dragon spawns, ALL living entities (except players) that spawn anywhere get doubled max health.")
            .define("enableEnderDragonModifier", true);

    public static final ForgeConfigSpec.BooleanValue PROTECT_STATUES = BUILDER
            .comment("If true, players in survival mode cannot break Goddess/Demon statues from the Paraglider mod.")
            .define("protectStatues", true);

    public static final ForgeConfigSpec.BooleanValue REPLACE_LEADS_DROPPED = BUILDER
            .comment("If true, lead items dropped into the world become string.")
            .define("replaceLeadsDropped", true);

    /**
     * The stored key is the capitalised HorseLeashing, unlike the other keys; renaming it would
     * leave existing config files holding a key the spec no longer reads.
     */
    public static final ForgeConfigSpec.BooleanValue HORSE_LEASHING = BUILDER
            .comment("If true, a horse led by a player cannot be tied to a fence or leashed again, does not despawn, and is unleashed when its player leaves or dies.")
            .define("HorseLeashing", true);

    public static final ForgeConfigSpec.BooleanValue ENABLE_FOREST_SPAWN = BUILDER
            .comment("If true, players first joining in a forest are moved onto dirt-like ground.")
            .define("enableForestSpawn", true);

    public static final ForgeConfigSpec.BooleanValue ENABLE_MYCELIUM_SPAWN = BUILDER
            .comment("If true, the first player to join is moved to the closest mushroom fields.")
            .define("enableMyceliumSpawn", true);

    /**
     * Must stay after every define, since entries added to BUILDER later are not part of this
     * spec.
     */
    public static final ForgeConfigSpec SPEC = BUILDER.build();

    /**
     * Each getter reads the live value on every call; Forge throws if a value is read before the
     * config has loaded.
     */
    public static boolean cancelDamageToProtectedEntities() {
        return CANCEL_DAMAGE_TO_PROTECTED_ENTITIES.get();
    }

    public static boolean enableFireControl() {
        return ENABLE_FIRE_CONTROL.get();
    }

    public static boolean enableRespawnAbsorption() {
        return ENABLE_RESPAWN_ABSORPTION.get();
    }

    public static boolean enableDireWolfSubstitution() {
        return ENABLE_DIRE_WOLF_SUBSTITUTION.get();
    }

    public static boolean protectWaystones() {
        return PROTECT_WAYSTONES.get();
    }

    public static boolean enableEchoTraders() {
        return ENABLE_ECHO_TRADERS.get();
    }

    public static boolean enableEnderDragonModifier() {
        return ENABLE_ENDER_DRAGON_MODIFIER.get();
    }

    public static boolean protectStatues() {
        return PROTECT_STATUES.get();
    }

    public static boolean replaceLeadsDropped() {
        return REPLACE_LEADS_DROPPED.get();
    }

    public static boolean HorseLeashing() {
        return HORSE_LEASHING.get();
    }

    public static boolean enableForestSpawn() {
        return ENABLE_FOREST_SPAWN.get();
    }

    public static boolean enableMyceliumSpawn() {
        return ENABLE_MYCELIUM_SPAWN.get();
    }

    @SubscribeEvent
    public static void onLoad(final ModConfigEvent.Loading event) {

        // Config values are read on demand through the getters
    }

    @SubscribeEvent
    public static void onReload(final ModConfigEvent.Reloading event) {

        // Config values are read on demand through the getters
    }
}
