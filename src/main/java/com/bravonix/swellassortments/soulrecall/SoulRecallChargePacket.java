package com.bravonix.swellassortments.soulrecall;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

// Client pulse sent while the Soul Recall item is held; it carries no data
public class SoulRecallChargePacket {

    public SoulRecallChargePacket() {
    }

    public SoulRecallChargePacket(FriendlyByteBuf buf) {
    }

    public void encode(FriendlyByteBuf buf) {
    }

    // Server side: keep the sender's charge alive
    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> SoulRecallChargeManager.onClientPulse(ctx.get().getSender()));
        ctx.get().setPacketHandled(true);
    }
}
