package unnamed;

import io.reactivex.subjects.PublishSubject;

/** The channels the portal plays from; selecting one is announced on getSelectionEvents (PlaylistImpl). */
public interface Playlist {
    void clear();

    void addItem(int id, String title, String logo);

    void select(Integer id);

    PlaylistItem getCurrentItem();

    void setCurrentIndex(int index);

    int getCurrentIndex();

    PublishSubject<PlaylistItem> getSelectionEvents();
}
