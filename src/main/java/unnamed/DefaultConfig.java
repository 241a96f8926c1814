/*
 * Fixed configuration with no setters: primary is 1, while secondary and tertiary are 0.
 */
package unnamed;

public final class DefaultConfig implements ConfigReaderV2 {

    private int mode = 1;
    private int flags = 0;
    private int count = 0;

    /**
     * Package-private, so instances come only from this package, as in ConfigProviderImpl.
     */
    DefaultConfig() {
    }

    @Override
    public final int getPrimary() {
        return mode;
    }

    @Override
    public final int getSecondary() {
        return flags;
    }

    @Override
    public final int getTertiary() {
        return count;
    }
}
