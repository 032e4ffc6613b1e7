// Stand-in for Minecraft's DamageType: a kind of damage, registered so tags can hold it.
package net.minecraft.world.damagesource;

public record DamageType(String msgId) {
}
