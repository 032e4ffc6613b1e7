/*
 * Shields a fixed set of entity types while the config switch is on, in two stages. The attack
 * handler cancels any hit whose source m_7639_ is a Player, and for the villagergolemhealer type
 * it also cancels damage in DamageTypeTags.f_268415_. Hits that still land reach the hurt handler,
 * which applies effects chosen by type. The f_20460_ type gets f_19605_ and f_19597_ and sends
 * part of the damage back at m_21188_. The healer gets f_19605_, which can step up one amplifier,
 * plus f_19597_, and the other types get f_19605_ alone.
 */
package com.bravonix.swellassortments;

import java.util.Objects;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "swellassortments")
public class AntiPlayerPillage {

    /**
     * Holds registry keys, not EntityType objects, so the healer from another mod can be listed by
     * id alone. requireNonNull makes class loading fail if a listed vanilla type has no key.
     */
    private static final Set<ResourceLocation> PROTECTED = Set.of(
            Objects.requireNonNull(ForgeRegistries.ENTITY_TYPES.getKey(EntityType.f_20492_)),
            Objects.requireNonNull(ForgeRegistries.ENTITY_TYPES.getKey(EntityType.f_20460_)),
            Objects.requireNonNull(ForgeRegistries.ENTITY_TYPES.getKey(EntityType.f_20553_)),
            new ResourceLocation("villagergolemhealer", "villagergolemhealer")
    );

    /**
     * Same id as the last PROTECTED entry; both handlers compare against this to pick the healer
     * branches, so the two must change together.
     */
    private static final ResourceLocation HEALER_ID =
            new ResourceLocation("villagergolemhealer", "villagergolemhealer");

    /**
     * Effect length in ticks: 120 is 6 seconds at 20 ticks per second. Every effect this class
     * applies uses it.
     */
    private static final int BASE_DURATION = 120;

    @SubscribeEvent
    public static void onAttack(LivingAttackEvent event) {
        // With the switch off, nothing is cancelled here, and onHurt also returns, so no effects
        // are granted either.
        if (!Config.cancelDamageToProtectedEntities()) return;

        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(event.getEntity().m_6095_());
        // A type with no registry key gives null and is treated as unprotected.
        if (id == null || !PROTECTED.contains(id)) return;

        // Player damage is cancelled outright; returning skips the healer tag test, which could
        // only cancel again.
        if (event.getSource().m_7639_() instanceof Player) {
            event.setCanceled(true);
            return;
        }

        // Healer is also shielded from damage carrying this tag
        if (id.equals(HEALER_ID)) {
            // Non-player damage to the other protected types is left alone here and arrives at
            // onHurt.
            if (event.getSource().m_269533_(DamageTypeTags.f_268415_)) {
                event.setCanceled(true);
            }
        }
    }

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        // Only hits that onAttack let through get here, so these effects answer damage from
        // non-player sources.
        if (!Config.cancelDamageToProtectedEntities()) return;

        LivingEntity entity = event.getEntity();
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        if (id == null || !PROTECTED.contains(id)) return;

        // The key of f_20460_ is looked up again on each call rather than kept in a constant.
        if (id.equals(ForgeRegistries.ENTITY_TYPES.getKey(EntityType.f_20460_))) {
            applyStandardSurvival(entity);
            applyIronGolemThorns(entity, event.getAmount());
        }
        else if (id.equals(HEALER_ID)) {
            applyRampingRegen(entity);
        }
        else {
            entity.m_7292_(new MobEffectInstance(
                    MobEffects.f_19605_,
                    BASE_DURATION,
                    0,
                    false,
                    true
            ));
        }
    }

    private static void applyStandardSurvival(LivingEntity entity) {
        entity.m_7292_(new MobEffectInstance(
                MobEffects.f_19605_,
                BASE_DURATION,
                0,
                false,
                true
        ));
        entity.m_7292_(new MobEffectInstance(
                MobEffects.f_19597_,
                BASE_DURATION,
                0,
                false,
                true
        ));
    }

    /**
     * Reflects 15% of the incoming amount, with a floor of 1. For example, 10 damage sends back
     * 1.5, and 4 damage gives 0.6, which is raised to 1.0. The damage source is built from the
     * golem's m_269291_ with the golem as the entity. Nothing is sent when m_21188_ returns null
     * or the amount is zero or negative.
     */
    private static void applyIronGolemThorns(LivingEntity golem, float incomingDamage) {
        LivingEntity attacker = golem.m_21188_();

        if (attacker != null && incomingDamage > 0.0f) {
            float reflected = Math.max(1.0f, incomingDamage * 0.15f);
            attacker.m_6469_(golem.m_269291_().m_269374_(golem), reflected);
        }
    }

    /**
     * The amplifier rises by one step at most. If the healer already has f_19605_ at amplifier 0,
     * it is reapplied at 1. With no current effect, or at any other amplifier, it is applied at 0.
     */
    private static void applyRampingRegen(LivingEntity healer) {
        int amplifier = 0;

        MobEffectInstance currentRegen = healer.m_21124_(MobEffects.f_19605_);

        // If already at level I, upgrade to level II
        if (currentRegen != null && currentRegen.m_19564_() == 0) {
            amplifier = 1;
        }

        healer.m_7292_(new MobEffectInstance(
                MobEffects.f_19605_,
                BASE_DURATION,
                amplifier,
                false,
                true
        ));

        healer.m_7292_(new MobEffectInstance(
                MobEffects.f_19597_,
                BASE_DURATION,
                0,
                false,
                true
        ));
    }

}
