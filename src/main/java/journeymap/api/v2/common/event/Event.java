package journeymap.api.v2.common.event;

/**
 * An event handed to its subscribers by {@link journeymap.api.services.EventBus#post}; any subscriber may cancel it.
 */
public abstract class Event {
    private boolean cancelled;

    /**
     * Only sets the flag; post still calls the remaining subscribers.
     */
    public void cancel() {
        this.cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
