/*
 * A Dagger factory for PlayerManager. create stores the five providers, and get reads each one and
 * builds a new manager on every call. Each PlayerManager constructor re-registers the built-in
 * players in the shared static registry and subscribes to the playlist's selection events. So two
 * get calls give two managers that both react to the same selections when the providers return the
 * same playlist.
 */
package unnamed;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PlayerManagerFactory implements Factory<PlayerManager> {
    private final Provider<Context> contextProvider;
    private final Provider<Playlist> playlistSourceProvider;
    private final Provider<AccountStore> sessionProvider;
    private final Provider<ChannelPlayerChoiceFactory> deviceFactoryProvider;
    private final Provider<EntityStore> entityStoreProvider;

    /**
     * Private, so instances come only from create.
     */
    private PlayerManagerFactory(Provider<Context> contextProvider, Provider<Playlist> playlistSourceProvider, Provider<AccountStore> sessionProvider, Provider<ChannelPlayerChoiceFactory> deviceFactoryProvider, Provider<EntityStore> entityStoreProvider) {
        this.contextProvider = contextProvider;
        this.playlistSourceProvider = playlistSourceProvider;
        this.sessionProvider = sessionProvider;
        this.deviceFactoryProvider = deviceFactoryProvider;
        this.entityStoreProvider = entityStoreProvider;
    }

    public static PlayerManagerFactory create(Provider<Context> contextProvider, Provider<Playlist> playlistSourceProvider, Provider<AccountStore> sessionProvider, Provider<ChannelPlayerChoiceFactory> deviceFactoryProvider, Provider<EntityStore> entityStoreProvider) {
        return new PlayerManagerFactory(contextProvider, playlistSourceProvider, sessionProvider, deviceFactoryProvider, entityStoreProvider);
    }

    @Override
    public final PlayerManager get() {
        return new PlayerManager(contextProvider.get(), playlistSourceProvider.get(), sessionProvider.get(), deviceFactoryProvider.get(), entityStoreProvider.get());
    }
}
