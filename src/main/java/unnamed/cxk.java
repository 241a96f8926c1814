package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Provider of a map whose values come from one provider each; every b() builds the map anew.
 */
public final class cxk<K, V> implements cxi<Map<K, V>> {
    private final Map<K, dhh<V>> providers;

    public cxk(Map<K, dhh<V>> providers, byte unused) {
        this.providers = Collections.unmodifiableMap(providers);
    }

    public static <K, V> a<K, V> a() {
        return new a<>();
    }

    @Override
    public Map<K, V> b() {
        Map<K, V> result = new LinkedHashMap<>();
        for (Map.Entry<K, dhh<V>> entry : providers.entrySet()) {
            result.put(entry.getKey(), entry.getValue().b());
        }
        return Collections.unmodifiableMap(result);
    }

    /** Builder of the provider map, in insertion order. */
    public static final class a<K, V> {
        public final Map<K, dhh<V>> a = new LinkedHashMap<>();

        public a<K, V> a(K key, dhh<V> provider) {
            a.put(cxm.a(key, "key"), cxm.a(provider, "provider"));
            return this;
        }
    }
}
