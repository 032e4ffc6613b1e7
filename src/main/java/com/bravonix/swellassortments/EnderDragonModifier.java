package com.bravonix.swellassortments;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "swellassortments", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class EnderDragonModifier {
    
    private static final String DATA_NAME = "swellassortments_ender_dragon_modifier";

    // Marks entities whose stats were already modified, so reloading or re-joining does not stack them
    private static final String MODIFIED_KEY = "swellassortments_health_modified";
    
    public static class WorldData extends SavedData {
        /**
         * Once true it stays true; the shown code only ever sets it to true.
         */
        private boolean enderDragonHasSpawned = false;
        
        public WorldData() {
            super();
        }
        
        public WorldData(CompoundTag tag) {
            this.enderDragonHasSpawned = tag.m_128471_("hasDragon");
        }
        
        public static WorldData load(CompoundTag tag) {
            return new WorldData(tag);
        }
        
        @Override
        public CompoundTag m_7176_(CompoundTag tag) {
            tag.m_128379_("hasDragon", this.enderDragonHasSpawned);
            return tag;
        }
        
        public boolean hasEnderDragonSpawned() {
            return this.enderDragonHasSpawned;
        }
        
        public void setEnderDragonSpawned(boolean value) {
            this.enderDragonHasSpawned = value;
            this.m_77760_(true);
        }
    }
    
    private static WorldData getOrCreateData(ServerLevel level) {
        return level.m_8895_().m_164861_(
                WorldData::load,
                WorldData::new,
                DATA_NAME
        );
    }
    
    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_()) return;
        
        // Server side only; the dragon state itself is tracked globally
        if (event.getLevel() instanceof ServerLevel serverLevel) {
            // Skip entirely when the modifier is disabled in config
            if (!Config.enableEnderDragonModifier()) return;
            
            Entity entity = event.getEntity();
            
            // Always use the Overworld for tracking to ensure global state
            ServerLevel overworld = serverLevel.m_7654_().m_129783_();
            if (overworld == null) return;
            
            // The data is always read from this level, so entities in every dimension share one
            // flag.
            WorldData data = getOrCreateData(overworld);
            
            // The Ender Dragon gets its special stats and marks the dragon as spawned
            if (entity instanceof EnderDragon dragon) {
                // Stats are applied before the flag is set. The return below keeps the dragon out
                // of the doubling branch.
                modifyEnderDragon(dragon);
                // Set the flag after applying dragon stats, so dragon gets its stats but triggers the system
                if (!data.hasEnderDragonSpawned()) {
                    data.setEnderDragonSpawned(true);
                }
                return; // Exit after handling dragon case
            }
            
            // If dragon has spawned and this is a living entity (not the dragon), double its health
            if (data.hasEnderDragonSpawned()) {
                // Once the flag is set, any entity without the marker is doubled on its next join,
                // including ones loaded from disk.
                if (entity instanceof LivingEntity livingEntity && 
                    !(livingEntity instanceof Player) &&
                    !(livingEntity instanceof EnderDragon)) {
                    doubleMaxHealth(livingEntity);
                }
            }
        }
    }
    
    private static void modifyEnderDragon(EnderDragon dragon) {
        CompoundTag persistent = dragon.getPersistentData();
        // Checked first so re-adding the same dragon never stacks the change. The marker lives in
        // the entity's persistent data.
        if (persistent.m_128471_(MODIFIED_KEY)) return;

        // Modify Ender Dragon to have Double Health and extra Armor
        AttributeInstance healthAttr = dragon.m_21051_(Attributes.f_22276_);
        if (healthAttr != null) {
            // Get the original base value directly
            double originalBase = healthAttr.m_22115_();
            // A base of 200 becomes 400.
            double newBase = originalBase * 2.0;
            healthAttr.m_22100_(newBase);
            dragon.m_21153_((float) newBase); // Set current health to new max
        }
        
        // Set the armor base value to 15
        AttributeInstance armorAttr = dragon.m_21051_(Attributes.f_22284_);
        if (armorAttr != null) {
            // The armor base is set to 15, not added to, so it replaces any earlier base value.
            armorAttr.m_22100_(15.0);
        }

        // Written even when an attribute was missing, so such a dragon is never retried.
        persistent.m_128379_(MODIFIED_KEY, true);
    }
    
    private static void doubleMaxHealth(LivingEntity entity) {
        CompoundTag persistent = entity.getPersistentData();
        if (persistent.m_128471_(MODIFIED_KEY)) return;

        AttributeInstance attr = entity.m_21051_(Attributes.f_22276_);
        if (attr != null) {
            // Get the original base value directly
            double originalBase = attr.m_22115_();
            // A base of 20 becomes 40.
            double newBase = originalBase * 2.0;
            attr.m_22100_(newBase);
            
            // Heal to full health with new max
            entity.m_21153_((float) newBase);
        }

        // Written even without the attribute, so the entity is not checked again.
        persistent.m_128379_(MODIFIED_KEY, true);
    }
}
