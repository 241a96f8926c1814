/*
 * A database row that pairs one channel of a profile, given by playlist index and channel id, with
 * a chosen player id. Through the interface it is read-only except for the player, which
 * setPlayerId replaces.
 */
package unnamed;

/** The player chosen for one channel of a profile (table of DBProfileChannelDao). */
public class ProfileChannelEntity extends BaseEntity implements ChannelPlayerChoice {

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
    public Integer getChannelId() {
        return channel_id;
    }

    @Override
    public Integer getPlaylistIndex() {
        return playlist_index;
    }

    @Override
    public String getPlayerId() {
        return player_id;
    }

    @Override
    public void setPlayerId(String playerId) {
        this.player_id = playerId;
    }
}
