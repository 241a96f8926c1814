package unnamed;

import dagger.internal.Factory;

/**
 * A singleton factory, yet get returns a new ConfigProviderImpl on every call.
 */
public final class ConfigFactory implements Factory {

    private static final ConfigFactory INSTANCE = new ConfigFactory();

    public static ConfigFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object get() {
        return new ConfigProviderImpl();
    }
}
