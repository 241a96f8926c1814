package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the analytics library's tracker (obfuscated as apj), which is not rebuilt here: it
 * keeps the parameters set on it and drops the hits given to it. Own code.
 */
public final class apj {
    /** Advertising-id collection flag. */
    public boolean a;

    private final Map<String, String> params = new HashMap<>();

    public void a(String key, String value) {
        params.put(key, value);
    }

    /** Exception reporting on or off. */
    public void b(boolean enabled) {
    }

    /** Automatic activity tracking on or off. */
    public void a(boolean enabled) {
    }

    /** Sends a hit: dropped. */
    public void a(Map<String, String> hit) {
    }
}
