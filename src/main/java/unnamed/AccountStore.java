package unnamed;

import android.content.Context;

import com.telvovia.stbemu.R;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

/**
 * The app's settings row, its update settings and its active profile, each read from the database
 * on first use and created there when missing.
 */
public class AccountStore {

    private final Context context;
    private final AppPreferences database;
    private AppSettingsEntity settings;
    private DbProfile profile;
    private UpdateSettingsEntity updateSettings;

    public AccountStore(Context context, AppPreferences database) {
        this.context = context;
        this.database = database;
    }

    public synchronized AppSettingsEntity getPreferences() {
        if (settings == null) {
            settings = firstOrNew(AppSettingsEntity.class);
        }
        return settings;
    }

    public synchronized UpdateSettingsEntity getSettings() {
        if (updateSettings == null) {
            updateSettings = firstOrNew(UpdateSettingsEntity.class);
        }
        return updateSettings;
    }

    /**
     * The profile the settings name; else the first profile, or a new empty one, which the settings
     * then name.
     */
    public synchronized DbProfile getUser() {
        if (profile == null) {
            AppSettingsEntity s = getPreferences();
            Long id = s.getProfileId();
            profile = id == null ? null : database.findById(DbProfile.class, id);
            if (profile == null) {
                profile = firstOrNew(DbProfile.class);
                s.setProfileId(profile.getId());
                database.save(s);
            }
        }
        return profile;
    }

    /** Forgets the rows read so far (after the active profile or the settings changed). */
    public synchronized void clear() {
        settings = null;
        profile = null;
        updateSettings = null;
    }

    /**
     * The first row of a table, or a new saved one whose boxed Boolean, Integer, Long and String
     * fields start as false, 0 and "" (callers unbox them); a new settings row also marks the first
     * start, and a new profile is named as the settings name added ones.
     */
    private <T> T firstOrNew(Class<T> type) {
        List<T> rows = database.findAll(type);
        if (!rows.isEmpty()) {
            return rows.get(0);
        }
        try {
            T row = type.getConstructor().newInstance();
            for (Field f : type.getFields()) {
                Class<?> t = f.getType();
                if (f.getName().equals("id") || Modifier.isTransient(f.getModifiers())) {
                    continue;
                }
                if (t == Boolean.class) {
                    f.set(row, Boolean.FALSE);
                } else if (t == Integer.class) {
                    f.set(row, 0);
                } else if (t == Long.class) {
                    f.set(row, 0L);
                } else if (t == String.class) {
                    f.set(row, "");
                }
            }
            if (row instanceof AppSettingsEntity) {
                ((AppSettingsEntity) row).setFirstStart(Boolean.TRUE);
            } else if (row instanceof DbProfile) {
                ((DbProfile) row).name = context.getString(R.string.new_profile_name, 1);
            }
            database.save(row);
            return row;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
