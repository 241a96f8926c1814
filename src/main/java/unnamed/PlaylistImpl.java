/*
 * Keeps items in a HashMap keyed by id, so addItem with an existing id replaces that item.
 * select() records the id even when no item has it. A found item is pushed to selectionEvents
 * subscribers; otherwise a warning is logged and getCurrentItem() then returns null. clear()
 * leaves currentId and currentIndex untouched.
 */
package unnamed;

import io.reactivex.subjects.PublishSubject;
import java.util.HashMap;
import java.util.Map;

public final class PlaylistImpl implements Playlist {
    private Map<Integer, PlaylistItem> items = new HashMap<>();
    private Integer currentId = 0;
    /**
     * Set independently of currentId, and package-visible because PlaylistItemImpl.matches reads
     * it directly.
     */
    int currentIndex = 0;
    /**
     * A PublishSubject replays nothing, so a subscriber sees only selections made after it
     * subscribes.
     */
    private PublishSubject<PlaylistItem> selectionEvents = PublishSubject.create();

    @Override
    public void clear() {
        items.clear();
    }

    @Override
    public void addItem(int id, String title, String logo) {
        items.put(id, new PlaylistItemImpl(id, title, logo, this));
    }

    @Override
    public void select(Integer id) {
        currentId = id;
        PlaylistItem item = items.get(id);
        if (item != null) {
            selectionEvents.onNext(item);
        } else {
            Logger.warn("Playlist item not found. ID: %s", id);
        }
    }

    @Override
    public PlaylistItem getCurrentItem() {
        return items.get(currentId);
    }

    @Override
    public void setCurrentIndex(int index) {
        currentIndex = index;
    }

    @Override
    public int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    public PublishSubject<PlaylistItem> getSelectionEvents() {
        return selectionEvents;
    }
}
