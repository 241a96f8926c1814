/*
 * Keeps a registry of player implementations by string id and owns the player in use. It swaps
 * that player for another class on request or when the playlist selection changes. replacePlayer
 * carries the media item, settings and playing state to a new player built by reflection, then
 * pipes its status and event streams into two long-lived subjects. The registry and current player
 * are static, shared by all instances, while the current id is per instance. refreshPlayer saves
 * the current id per channel device or per user through the entity store.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import com.telvovia.stbemu.R;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.Predicate;

public final class PlayerManager implements PlayerHost {
    /**
     * This id is used when a lookup misses and for the lazily created first player. It is not
     * among the three ids the constructor registers, so it resolves only once registerPlayer adds
     * it.
     */
    private static final String DEFAULT_PLAYER_ID = "exo";

    protected Context context;
    /**
     * Static and filled by every constructor call, so each new manager re-puts the three built-in
     * entries, overwriting any earlier registerPlayer call under those tags.
     */
    private static HashMap<String, PlayerDescriptor> players = new HashMap();
    private String currentPlayerId = "";
    /**
     * Static, so all managers see the same current player, while currentPlayerId is per instance
     * and only setCurrentPlayer updates it.
     */
    private static ChannelSpec currentPlayer = null;
    private Class<? extends ChannelSpec> fallbackPlayerClass;

    protected Playlist playlistSource;
    protected AccountStore session;
    protected ChannelPlayerChoiceFactory deviceFactory;
    protected EntityStore entityStore;

    /**
     * Subscribers attach to these subjects once. They outlive individual players, so a
     * subscription survives every swap.
     */
    private PublishSubject<StatusInfo> statusSubject = PublishSubject.create();
    private PublishSubject<TrackName> eventSubject = PublishSubject.create();

    /**
     * Null until setPlayerView is called. replacePlayer hands whatever is here, null included, to
     * each new player.
     */
    private View playerView = null;
    /** The current player's streams piped into the manager's; cut when that player is swapped out. */
    private Disposable[] playerLinks = {};

    public PlayerManager(Context context, Playlist playlistSource, AccountStore session, ChannelPlayerChoiceFactory deviceFactory, EntityStore entityStore) {
        this.context = context;
        this.playlistSource = playlistSource;
        this.session = session;
        this.deviceFactory = deviceFactory;
        this.entityStore = entityStore;
        players.put("internal", new PlayerEntry(context, NativePlayer.class, R.string.internal_player_name));
        players.put("external", new PlayerEntry(context, ExternalPlayer.class, R.string.external_player_name));
        players.put("auto", new PlayerEntry(context, AutoPlayer.class, R.string.auto_player_name));

        // The subscription is not kept, so the manager reacts to every later selection for as long
        // as the playlist emits.
        playlistSource.getSelectionEvents().subscribe((item) -> {
            this.onPlaylistItemChanged(item);
        });
    }

    @Override
    public final void setFallbackPlayer(Class<? extends ChannelSpec> player) {
        this.fallbackPlayerClass = player;
    }

    @Override
    public final void registerPlayer(String tag, int nameResId, Class<? extends ChannelSpec> playerClass) {
        players.put(tag, new PlayerEntry(context, playerClass, nameResId));
    }

    @Override
    public final HashMap<String, PlayerDescriptor> getPlayers() {
        return players;
    }

    @Override
    public final String getCurrentPlayerId() {
        return currentPlayerId;
    }

    @Override
    public final synchronized ChannelSpec getCurrentPlayer() {
        // Lazy first player: it is built from the DEFAULT_PLAYER_ID class with no old player to
        // carry state from, then made current so its id is recorded. synchronized stops two
        // callers on one manager from both building it.
        if (currentPlayer == null) {
            this.setCurrentPlayer(this.getPlayer(DEFAULT_PLAYER_ID));
        }

        return currentPlayer;
    }

    /**
     * The new player is returned, not stored. getCurrentPlayer stores it through setCurrentPlayer,
     * and onPlaylistItemChanged assigns it directly.
     */
    @Override
    public final ChannelSpec replacePlayer(ChannelSpec oldPlayer, Class<? extends ChannelSpec> playerClass) {
        MediaItem mediaItem = null;
        PlaybackConfig settings = new PlaybackSettings();
        ChannelSpec player = null;
        boolean wasPlaying = false;
        // Item, settings and playing state are read before the old player is stopped and released,
        // so they can be handed to the new one.
        if (oldPlayer != null) {
            mediaItem = oldPlayer.getMediaItem();
            settings = oldPlayer.getSettings();
            wasPlaying = oldPlayer.isPlaying();
            oldPlayer.stop();
            oldPlayer.onDetach();
            // Cutting the links before release keeps the old player's later emissions out of
            // statusSubject and eventSubject.
            for (Disposable link : playerLinks) link.dispose();
            oldPlayer.saveState();
            oldPlayer.release();
        }

        // Construction falls back in three steps: the requested class, then fallbackPlayerClass,
        // then NativePlayer. Each class needs a public constructor taking a PlayerHost. A null
        // fallbackPlayerClass throws inside the second try and also ends at NativePlayer.
        try {
            player = playerClass.getConstructor(PlayerHost.class).newInstance(this);
        } catch (Exception e) {
            Logger.log(e);

            try {
                player = fallbackPlayerClass.getConstructor(PlayerHost.class).newInstance(this);
            } catch (Exception error) {
                Logger.log(error);
                player = new NativePlayer(this);
            }
        }

        // The view is set and prepare runs before the media item and settings are applied. With no
        // old player, the settings are a fresh PlaybackSettings with zero defaults.
        player.setView(playerView);
        player.prepare();
        if (mediaItem != null) {
            player.setMediaItem(mediaItem);
        }

        player.setSettings(settings);
        if (wasPlaying) {
            player.openExternal();
        }

        // The new links replace the array, so the next swap disposes exactly these two.
        playerLinks = new Disposable[] {player.getStatusStream().subscribe(statusSubject::onNext),
                player.getEventStream().subscribe(eventSubject::onNext)};
        return player;
    }

    @Override
    public final ChannelSpec setCurrentPlayer(ChannelSpec player) {
        this.currentPlayer = player;
        // Reverse lookup by exact runtime class, using equals rather than a subtype test. If no
        // entry has that class, get throws after currentPlayer has already been set. If two tags
        // share a class, HashMap iteration order picks one.
        this.currentPlayerId = (String) Stream.of(this.players).filter(entry -> matchesPlayerClass(player, entry)).map(entry -> entry.getKey()).peek(id -> onPlayerSelected(id)).findFirst().get();
        return player;
    }

    private static void onPlayerSelected(String id) {
    }

    private static boolean matchesPlayerClass(ChannelSpec player, Map.Entry entry) {
        return ((PlayerDescriptor) entry.getValue()).getPlayerClass().equals(player.getClass());
    }

    /**
     * When logged in, the first device matching the current item is used, or deviceFactory makes
     * one. That device carries the current player id. When logged out, the user carries it.
     */
    @Override
    public final void refreshPlayer() {
        final UserAccount user = session.getUser();
        if (user.hasChannelPlayers()) {
            PlaylistItem channel = playlistSource.getCurrentItem();
            // With no current item, nothing is saved, not even on the user.
            if (channel != null) {
                ChannelPlayerChoice device = (ChannelPlayerChoice) Stream.of(user.getChannelPlayers())
                                                             .filter(candidate -> matchesChannelItem(channel, candidate))
                                                             .map(candidate -> passThrough(candidate))
                                                             .findFirst()
                                                             .orElseGet(() -> resolveChannelPlayer(user, playlistSource, channel));
                device.setPlayerId(this.currentPlayerId);
                this.entityStore.save(device);
            }

        } else {
            user.setPlayerId(this.currentPlayerId);
            this.entityStore.save(user);
        }
    }

    /** The player view's context once a view is set (the Activity that ExternalPlayer starts other apps from). */
    @Override
    public final Context getContext() {
        return playerView != null ? playerView.getContext() : context;
    }

    @Override
    public final void setPlayerView(View playerView) {
        this.playerView = playerView;
    }

    @Override
    public final ChannelSpec getPlayer(String id) {
        return this.replacePlayer(this.currentPlayer, PlayerManager.getPlayerClass(id));
    }

    @Override
    public final ChannelSpec getPlayerByClass(Class<? extends ChannelSpec> playerClass) {
        return this.replacePlayer(this.currentPlayer, playerClass);
    }

    private static ChannelPlayerChoice passThrough(ChannelPlayerChoice userDevice) {
        return userDevice;
    }

    private static boolean matchesChannelItem(PlaylistItem channel, ChannelPlayerChoice device) {
        return channel.matches(device.getChannelId(), device.getPlaylistIndex());
    }

    private ChannelPlayerChoice resolveChannelPlayer(UserAccount user, Playlist playlist, PlaylistItem channel) {
        return (ChannelPlayerChoice) this.deviceFactory.createChannelPlayerChoice(user, playlist.getCurrentIndex(), channel.getItemId());
    }

    private void onPlaylistItemChanged(PlaylistItem item) {
        if (item == null) {
            return;
        }

        // Only users with per-channel players trigger a swap here; other users keep their player
        // across selection changes. The channel is re-read from playlistSource rather than taken
        // from item.
        if (this.session.getUser().hasChannelPlayers()) {
            ChannelSpec oldPlayer = this.currentPlayer;
            UserAccount user = this.session.getUser();
            PlaylistItem channel;
            Class playerClass = null;
            // hasChannelPlayers already held above, so the else branch runs only when the playlist
            // has no current item.
            if (user.hasChannelPlayers() && (channel = playlistSource.getCurrentItem()) != null) {
                // Picks the first device for this channel that has a non-null player id. A device
                // without an id is skipped rather than ending the search. If none qualifies, the
                // user's id is used.
                String id = (String) Stream.of(user.getChannelPlayers())
                                                 .filter(device -> matchesChannel(channel, device))
                                                 .map(device -> device.getPlayerId())
                                                 .filter(deviceId -> isNonNullId(deviceId))
                                                 .findFirst()
                                                 .orElseGet(() -> user.getPlayerId());
                playerClass = PlayerManager.getPlayerClass(id);
            } else {
                playerClass = PlayerManager.getPlayerClass(user.getPlayerId());
            }

            // Assigned directly, so currentPlayerId keeps the previous id.
            this.currentPlayer = this.replacePlayer(oldPlayer, playerClass);
        }
    }

    /**
     * Maps an id to a class: "internal" gives NativePlayer.class. An unknown id such as "xyz", or
     * null (since key.equals(null) is false), is logged and takes the DEFAULT_PLAYER_ID entry.
     */
    static Class<? extends ChannelSpec> getPlayerClass(String id) {
        return ((PlayerDescriptor) Stream.of(PlayerManager.players).filter((Predicate<Map.Entry<?, PlayerDescriptor>>) entry -> matchesPlayerId(id, entry)).map((Function<Map.Entry<?, PlayerDescriptor>, PlayerDescriptor>) entry -> entry.getValue()).filter(descriptor -> isValidPlayer(descriptor)).findFirst().orElseGet(() -> getFallbackPlayer(id))).getPlayerClass();
    }

    private static PlayerDescriptor getFallbackPlayer(String id) {
        Logger.log("Player with ID " + id + " not found. Falling back to " + DEFAULT_PLAYER_ID + " player!", new Object[0]);
        return PlayerManager.players.get(DEFAULT_PLAYER_ID);
    }

    private static boolean matchesPlayerId(String id, Map.Entry entry) {
        return ((String) entry.getKey()).equals(id);
    }

    private static boolean matchesChannel(PlaylistItem item, ChannelPlayerChoice device) {
        return item.matches(device.getChannelId(), device.getPlaylistIndex());
    }

    /**
     * Callers get the subject itself, so they can also push values into it.
     */
    @Override
    public final PublishSubject<StatusInfo> getStatuses() {
        return statusSubject;
    }

    @Override
    public final PublishSubject<TrackName> getEvents() {
        return eventSubject;
    }

    private static boolean isValidPlayer(PlayerDescriptor playerDescriptor) {
        return playerDescriptor != null;
    }

    private static boolean isNonNullId(String deviceId) {
        return deviceId != null;
    }
}
