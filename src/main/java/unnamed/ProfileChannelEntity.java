package unnamed;

/** The player chosen for one channel of a profile (table of DBProfileChannelDao). */
public class ProfileChannelEntity extends BaseEntity implements UserDevice {

    public Long id;
    public Long profileId;
    public Integer playlist_index;
    public Integer channel_id;
    public String player_id;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public Integer getStatus() {
        return channel_id;
    }

    @Override
    public Integer getSortOrder() {
        return playlist_index;
    }

    @Override
    public String getDeviceId() {
        return player_id;
    }

    @Override
    public void setName(String playerId) {
        this.player_id = playerId;
    }
}
