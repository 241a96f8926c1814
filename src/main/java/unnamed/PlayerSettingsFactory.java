package unnamed;

/**
 * Shared single factory instance. Each call to b() builds a fresh PlayerSettingsImpl, so no two
 * callers share settings.
 */
public final class PlayerSettingsFactory implements cxi {
    private static final PlayerSettingsFactory INSTANCE = new PlayerSettingsFactory();

    public static PlayerSettingsFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public Object b() {
        return new PlayerSettingsImpl();
    }
}
