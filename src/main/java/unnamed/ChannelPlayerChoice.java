package unnamed;

/** The player chosen for one channel of a profile (implemented by ProfileChannelEntity). */
public interface ChannelPlayerChoice {
    /** Channel (playlist item) id. */
    Integer getChannelId();

    /** Playlist index. */
    Integer getPlaylistIndex();

    /** Player id. */
    String getPlayerId();

    void setPlayerId(String playerId);
}
