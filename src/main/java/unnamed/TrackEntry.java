package unnamed;

/**
 * Only the name is exposed; it holds the language passed in.
 */
public final class TrackEntry implements TrackName {

    private final int    index;

    private final String name;

    public TrackEntry(int _index, String _language) {

        index = _index;
        name = _language;
    }

    @Override
    public final String getName() {

        return name;
    }

}
