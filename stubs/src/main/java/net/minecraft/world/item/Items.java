// Stand-in for Minecraft's Items: the items the mod names, registered when this class loads.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Items {
    public static final Item f_42655_ = register("lead");
    public static final Item LEAD = f_42655_;
    public static final Item f_42401_ = register("string");

    private static Item register(String name) {
        Item item = new Item(new Item.Properties());
        BuiltInRegistries.ITEM.register(new ResourceLocation(name), item);
        return item;
    }
}
