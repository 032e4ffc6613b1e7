// Stand-in for Minecraft's MobEffects: the effects the mod names, registered when this class loads.
package net.minecraft.world.effect;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class MobEffects {
    public static final MobEffect f_19597_ = register("slowness", false);
    public static final MobEffect f_19605_ = register("regeneration", true);
    public static final MobEffect f_19606_ = register("resistance", true);
    public static final MobEffect f_19607_ = register("fire_resistance", true);
    public static final MobEffect f_19608_ = register("water_breathing", true);

    private static MobEffect register(String name, boolean beneficial) {
        MobEffect effect = new MobEffect(beneficial);
        BuiltInRegistries.MOB_EFFECT.register(new ResourceLocation(name), effect);
        return effect;
    }
}
