package journeymap.client.log;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import journeymap.common.Journeymap;

public class JMLogger {
    /**
     * Grows by one entry per distinct message and is never cleared.
     */
    private static final Set<String> LOGGED = ConcurrentHashMap.newKeySet();

    /**
     * Logs an error the first time a message is seen, and not again.
     */
    public static void throwLogOnce(String message, Throwable t) {
        // Keyed by message alone, so a different throwable with the same message is not logged.
        if (LOGGED.add(message)) {
            Journeymap.getLogger().error(message, t);
        }
    }
}
