// Stand-in for Minecraft's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_11757_ = create("item.chorus_fruit.teleport");
    public static final SoundEvent f_12376_ = create("block.respawn_anchor.charge");
    public static final SoundEvent f_11937_ = create("block.fire.extinguish");
    public static final SoundEvent f_11913_ = create("entity.generic.explode");

    private static SoundEvent create(String name) {
        return new SoundEvent(new ResourceLocation(name));
    }
}
