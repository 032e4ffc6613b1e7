// Stand-in for Forge's event bus: calls each listener that takes the posted event, by priority, then in the order they came; none once it is canceled (no listener here asks for canceled events).
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private record Listener(Class<?> eventType, Method method, Object target, Consumer<Object> consumer, EventPriority priority) {
    }

    private final List<Listener> listeners = new ArrayList<>();

    @Override
    public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> type = statics ? (Class<?>) target : target.getClass();
        for (Method method : type.getDeclaredMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers()) == statics) {
                method.setAccessible(true);
                // Takes the first parameter's type without counting parameters; Forge rejects a
                // @SubscribeEvent method that does not take exactly one event.
                listeners.add(new Listener(method.getParameterTypes()[0], method, statics ? null : target, null, method.getAnnotation(SubscribeEvent.class).priority()));
            }
        }
        listeners.sort(Comparator.comparing(Listener::priority));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        // Records no event type, so post hands every event to this consumer; Forge reads the type
        // from the consumer and calls it only for that type.
        listeners.add(new Listener(null, null, null, (Consumer<Object>) (Consumer<?>) listener, EventPriority.NORMAL));
        listeners.sort(Comparator.comparing(Listener::priority));
    }

    @Override
    public boolean post(Event event) {
        for (Listener listener : listeners) {
            if (event.isCanceled()) break;
            if (listener.method() == null) {
                accept(listener.consumer(), event);
            } else if (listener.eventType().isInstance(event)) {
                try {
                    listener.method().invoke(listener.target(), event);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException r ? r : new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return event.isCanceled();
    }

    // A consumer's event type is erased: one that takes another type fails its cast on entry
    private static void accept(Consumer<Object> consumer, Event event) {
        try {
            consumer.accept(event);
        } catch (ClassCastException e) {
            String top = e.getStackTrace()[0].getClassName();
            if (!top.equals(EventBus.class.getName()) && !top.contains("$$Lambda")) throw e;
        }
    }
}
