package unnamed;

import android.app.Application;
import android.support.v4.media.session.MediaSessionCompat;

/**
 * Holds one media session, created in start and torn down in release.
 */
public final class MediaSessionController implements SessionController {
    private final String sessionTag;
    private Application application;
    private PlayerHost playerManager;
    private MediaSessionCompat mediaSession = null;
    private Disposable subscription = null;

    public MediaSessionController(Application application, PlayerHost playerManager, String sessionTag) {
        this.application = application;
        this.playerManager = playerManager;
        this.sessionTag = sessionTag;
    }

    /**
     * A null session is skipped, so release after a failed start leaves the session alone.
     */
    @Override
    public final void release() {
        MediaSessionCompat session = this.mediaSession;
        if (session != null) {
            session.a.b();
            for (MediaSessionCompat.h listener : session.b) {
                listener.a();
            }

            // Cleared so a second release does not touch the same session.
            this.mediaSession = null;
        }

        Disposable subscription = this.subscription;
        if (subscription != null) {
            subscription.dispose();
        }
    }

    @Override
    public final void start() {
        try {
            this.mediaSession = new MediaSessionCompat(this.application, this.sessionTag);
            MediaSessionCompat mediaSession = this.mediaSession;
            mediaSession.a(new MediaSessionCallback());
            mediaSession.a.a();
        } catch (IllegalArgumentException error) {
            // Logs the exception message, or "Error: " plus the exception's toString.
            Logger.error((String) Maybe2.of(error)
                                        .map(exception -> exception.getMessage())
                                        .orElse("Error: ".concat(String.valueOf(error))));
        }
    }
}
