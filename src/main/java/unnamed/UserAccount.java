package unnamed;

import java.util.List;

/**
 * The active profile as the app reads it (implemented by DbProfile). The player id has one column:
 * getWebsite reads it and setJobTitle writes it.
 */
public interface UserAccount {
    Long getId();

    String getPortalUrl();

    void setPostalCode(String portalUrl);

    String getLanguage();

    String getTimezone();

    /** True when the profile picks its player per channel (getDevices). */
    boolean isLoggedIn();

    List<UserDevice> getDevices();

    String getWebsite();

    void setJobTitle(String playerId);

    boolean isProxyEnabled();

    String getProxyHost();

    int getProxyPort();
}
