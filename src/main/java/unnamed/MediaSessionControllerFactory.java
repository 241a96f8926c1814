/*
 * A Dagger factory whose get builds a new MediaSessionController on every call. It reads the
 * application, player host and session tag from their providers at that moment, so nothing is
 * cached between calls.
 */
package unnamed;

import android.app.Application;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MediaSessionControllerFactory implements Factory<MediaSessionController> {
    private final Provider<Application> applicationProvider;
    /**
     * The wildcard lets a provider of any PlayerHost subtype be passed.
     */
    private final Provider<? extends PlayerHost> playerManagerProvider;
    private final Provider<String> sessionTagProvider;

    public MediaSessionControllerFactory(Provider<Application> applicationProvider, Provider<? extends PlayerHost> playerManagerProvider, Provider<String> sessionTagProvider) {
        this.applicationProvider = applicationProvider;
        this.playerManagerProvider = playerManagerProvider;
        this.sessionTagProvider = sessionTagProvider;
    }

    @Override
    public final MediaSessionController get() {
        return new MediaSessionController(this.applicationProvider.get(), this.playerManagerProvider.get(), this.sessionTagProvider.get());
    }
}
