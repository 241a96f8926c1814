/*
 * Stores one entry's id, title and logo together with its owning PlaylistImpl, and has no setters.
 * Lombok's generated equals compares all four fields, and PlaylistImpl keeps Object identity
 * equality, so items with equal ids from different playlists are unequal. matches() reads the
 * playlist's currentIndex at call time.
 */
package unnamed;

import lombok.EqualsAndHashCode;

@EqualsAndHashCode
public final class PlaylistItemImpl implements PlaylistItem {
    private int itemId;
    private String title;
    private String logo;
    private PlaylistImpl playlist;

    PlaylistItemImpl(int itemId, String title, String logo, PlaylistImpl playlist) {
        this.itemId = itemId;
        this.title = title;
        this.logo = logo;
        this.playlist = playlist;
    }

    @Override
    public String toString() {
        return "PlaylistItem(id=" + itemId + ", title=" + title + ", logo=" + logo + ", playlist=" + playlist + ")";
    }

    @Override
    public int getItemId() {
        return itemId;
    }

    // True when this item has the given id and the playlist is at the given index.
    @Override
    public boolean matches(Integer currentId, Integer index) {
        return currentId.equals(this.itemId) && index.equals(this.playlist.currentIndex);
    }
}
