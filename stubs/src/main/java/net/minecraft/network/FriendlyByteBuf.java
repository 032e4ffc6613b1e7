// Stand-in for Minecraft's FriendlyByteBuf: a message's bytes (the mod's message writes none).
package net.minecraft.network;

public class FriendlyByteBuf {
}
