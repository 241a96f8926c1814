package unnamed;

/** The update settings (UpdateSettingsEntity), as AccountStore.getSettings gives them. */
public interface ConfigEntry {
    String getKey();

    String getValue();

    Boolean isActive();

    void setSortKey(Long sortKey);

    Long getParentId();

    void setParentId(Long parentId);
}
