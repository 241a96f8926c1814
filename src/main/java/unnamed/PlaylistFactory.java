package unnamed;

/**
 * Shared single factory instance. Each call to b() builds a new, empty PlaylistImpl.
 */
public final class PlaylistFactory implements cxi {
    private static final PlaylistFactory INSTANCE = new PlaylistFactory();

    public static PlaylistFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public Object b() {
        return new PlaylistImpl();
    }
}
