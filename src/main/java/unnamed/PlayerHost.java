package unnamed;

import io.reactivex.subjects.PublishSubject;
import android.content.Context;
import android.view.View;

import java.util.HashMap;

/**
 * What a player and its users see of the player manager: the registry of players by id, the
 * current player, and the streams of the current player's state changes and messages.
 */
public interface PlayerHost {
    Context getContext();

    void setFallbackPlayer(Class<? extends ChannelSpec> player);

    void registerPlayer(String tag, int nameResId, Class<? extends ChannelSpec> playerClass);

    HashMap<String, PlayerDescriptor> getPlayers();

    String getCurrentPlayerId();

    ChannelSpec getCurrentPlayer();

    ChannelSpec replacePlayer(ChannelSpec oldPlayer, Class<? extends ChannelSpec> playerClass);

    ChannelSpec setCurrentPlayer(ChannelSpec player);

    void refreshPlayer();

    void setPlayerView(View playerView);

    ChannelSpec getPlayer(String id);

    ChannelSpec getPlayerByClass(Class<? extends ChannelSpec> playerClass);

    PublishSubject<StatusInfo> getStatuses();

    PublishSubject<TrackName> getEvents();
}
