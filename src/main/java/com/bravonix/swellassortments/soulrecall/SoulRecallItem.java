/*
 * Gives the Soul Recall item its hold-to-use behaviour. Using it starts the held-use state in the
 * given hand, then the client starts the FOV animation and the server starts the charge timer in
 * SoulRecallChargeManager. Releasing it stops the animation and cancels the server charge, so
 * letting go before the charge completes never teleports. spawnAuraParticles is a static helper
 * that the charge manager calls at both ends of a teleport.
 */
package com.bravonix.swellassortments.soulrecall;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

import org.joml.Vector3f;

public class SoulRecallItem extends Item {

    public SoulRecallItem(Properties props) {
        super(props);
    }

    /* ------------------------------------------------------------------ */
    /* Use‑animation plumbing */
    /* ------------------------------------------------------------------ */
    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW; // simple pulling motion
    }

    @Override
    public int m_8105_(ItemStack stack) {
        // At 20 ticks per second, 72000 ticks is one hour, far beyond the 3-second charge, so the
        // use does not run out while charging.
        return 72000;
    } // hold indefinitely

    /* ------------------------------------------------------------------ */
    /* Right‑click handling – client FOV & server timer kick‑off */
    /* ------------------------------------------------------------------ */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        player.m_6672_(hand);

        // The branches split the work by side: the f_46443_ branch drives ClientFovAnimator, and
        // the other hands a ServerPlayer to the charge manager.
        if (level.f_46443_) {
            ClientFovAnimator.startCharging(); // start FOV anim
        } else if (player instanceof ServerPlayer sp) {
            SoulRecallChargeManager.startCharging(sp);
        }
        // The stack is returned unchanged; an item is used up only in performTeleport after a full
        // charge.
        return InteractionResultHolder.m_19096_(player.m_21120_(hand));
    }

    /* ------------------------------------------------------------------ */
    /* Released – stop FOV animator and cancel server charge */
    /* ------------------------------------------------------------------ */
    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        if (level.f_46443_) {
            ClientFovAnimator.stopCharging();
        }
        // This is a separate check, not an else branch, so the server cancel depends only on the
        // entity type.
        if (entity instanceof ServerPlayer sp) {
            SoulRecallChargeManager.cancelCharging(sp);
        }
    }

    /**
     * Sends 40 single dust particles, each in a random colour from PARTICLE_COLORS, scattered in a
     * box around the player. Example: x draws of 0.25 and 0.75 give offsets of -0.5 and +0.5
     * blocks; a y draw of 0.5 puts the particle one block above py.
     */
    public static void spawnAuraParticles(ServerLevel level, ServerPlayer player) {
        double px = player.m_20185_();
        double py = player.m_20186_() + 1.0; // hips height ~1
        double pz = player.m_20189_();

        for (int i = 0; i < 40; i++) {
            // Random soul‑like colour (purple/teal)
            float[] rgb = PARTICLE_COLORS[level.f_46441_.m_188503_(PARTICLE_COLORS.length)];
            DustParticleOptions particle = new DustParticleOptions(new Vector3f(rgb[0], rgb[1], rgb[2]), 1.0F);

            double ox = (level.f_46441_.m_188500_() - 0.5) * 2.0; // ±1 block
            double oy = level.f_46441_.m_188500_() * 2.0; // 0‑2 blocks up
            double oz = (level.f_46441_.m_188500_() - 0.5) * 2.0;

            // A count of 1 with zero delta and zero speed places each particle exactly at its
            // computed point, so the spread comes only from the random offsets.
            level.m_8767_(
                    particle,
                    px + ox, py + oy, pz + oz,
                    1, // count
                    0, 0, 0, // delta
                    0.0 // speed
            );
        }
    }

    // Soul theme colours (RGB 0‑1)
    public static final float[][] PARTICLE_COLORS = {
            { 0.67f, 0.34f, 0.90f }, // purple
            { 0.18f, 0.70f, 0.65f }, // teal
            { 0.59f, 0.26f, 0.70f }, // lilac
            { 0.50f, 0.18f, 0.50f }, // magenta‑soul
            { 0.17f, 0.80f, 0.70f } // sky blue
    };
}
