package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the analytics library's hit builders (HitBuilders, obfuscated as apg), which are
 * not rebuilt here. Own code.
 */
public final class apg {
    /** Screen view hit builder. */
    public static final class a {
        private final Map<String, String> hit = new HashMap<>();

        public a a(String key, String value) {
            hit.put(key, value);
            return this;
        }

        public Map<String, String> a() {
            return new HashMap<>(hit);
        }
    }
}
