package unnamed;

/**
 * A singleton factory, yet b returns a new ConfigProviderImpl on every call.
 */
public final class ConfigFactory implements cxi {

    private static final ConfigFactory INSTANCE = new ConfigFactory();

    public static ConfigFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object b() {
        return new ConfigProviderImpl();
    }
}
