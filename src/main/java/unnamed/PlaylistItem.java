package unnamed;

/** One channel of the playlist (PlaylistItemImpl). */
public interface PlaylistItem {
    int getItemId();

    boolean matches(Integer currentId, Integer index);
}
