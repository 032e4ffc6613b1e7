// Stand-in for Forge's SimpleChannel: a message sent to the server goes through its encoder and decoder to its handler.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class SimpleChannel {
    private record Message<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    private final Map<Class<?>, Message<?>> messages = new HashMap<>();

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        messages.put(type, new Message<>(encoder, decoder, handler));
    }

    // From the client's player to the server's player of the same UUID
    @SuppressWarnings("unchecked")
    public <M> void sendToServer(M message) {
        Message<M> registered = (Message<M>) messages.get(message.getClass());
        if (registered == null) throw new IllegalArgumentException("Unregistered message " + message.getClass());
        FriendlyByteBuf buf = new FriendlyByteBuf();
        registered.encoder().accept(message, buf);
        Minecraft minecraft = Minecraft.m_91087_();
        NetworkEvent.Context context = new NetworkEvent.Context(
                minecraft.getSingleplayerServer().getPlayer(minecraft.f_91074_.m_20148_()));
        // The handler runs at once on the calling thread here, whereas Forge sends the packet over
        // the connection and calls the handler later on a network thread.
        registered.handler().accept(registered.decoder().apply(buf), () -> context);
    }
}
