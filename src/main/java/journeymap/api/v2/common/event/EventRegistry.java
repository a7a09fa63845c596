/*
 * Keeps one subscriber list per event class in a static map, and each new registry enters itself
 * there. post finds the list by the event's exact class.
 */
package journeymap.api.v2.common.event;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import journeymap.common.Journeymap;

/**
 * The subscribers of one event type, in the order they subscribed.
 */
public class EventRegistry<E extends Event> {
    private static final Map<Class<?>, EventRegistry<?>> REGISTRIES = new ConcurrentHashMap<>();

    private final List<Consumer<E>> subscribers = new ArrayList<>();

    public EventRegistry(Class<E> eventType) {
        // A second registry for the same class replaces the first, whose subscribers post then no
        // longer reaches.
        REGISTRIES.put(eventType, this);
    }

    public void subscribe(String modId, Consumer<E> subscriber) {
        Journeymap.getLogger().debug("{} subscribed to {}", modId, subscriber);
        subscribers.add(subscriber);
    }

    @SuppressWarnings("unchecked")
    public static <E extends Event> E post(E event) {
        // An exact class match, so an event subclass doesn't find its parent's registry.
        var registry = (EventRegistry<E>) REGISTRIES.get(event.getClass());
        if (registry != null) {
            // A snapshot is iterated, so a subscription made during a post counts from the next
            // one. Every subscriber is called even after one cancels.
            List.copyOf(registry.subscribers).forEach(subscriber -> subscriber.accept(event));
        }
        return event;
    }
}
