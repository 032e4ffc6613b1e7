// Stand-in for Minecraft's Attributes.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    public static final Attribute f_22276_ = new Attribute(20.0);
    public static final Attribute f_22284_ = new Attribute(0.0);
}
