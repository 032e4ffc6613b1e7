/*
 * Stops beds being used in the two dimensions matched by isExplosiveDimension, along two paths. At
 * server start, every item of a block in BlockTags.f_13038_ gets a dispenser behavior that returns
 * the stack unchanged in those dimensions. Elsewhere it hands off to the behavior registered
 * before, which is read from DispenserBlock's private registry field by reflection. Right-clicking
 * a block with such an item in those dimensions is cancelled with FAIL and a message to the
 * player. If the field cannot be found, the wrapper has nothing to hand off to and returns the
 * stack in every dimension.
 */
package com.bravonix.swellassortments;

import com.mojang.logging.LogUtils;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.dispenser.DispenseItemBehavior;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

import org.slf4j.Logger;

@Mod.EventBusSubscriber(modid = "swellassortments")
public class BedBlocker {

    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Resolved once when the class loads; null means no earlier dispenser behavior can be read.
     */
    private static final Field DISPENSER_REGISTRY_FIELD;

    static {
        Field f = null;
        try {
            // First try SRG name (for release builds)
            f = ObfuscationReflectionHelper.findField(DispenserBlock.class, "f_52661_"); // SRG name for DISPENSER_REGISTRY
        } catch (Exception e) {
            LOGGER.warn("Failed to resolve dispenser registry by SRG name, trying deobf name", e);
            try {
                // Fallback to deobf name (for dev)
                f = ObfuscationReflectionHelper.findField(DispenserBlock.class, "DISPENSER_REGISTRY");
            } catch (Exception ex) {
                LOGGER.error("Unable to resolve DispenserBlock dispenser registry field at all; bed dispenser patch will be disabled", ex);
            }
        }
        if (f != null) {
            // The registry field is private and static, so it must be made accessible before
            // get(null) can read it.
            f.setAccessible(true);
        }
        DISPENSER_REGISTRY_FIELD = f;
    }

    @SubscribeEvent
    public static void onServerStarting(ServerStartingEvent event) {
        // If the tag is not present in the registry, ifPresent skips the whole patch and nothing
        // is logged.
        BuiltInRegistries.f_256975_.m_203431_(BlockTags.f_13038_).ifPresent(tag -> {

            List<Item> bedItems = tag.m_203614_()
                    .map(Holder::m_203334_)
                    .map(Block::m_5456_)
                    .filter(item -> item instanceof BlockItem)
                    .toList();

            for (Item item : bedItems) {
                // Read before m_52672_ replaces the entry, so the lambda captures the earlier
                // behavior rather than itself.
                DispenseItemBehavior original = getExistingBehavior(item);

                DispenserBlock.m_52672_(item, (source, stack) -> {
                    Level level = source.m_7727_();

                    if (isExplosiveDimension(level)) {
                        // Returning the same stack leaves the item in the dispenser with nothing
                        // dispensed.
                        return stack; // Cancel dispense
                    }

                    return original != null ? original.m_6115_(source, stack) : stack;
                });
            }

            LOGGER.info("Bed dispenser behavior patched for Nether and End");
        });
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Level level = event.getLevel();
        if (level.f_46443_) return;

        ItemStack stack = event.getItemStack();
        if (!(stack.m_41720_() instanceof BlockItem blockItem)) return;

        Block block = blockItem.m_40614_();
        // Uses the same block tag as the dispenser patch, so both paths cover the same items.
        if (!block.m_204297_().m_203656_(BlockTags.f_13038_)) return;

        if (isExplosiveDimension(level)) {
            event.setCanceled(true);
            // Cancelling stops the placement; FAIL is the result reported for the cancelled
            // interaction.
            event.setCancellationResult(InteractionResult.FAIL);

            event.getEntity().m_5661_(
                    Component.m_237113_("Beds cannot be placed in this dimension"),
                    true
            );
        }
    }

    private static boolean isExplosiveDimension(Level level) {
        return level.m_46472_() == Level.f_46429_ || level.m_46472_() == Level.f_46430_;
    }

    @SuppressWarnings("unchecked")
    private static DispenseItemBehavior getExistingBehavior(Item item) {
        // Null here, on any reflection failure, or when the item has no registered entry; the
        // wrapper treats null as returning the stack.
        if (DISPENSER_REGISTRY_FIELD == null) return null;
        try {
            Map<Item, DispenseItemBehavior> behaviorMap =
                    (Map<Item, DispenseItemBehavior>) DISPENSER_REGISTRY_FIELD.get(null);
            return behaviorMap.get(item);
        } catch (Exception e) {
            LOGGER.warn("Failed to access dispenser behavior for {}", item, e);
        }
        return null;
    }
}
