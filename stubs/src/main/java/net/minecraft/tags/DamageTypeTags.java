// Stand-in for Minecraft's DamageTypeTags.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public class DamageTypeTags {
    public static final TagKey<DamageType> f_268415_ = TagKey.create(Registries.DAMAGE_TYPE, new ResourceLocation("is_explosion"));
}
