package unnamed;

import dagger.internal.Factory;

/**
 * Shared single factory instance. Each call to get() builds a new, empty PlaylistImpl.
 */
public final class PlaylistFactory implements Factory {
    private static final PlaylistFactory INSTANCE = new PlaylistFactory();

    public static PlaylistFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public Object get() {
        return new PlaylistImpl();
    }
}
