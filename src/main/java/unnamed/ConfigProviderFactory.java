package unnamed;

import dagger.internal.Factory;

/**
 * A singleton factory, yet get returns a new ConfigProviderImpl on every call.
 */
public final class ConfigProviderFactory implements Factory {

    private static final ConfigProviderFactory INSTANCE = new ConfigProviderFactory();

    public static ConfigProviderFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object get() {
        return new ConfigProviderImpl();
    }
}
