// Stand-in for Forge.
package net.minecraftforge.eventbus.api;

import java.lang.invoke.*;
import java.lang.reflect.Method;
import java.util.*;
import java.util.function.Consumer;
import net.jodah.typetools.TypeResolver;

public class IEventBus {
    private final List<Map.Entry<Class<?>, Consumer>> listeners = new ArrayList<>();

    public <T> void addListener(Consumer<T> listener) {
        listeners.add(Map.entry(TypeResolver.resolveRawArgument(Consumer.class, listener.getClass()), listener));
    }

    public void register(Class<?> subscriber) throws IllegalAccessException {
        for (Method method : subscriber.getMethods())
            if (method.isAnnotationPresent(SubscribeEvent.class))
                listeners.add(Map.entry(method.getParameterTypes()[0], MethodHandleProxies.asInterfaceInstance(Consumer.class, MethodHandles.publicLookup().unreflect(method))));
    }

    /**
     * Returns the event, unlike Forge's post, which returns whether it was cancelled; no
     * priorities apply.
     */
    public <T> T post(T event) {
        for (var listener : listeners) if (listener.getKey().isInstance(event)) listener.getValue().accept(event);
        return event;
    }
}
