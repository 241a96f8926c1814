package unnamed;

/** The player chosen for one channel of a profile (implemented by ProfileChannelEntity). */
public interface UserDevice {
    /** Channel (playlist item) id. */
    Integer getStatus();

    /** Playlist index. */
    Integer getSortOrder();

    /** Player id. */
    String getDeviceId();

    void setName(String playerId);
}
