package unnamed;

import android.content.Context;

/**
 * Each get() builds a new manager. That constructor re-registers the built-ins in the shared map
 * and adds another playlist subscription.
 */
public final class PlayerManagerFactory implements Factory<PlayerManager> {
    private final Provider<Context> contextProvider;
    private final Provider<Playlist> playlistSourceProvider;
    private final Provider<Session> channelSourceProvider;
    private final Provider<DeviceFactory> resolverProvider;
    private final Provider<EntityStore> requesterProvider;

    /**
     * Private; instances come from create.
     */
    private PlayerManagerFactory(Provider<Context> contextProvider, Provider<Playlist> playlistSourceProvider, Provider<Session> channelSourceProvider, Provider<DeviceFactory> resolverProvider, Provider<EntityStore> requesterProvider) {
        this.contextProvider = contextProvider;
        this.playlistSourceProvider = playlistSourceProvider;
        this.channelSourceProvider = channelSourceProvider;
        this.resolverProvider = resolverProvider;
        this.requesterProvider = requesterProvider;
    }

    public static PlayerManagerFactory create(Provider<Context> contextProvider, Provider<Playlist> playlistSourceProvider, Provider<Session> channelSourceProvider, Provider<DeviceFactory> resolverProvider, Provider<EntityStore> requesterProvider) {
        return new PlayerManagerFactory(contextProvider, playlistSourceProvider, channelSourceProvider, resolverProvider, requesterProvider);
    }

    @Override
    public final PlayerManager get() {
        // The providers are asked on every get(), not when the factory is created.
        return new PlayerManager(contextProvider.get(), playlistSourceProvider.get(), channelSourceProvider.get(), resolverProvider.get(), requesterProvider.get());
    }
}
