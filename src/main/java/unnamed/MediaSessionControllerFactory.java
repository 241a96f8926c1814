package unnamed;

import android.app.Application;

/**
 * Every b() makes a new controller. The providers are asked each time, so the tag can differ
 * between instances.
 */
public final class MediaSessionControllerFactory implements cxi<MediaSessionController> {
    private final dhh<Application> applicationProvider;
    private final dhh<? extends PlayerHost> playerManagerProvider;
    private final dhh<String> sessionTagProvider;

    public MediaSessionControllerFactory(dhh<Application> applicationProvider, dhh<? extends PlayerHost> playerManagerProvider, dhh<String> sessionTagProvider) {
        this.applicationProvider = applicationProvider;
        this.playerManagerProvider = playerManagerProvider;
        this.sessionTagProvider = sessionTagProvider;
    }

    @Override
    public final MediaSessionController b() {
        return new MediaSessionController(this.applicationProvider.b(), this.playerManagerProvider.b(), this.sessionTagProvider.b());
    }
}
