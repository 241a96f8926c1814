package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the analytics library's tracker (Tracker), which is not rebuilt here: it
 * keeps the parameters set on it and drops the hits given to it. Own code.
 */
public final class Tracker {
    /** Advertising-id collection flag. */
    public boolean advertisingIdCollection;

    private final Map<String, String> params = new HashMap<>();

    public void set(String key, String value) {
        params.put(key, value);
    }

    /** Exception reporting on or off. */
    public void enableExceptionReporting(boolean enabled) {
    }

    /** Automatic activity tracking on or off. */
    public void enableAutoActivityTracking(boolean enabled) {
    }

    /** Sends a hit: dropped. */
    public void send(Map<String, String> hit) {
    }
}
