package unnamed;

import android.content.Context;

/**
 * Each b() builds a new manager. That constructor re-registers the built-ins in the shared map
 * and adds another playlist subscription.
 */
public final class PlayerManagerFactory implements cxi<PlayerManager> {
    private final dhh<Context> contextProvider;
    private final dhh<Playlist> playlistSourceProvider;
    private final dhh<Session> channelSourceProvider;
    private final dhh<DeviceFactory> resolverProvider;
    private final dhh<EntityStore> requesterProvider;

    /**
     * Private; instances come from create.
     */
    private PlayerManagerFactory(dhh<Context> contextProvider, dhh<Playlist> playlistSourceProvider, dhh<Session> channelSourceProvider, dhh<DeviceFactory> resolverProvider, dhh<EntityStore> requesterProvider) {
        this.contextProvider = contextProvider;
        this.playlistSourceProvider = playlistSourceProvider;
        this.channelSourceProvider = channelSourceProvider;
        this.resolverProvider = resolverProvider;
        this.requesterProvider = requesterProvider;
    }

    public static PlayerManagerFactory create(dhh<Context> contextProvider, dhh<Playlist> playlistSourceProvider, dhh<Session> channelSourceProvider, dhh<DeviceFactory> resolverProvider, dhh<EntityStore> requesterProvider) {
        return new PlayerManagerFactory(contextProvider, playlistSourceProvider, channelSourceProvider, resolverProvider, requesterProvider);
    }

    @Override
    public final PlayerManager b() {
        // The providers are asked on every b(), not when the factory is created.
        return new PlayerManager(contextProvider.b(), playlistSourceProvider.b(), channelSourceProvider.b(), resolverProvider.b(), requesterProvider.b());
    }
}
