// Stand-in for Minecraft's Player: name, inventory, game mode, messages shown, attacks and item use.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory();
    private boolean creative;
    public final List<String> messages = new ArrayList<>();

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
        uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public Component m_7755_() {
        return Component.m_237113_(name);
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public boolean m_7500_() {
        return creative;
    }

    public void setCreative(boolean creative) {
        this.creative = creative;
    }

    public void m_5661_(Component message, boolean actionBar) {
        messages.add(message.getString());
    }

    // A dead player stays in its level until it respawns
    @Override
    protected void die() {
    }

    // Attacks with the fist: 1 damage from a player's damage source
    public void attack(Entity target) {
        if (target instanceof LivingEntity living) living.m_6469_(m_269291_().playerAttack(this), 1.0F);
    }

    // Right-click with the held item: the item's use
    public InteractionResultHolder<ItemStack> useHeldItem(InteractionHand hand) {
        return m_21120_(hand).m_41720_().m_7203_(level, this, hand);
    }
}
