// Stand-in for Forge's IEventBus.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    // A class: its static @SubscribeEvent methods; an object: its instance ones
    void register(Object target);

    <T extends Event> void addListener(Consumer<T> listener);

    // Calls each listener that takes the event; answers whether it was canceled
    boolean post(Event event);
}
