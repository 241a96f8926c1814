package unnamed;

import dagger.internal.Factory;

/**
 * Shared single factory instance. Each call to get() builds a fresh PlayerSettingsImpl, so no two
 * callers share settings.
 */
public final class PlayerSettingsFactory implements Factory {
    private static final PlayerSettingsFactory INSTANCE = new PlayerSettingsFactory();

    public static PlayerSettingsFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public Object get() {
        return new PlayerSettingsImpl();
    }
}
