package unnamed;

import java.util.List;

/**
 * The active profile as the app reads it (implemented by DbProfile). The player id has one column:
 * getPlayerId reads it and setPlayerId writes it.
 */
public interface UserAccount {
    Long getId();

    String getPortalUrl();

    void setPortalUrl(String portalUrl);

    String getLanguage();

    String getTimezone();

    /** True when the profile picks its player per channel (getChannelPlayers). */
    boolean hasChannelPlayers();

    List<ChannelPlayerChoice> getChannelPlayers();

    String getPlayerId();

    void setPlayerId(String playerId);

    boolean isProxyEnabled();

    String getProxyHost();

    int getProxyPort();
}
