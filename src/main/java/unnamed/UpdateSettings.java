package unnamed;

/** The update settings (UpdateSettingsEntity), as AccountStore.getSettings gives them. */
public interface UpdateSettings {
    String getTimeToInstall();

    String getDaysToInstall();

    Boolean isAutoUpdateEnabled();

    void setNextCheckTimestamp(Long nextCheckTimestamp);

    Long getLastCheckTimestamp();

    void setLastCheckTimestamp(Long lastCheckTimestamp);
}
