// Stand-in for Minecraft's LivingEntity: attributes, health, absorption, effects, hands, item use, hurt and death.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private final ItemStack[] hands = {ItemStack.EMPTY, ItemStack.EMPTY};
    private ItemStack useItem = ItemStack.EMPTY;
    private float health;
    private float absorption;
    private LivingEntity lastHurtByMob;

    protected LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
        attributes.put(Attributes.f_22276_, new AttributeInstance(Attributes.f_22276_));
        attributes.put(Attributes.f_22284_, new AttributeInstance(Attributes.f_22284_));
        attributes.get(Attributes.f_22276_).m_22100_(type.maxHealth);
        health = type.maxHealth;
    }

    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.get(attribute);
    }

    public float m_21233_() {
        return (float) attributes.get(Attributes.f_22276_).m_22115_();
    }

    public float getHealth() {
        return health;
    }

    public void m_21153_(float health) {
        this.health = Math.max(0, Math.min(health, m_21233_()));
    }

    public float m_6103_() {
        return absorption;
    }

    public void m_7911_(float amount) {
        absorption = Math.max(0, amount);
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0;
    }

    public LivingEntity m_21188_() {
        return lastHurtByMob;
    }

    // Posts LivingAttackEvent (canceled: no harm), then LivingHurtEvent; at 0 health, LivingDeathEvent
    public boolean m_6469_(DamageSource source, float amount) {
        if (!m_6084_() || MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source))) return false;
        if (source.m_7639_() instanceof LivingEntity attacker) lastHurtByMob = attacker;
        LivingHurtEvent hurt = new LivingHurtEvent(this, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt)) return false;
        // Absorption, armor and invulnerability ticks are not applied and no LivingDamageEvent is
        // posted in this stub, unlike Minecraft's hurt, which uses all of them.
        m_21153_(health - hurt.getAmount());
        if (health <= 0 && !MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this))) die();
        return true;
    }

    public void kill() {
        m_6469_(m_269291_().generic(), Float.MAX_VALUE);
    }

    protected void die() {
        m_142687_(RemovalReason.KILLED);
    }

    // Posts MobEffectEvent.Applicable (DENY: not applied), then MobEffectEvent.Added; a weaker effect does not replace a stronger one
    public boolean m_7292_(MobEffectInstance effect) {
        MobEffectInstance current = effects.get(effect.m_19544_());
        MobEffectEvent.Applicable applicable = new MobEffectEvent.Applicable(this, effect);
        MinecraftForge.EVENT_BUS.post(applicable);
        if (applicable.getResult() == Event.Result.DENY) return false;
        MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Added(this, effect));
        if (current != null && current.m_19564_() > effect.m_19564_()) return false;
        // An equal or stronger effect replaces the current one whole in this stub, unlike
        // Minecraft, which merges durations and keeps a weaker, longer effect hidden underneath.
        effects.put(effect.m_19544_(), effect);
        return true;
    }

    public MobEffectInstance m_21124_(MobEffect effect) {
        return effects.get(effect);
    }

    /**
     * Effects are cleared without posting MobEffectEvent.Remove in this stub, unlike Minecraft,
     * which posts it for each effect.
     */
    public boolean m_21219_() {
        boolean any = !effects.isEmpty();
        effects.clear();
        return any;
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return hands[hand.ordinal()];
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        hands[hand.ordinal()] = stack;
    }

    public ItemStack m_21205_() {
        return m_21120_(InteractionHand.MAIN_HAND);
    }

    public ItemStack getMainHandItem() {
        return m_21205_();
    }

    public void m_6672_(InteractionHand hand) {
        if (!m_6117_()) useItem = m_21120_(hand);
    }

    public boolean m_6117_() {
        return !useItem.isEmpty();
    }

    public ItemStack m_21211_() {
        return useItem;
    }

    public void m_5810_() {
        useItem = ItemStack.EMPTY;
    }

    // Letting go of use: the item's releaseUsing, then stop
    public void releaseUsingItem() {
        // This stub passes 0 as the time left, unlike Minecraft, which passes the remaining use
        // ticks.
        if (m_6117_()) useItem.m_41720_().m_5551_(useItem, level, this, 0);
        m_5810_();
    }
}
