package journeymap.api.services;

import journeymap.api.v2.common.event.Event;
import journeymap.api.v2.common.event.EventRegistry;

public final class EventBus {
    /**
     * Hands the event to the subscribers of its type and returns it, cancelled or not.
     */
    public static Event post(Event event) {
        // Only subscribers of the event's exact class are called; with no registry none are.
        return EventRegistry.post(event);
    }
}
