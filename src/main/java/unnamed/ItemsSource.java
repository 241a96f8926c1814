/*
 * Turns media storage broadcasts into Identifiable events on a PublishSubject. onReceive maps the
 * action to an id and pushes it, and observe hands out the subject itself.
 */
package unnamed;

import io.reactivex.subjects.PublishSubject;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Receives the media mount broadcasts and hands them on as events 3 (mounted) and 4 (gone). */
public class ItemsSource extends BroadcastReceiver {
    /**
     * A PublishSubject keeps no history, so subscribers get only the events that arrive after they
     * subscribe.
     */
    private final PublishSubject<Identifiable> events = PublishSubject.create();

    public PublishSubject<Identifiable> observe() {
        return events;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
            events.onNext(() -> 3);
        } else if (Intent.ACTION_MEDIA_UNMOUNTED.equals(action) || Intent.ACTION_MEDIA_REMOVED.equals(action)
                || Intent.ACTION_MEDIA_BAD_REMOVAL.equals(action) || Intent.ACTION_MEDIA_EJECT.equals(action)) {
            // Unmount, removal, bad removal and eject all count as the medium being gone. Any
            // other action emits nothing.
            events.onNext(() -> 4);
        }
    }
}
