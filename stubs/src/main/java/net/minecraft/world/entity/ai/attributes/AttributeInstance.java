// Stand-in for Minecraft's AttributeInstance: an entity's value of an attribute (no modifiers here).
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
    private double baseValue;

    public AttributeInstance(Attribute attribute) {
        baseValue = attribute.defaultValue;
    }

    public double m_22115_() {
        return baseValue;
    }

    public void m_22100_(double value) {
        baseValue = value;
    }
}
