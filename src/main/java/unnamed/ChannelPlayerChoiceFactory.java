package unnamed;

/** Makes the record of the player chosen for one channel of a profile (PlayerManager.refreshPlayer). */
public interface ChannelPlayerChoiceFactory {
    Object createChannelPlayerChoice(UserAccount user, int playlistIndex, int itemId);

    /** A new ProfileChannelEntity of the profile for that channel, not yet saved. */
    ChannelPlayerChoiceFactory PROFILE_CHANNELS = (user, playlistIndex, itemId) -> {
        ProfileChannelEntity channel = new ProfileChannelEntity();
        channel.profileId = user.getId();
        channel.playlist_index = playlistIndex;
        channel.channel_id = itemId;
        return channel;
    };
}
