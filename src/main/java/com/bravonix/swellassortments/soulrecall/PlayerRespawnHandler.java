/*
 * On a server player's respawn, sends them back to their linked anchor instead of the normal
 * spawn. This happens only if the link resolves to a loaded dimension, the block entity there is
 * an anchor owned by this player, and the anchor still holds a charge. A successful recall
 * teleports the player one block above the anchor, spends one charge and sets health to a quarter
 * of max. It also replaces all effects with three 800-tick effects, plays particles and a sound,
 * and stores an expiry tick. A depleted anchor instead clears the link and tells the player.
 */
package com.bravonix.swellassortments.soulrecall;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "swellassortments", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class PlayerRespawnHandler {

    private static final int IMMUNITY_TICKS = 800; // 40 seconds (20 ticks per second)

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        // Only server players continue; the client-side copy of the event is ignored.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        // Skip when returning from the End
        if (event.isEndConquered()) return;

        // Get the active anchor link
        AnchorDataHandler.AnchorLink link = AnchorDataHandler.getActiveAnchor(player);
        if (link == null) return;

        // Resolve target dimension
        ResourceLocation rl = ResourceLocation.m_135820_(link.dimId);
        // A failed parse ends the handler with the link untouched, so the player respawns
        // normally.
        if (rl == null) return;
        ResourceKey<Level> dimKey = ResourceKey.m_135785_(Registries.f_256858_, rl);
        ServerLevel targetLevel = player.f_8924_.m_129880_(dimKey);
        if (targetLevel == null) return;

        // Check anchor block entity
        BlockEntity be = targetLevel.m_7702_(link.pos);
        // A missing anchor or a different owner also leaves the stored link in place, so a later
        // respawn checks it again.
        if (!(be instanceof RespawnAnchorBE anchor)) return;
        if (!player.m_20148_().equals(anchor.getOwner())) return;

        // Check if anchor still has charges
        int charges = anchor.getCharges();
        // Only an empty anchor clears the link. Because ownership already matched, clearAnchor
        // also removes this anchor block and resets the player's spawn point.
        if (charges <= 0) {
            // Unlink the depleted anchor
            AnchorDataHandler.clearAnchor(player);
            player.m_5661_(Component.m_237113_("Soul Anchor depleted!"), true);
            return;
        }

        // Teleport player to anchor (1 block above)
        player.m_8999_(targetLevel,
                link.pos.m_123341_() + 0.5,
                link.pos.m_123342_() + 1.0,
                link.pos.m_123343_() + 0.5,
                player.m_146908_(),
                player.m_146909_()
        );

        // Consume a charge
        anchor.consumeCharge(targetLevel, link.pos);

        // Set health to 25% of max
        player.m_21153_(player.m_21233_() * 0.25f);

        // Clear old effects
        player.m_21219_();

        // Apply immunity effects
        player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, IMMUNITY_TICKS, 4, false, true));
        // All three effects last IMMUNITY_TICKS; the first gets amplifier 4, these two amplifier
        // 0. Their length matches the SR_ImmunityUntil value stored below as the server counter
        // plus 800.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19607_, IMMUNITY_TICKS, 0, false, true));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19608_, IMMUNITY_TICKS, 0, false, true));

        // Spawn aura particles when restored
        SoulRecallItem.spawnAuraParticles(targetLevel, player);

        // Sound when restored
        targetLevel.m_5594_(null, player.m_20183_(), SoundEvents.f_11757_, SoundSource.PLAYERS, 1.0f, 1.0f);

        // Store immunity time
        player.getPersistentData().m_128405_("SR_ImmunityUntil", player.f_8924_.m_129921_() + IMMUNITY_TICKS);
    }
}
