package unnamed;

/**
 * Each call builds a fresh DefaultConfig; no instance is shared between callers.
 */
public final class ConfigProviderImpl implements ConfigProvider {

    @Override
    public final dbn<ConfigBase> provide() {
        return dbn.a(new DefaultConfig());
    }
}
