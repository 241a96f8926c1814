package unnamed;

import android.content.Context;

/**
 * Each b() builds a new manager. That constructor re-registers the built-ins in the shared map
 * and adds another playlist subscription.
 */
public final class PlayerManagerFactory implements cxi<PlayerManager> {
    private final dhh<Context> contextProvider;
    private final dhh<Playlist> playlistSourceProvider;
    private final dhh<Session> sessionProvider;
    private final dhh<DeviceFactory> deviceFactoryProvider;
    private final dhh<EntityStore> entityStoreProvider;

    /**
     * Private; instances come from create.
     */
    private PlayerManagerFactory(dhh<Context> contextProvider, dhh<Playlist> playlistSourceProvider, dhh<Session> sessionProvider, dhh<DeviceFactory> deviceFactoryProvider, dhh<EntityStore> entityStoreProvider) {
        this.contextProvider = contextProvider;
        this.playlistSourceProvider = playlistSourceProvider;
        this.sessionProvider = sessionProvider;
        this.deviceFactoryProvider = deviceFactoryProvider;
        this.entityStoreProvider = entityStoreProvider;
    }

    public static PlayerManagerFactory create(dhh<Context> contextProvider, dhh<Playlist> playlistSourceProvider, dhh<Session> sessionProvider, dhh<DeviceFactory> deviceFactoryProvider, dhh<EntityStore> entityStoreProvider) {
        return new PlayerManagerFactory(contextProvider, playlistSourceProvider, sessionProvider, deviceFactoryProvider, entityStoreProvider);
    }

    @Override
    public final PlayerManager b() {
        // The providers are asked on every b(), not when the factory is created.
        return new PlayerManager(contextProvider.b(), playlistSourceProvider.b(), sessionProvider.b(), deviceFactoryProvider.b(), entityStoreProvider.b());
    }
}
