/*
 * Holds a fixed track index and name; the language given to the constructor is the name getName
 * returns.
 */
package unnamed;

public final class TrackEntry implements TrackName {

    private final int    index;

    private final String name;

    public TrackEntry(int index, String language) {

        this.index = index;
        name = language;
    }

    @Override
    public final String getName() {

        return name;
    }

}
