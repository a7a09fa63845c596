/*
 * Holds the one log4j logger, named "journeymap", that the code shares through getLogger.
 */
package journeymap.common;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Journeymap {
    private static final Logger LOGGER = LogManager.getLogger("journeymap");

    public static Logger getLogger() {
        return LOGGER;
    }
}
