/*
 * Database row and Gson-mapped object for update settings, with some columns reachable through the
 * UpdateSettings interface. Every column is a boxed type, so any can be null, and all are null
 * after the empty constructor. Setters change only this object in memory; nothing here writes to
 * the database.
 */
package unnamed;

import com.telvovia.stbemu.core.db.impl.models.DBUpdateSettingsDao;
import com.google.gson.annotations.Expose;

/**
 * The UpdateSettings methods read and write the columns they are named after.
 */
public class UpdateSettingsEntity extends BaseEntity implements UpdateSettings {

    public Long id;

    @Expose
    public Boolean auto_check_updates;

    @Expose
    public Long last_check_timestamp;

    @Expose
    public Long next_check_timestamp;

    @Expose
    public Boolean use_root;

    @Expose
    public Boolean auto_update_enabled;

    @Expose
    public String days_to_install;

    @Expose
    public String time_to_install;

    public UpdateSettingsEntity(Long id, Boolean auto_check_updates, Long last_check_timestamp, Long next_check_timestamp, Boolean use_root, Boolean auto_update_enabled, String days_to_install, String time_to_install) {
        this.id = id;
        this.auto_check_updates = auto_check_updates;
        this.last_check_timestamp = last_check_timestamp;
        this.next_check_timestamp = next_check_timestamp;
        this.use_root = use_root;
        this.auto_update_enabled = auto_update_enabled;
        this.days_to_install = days_to_install;
        this.time_to_install = time_to_install;
    }

    public UpdateSettingsEntity() {
    }

    @Override
    public Long getId() {
        return id;
    }

    public transient DaoSession daoSession;

    public transient DBUpdateSettingsDao myDao;

    @Override
    public final String getTimeToInstall() {
        return time_to_install;
    }

    @Override
    public final String getDaysToInstall() {
        return days_to_install;
    }

    /**
     * Returns the Boolean as stored. A caller unboxing it, as in if (isAutoUpdateEnabled()),
     * throws NullPointerException when the column is null.
     */
    @Override
    public final Boolean isAutoUpdateEnabled() {
        return auto_update_enabled;
    }

    @Override
    public final void setNextCheckTimestamp(Long nextCheckTimestamp) {
        // The value is stored unchanged; no range or ordering against last_check_timestamp is
        // checked.
        this.next_check_timestamp = nextCheckTimestamp;
    }

    @Override
    public final Long getLastCheckTimestamp() {
        return last_check_timestamp;
    }

    @Override
    public final void setLastCheckTimestamp(Long lastCheckTimestamp) {
        this.last_check_timestamp = lastCheckTimestamp;
    }
}
