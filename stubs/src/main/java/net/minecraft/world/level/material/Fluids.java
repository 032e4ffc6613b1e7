// Stand-in for Minecraft's Fluids: only the empty fluid (no liquids here).
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Fluids {
    public static final Fluid EMPTY = new Fluid();

    static {
        BuiltInRegistries.FLUID.register(new ResourceLocation("empty"), EMPTY);
    }
}
