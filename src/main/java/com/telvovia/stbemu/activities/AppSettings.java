/*
 * Keeps the default preferences and the settings row in step in both directions. onCreate copies
 * the row's public fields into the preferences. getSharedPreferences hands the pages a proxy whose
 * editors record each put; on commit or apply, store copies the matching keys back into the row
 * and saves it. addProfile inserts a numbered profile row and refreshes the screen.
 */
package com.telvovia.stbemu.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.telvovia.stbemu.R;
import com.telvovia.stbemu.prefs.fragments.AboutFragment;
import com.telvovia.stbemu.prefs.fragments.CommonSettingsFragment;
import com.telvovia.stbemu.prefs.fragments.PlayerSettingsFragment;
import com.telvovia.stbemu.prefs.fragments.ProfilesFragment;
import com.telvovia.stbemu.prefs.fragments.UpdateSettingsFragment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AccountStore;
import unnamed.AppSettingsEntity;
import unnamed.DbProfile;
import unnamed.EntityStore;
import unnamed.GlobalState;
import unnamed.MpvSettingsFragment;
import unnamed.UiUtils;

/**
 * The settings screen: the pages of R.xml.settings_headers. The settings live in the settings row
 * (AppSettingsEntity): its values fill the pages' preferences when the screen opens, and a preference
 * the screen stores is written to the row's field of the same name before the pages' listeners
 * hear of it.
 */
public class AppSettings extends PreferenceActivity {
    /**
     * The only page classes isValidFragment accepts; a header naming any other class is refused.
     */
    private static final List<String> FRAGMENTS = Arrays.asList(CommonSettingsFragment.class.getName(),
            ProfilesFragment.class.getName(), PlayerSettingsFragment.class.getName(),
            UpdateSettingsFragment.class.getName(), AboutFragment.class.getName(),
            MpvSettingsFragment.class.getName());

    /**
     * Both fields are read only after onCreate's first call, injectAppSettings(this).
     */
    public AccountStore accountStore;
    public EntityStore database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come first, because the loop below reads accountStore.
        GlobalState.component.injectAppSettings(this);
        // The base context's preferences are not wrapped by this activity's proxy, so seeding does
        // not write the row back into itself.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
        try {
            // Booleans go in as booleans, and Integers and Strings as text (30 becomes "30").
            // Nulls and other types, such as a Long, are skipped, and their key keeps its old
            // value.
            for (Field field : AppSettingsEntity.class.getFields()) {
                Object value = field.get(accountStore.getPreferences());
                if (value instanceof Boolean) {
                    editor.putBoolean(field.getName(), (Boolean) value);
                } else if (value instanceof Integer || value instanceof String) {
                    // Lists keep their values as strings.
                    editor.putString(field.getName(), value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // commit is synchronous, so the values are present before super.onCreate builds the pages.
        editor.commit();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBuildHeaders(List<Header> target) {
        loadHeadersFromResource(R.xml.settings_headers, target);
    }

    @Override
    protected boolean isValidFragment(String fragmentName) {
        return FRAGMENTS.contains(fragmentName);
    }

    /** Adds an empty profile; the refreshed screen lists it. */
    public void addProfile() {
        DbProfile profile = new DbProfile();
        // Numbered after the rows; a number another profile's name has already is skipped.
        List<DbProfile> profiles = database.findAll(DbProfile.class);
        Set<String> names = new HashSet<>();
        for (DbProfile other : profiles) {
            names.add(other.name);
        }
        // With two rows the first try is 3. If a row already bears the name for 3, then 4 is
        // tried, and so on; an empty table starts at 1.
        int number = profiles.size() + 1;
        while (names.contains(getString(R.string.new_profile_name, number))) {
            number++;
        }
        profile.name = getString(R.string.new_profile_name, number);
        database.insert(profile);
        UiUtils.refresh(this);
    }

    /** The pages' preferences, whose editors write the settings row first when they store. */
    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        SharedPreferences preferences = super.getSharedPreferences(name, mode);
        // Only edit is replaced; every other call, listener registration included, goes to the
        // real preferences.
        return (SharedPreferences) Proxy.newProxyInstance(getClassLoader(), new Class<?>[]{SharedPreferences.class},
                (proxy, method, args) -> method.getName().equals("edit")
                        ? editor(preferences.edit()) : method.invoke(preferences, args));
    }

    private SharedPreferences.Editor editor(SharedPreferences.Editor editor) {
        // Holds the puts made through this one editor. It is never cleared, so committing the same
        // editor again stores them again.
        Map<String, Object> changes = new HashMap<>();
        return (SharedPreferences.Editor) Proxy.newProxyInstance(getClassLoader(), new Class<?>[]{SharedPreferences.Editor.class},
                (proxy, method, args) -> {
                    if (method.getName().startsWith("put")) {
                        // remove and clear are not recorded and leave the row alone.
                        changes.put((String) args[0], args[1]);
                    } else if (method.getName().equals("commit") || method.getName().equals("apply")) {
                        // Runs before the call is forwarded, so the row is saved before the real
                        // commit or apply reaches the listeners.
                        store(changes);
                    }
                    Object result = method.invoke(editor, args);
                    // Where the real editor returns itself for chaining, the proxy is returned
                    // instead, so the chain keeps passing through it.
                    return result == editor ? proxy : result;
                });
    }

    private void store(Map<String, Object> changes) throws IllegalAccessException {
        AppSettingsEntity settings = accountStore.getPreferences();
        boolean stored = false;
        for (Map.Entry<String, Object> change : changes.entrySet()) {
            Field field;
            try {
                field = AppSettingsEntity.class.getField(change.getKey());
            } catch (NoSuchFieldException e) {
                continue; // a preference of another page (the update settings)
            }
            Object value = change.getValue();
            // Integer fields parse the list's text, so "30" becomes 30, and a non-number throws
            // NumberFormatException. Other values are set as they are.
            field.set(settings, field.getType() == Integer.class ? Integer.valueOf(value.toString()) : value);
            stored = true;
        }
        // Saved once per commit, and only if some key matched a field.
        if (stored) {
            database.save(settings);
        }
    }
}
