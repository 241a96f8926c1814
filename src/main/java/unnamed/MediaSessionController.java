/*
 * Owns one Android MediaSession. start creates it under the injected tag, attaches an empty
 * callback and marks it active. release frees the session and disposes the subscription when each
 * is set. The session lives in a field between the two calls. An IllegalArgumentException while
 * building the session is logged rather than thrown, so callers of start never see it.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import android.app.Application;
import android.media.session.MediaSession;
import com.annimon.stream.Optional;

public final class MediaSessionController implements SessionController {
    private final String sessionTag;
    private Application application;
    private PlayerHost playerManager;
    private MediaSession mediaSession = null;
    private Disposable subscription = null;

    public MediaSessionController(Application application, PlayerHost playerManager, String sessionTag) {
        this.application = application;
        this.playerManager = playerManager;
        this.sessionTag = sessionTag;
    }

    @Override
    public final void release() {
        if (mediaSession != null) {
            mediaSession.release();

            // Clearing the reference makes a second release skip the session.
            this.mediaSession = null;
        }

        if (subscription != null) {
            subscription.dispose();
        }
    }

    @Override
    public final void start() {
        try {
            this.mediaSession = new MediaSession(this.application, this.sessionTag);
            mediaSession.setCallback(new MediaSessionCallback());
            mediaSession.setActive(true);
        } catch (IllegalArgumentException error) {
            // Logs the exception's message. When getMessage returns null, map yields an empty
            // Optional, so "Error: " followed by the exception's toString is logged instead.
            Logger.error((String) Optional.ofNullable(error)
                                        .map(exception -> exception.getMessage())
                                        .orElse("Error: ".concat(String.valueOf(error))));
        }
    }
}
