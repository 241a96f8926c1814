/*
 * Builds the general settings screen from an XML resource and reacts to some preference changes
 * while the fragment is in the foreground. Changing the language refreshes it. Changing the
 * remote-control settings shows a toast and restarts the remote-control service. Changing the
 * keyboard type enables or disables the two dependent keyboard options. Every handled change, and
 * every unhandled key too, ends with a UI refresh of the activity.
 */
package com.telvovia.stbemu.prefs.fragments;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.telvovia.stbemu.R;

import unnamed.AccountStore;
import unnamed.EntityStore;
import unnamed.GlobalState;
import unnamed.RemoteControl;
import unnamed.UiUtils;

public class CommonSettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    public EntityStore database;

    public RemoteControl rcSettings;

    public AccountStore preferences;

    /**
     * Injection in the constructor fills database, rcSettings and preferences before onCreate
     * runs.
     */
    public CommonSettingsFragment() {
        GlobalState.component.injectCommonSettingsFragment(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.common_settings_pref_screen);
        // clearAll is called on the injected store every time this fragment is created.
        database.clearAll();
        Preference settingsPasswordProtection = findPreference("settings_password_protection");
        // The password-protection and password entries are taken off this screen.
        getPreferenceScreen().removePreference(settingsPasswordProtection);
        Preference settingsPassword = findPreference("settings_password");
        getPreferenceScreen().removePreference(settingsPassword);
        // Picture-in-picture needs API 24. Below that, the PiP option is disabled, and the
        // background-pause option no longer depends on it, so it stays usable.
        if (Build.VERSION.SDK_INT < 24) {
            findPreference("pip_mode_on_pause").setEnabled(false);
            findPreference("pause_media_in_background").setDependency(null);
        }

        updateKeyboardPreferences();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        switch (key) {
            case "app_language":
                UiUtils.refreshLanguage();
                break;
            case "rc_enabled":
                // A missing "rc_enabled" value counts as enabled, matching the default of true.
                if (sharedPreferences.getBoolean("rc_enabled", true)) {
                    UiUtils.showToast(getActivity(), getString(R.string.rc_server_started));
                } else {
                    UiUtils.showToast(getActivity(), getString(R.string.rc_server_stopped));
                }
                rcSettings.restart(getActivity());
                break;
            case "rc_password":
            // A new password or device name takes effect through a restart of the remote-control
            // service.
            case "rc_device_name":
                UiUtils.showToast(getActivity(), getString(R.string.rc_server_will_restart));
                rcSettings.restart(getActivity());
                break;
            case "keyboard_type":
                updateKeyboardPreferences();
                break;
            default:
                break;
        }
        // This runs after every key, including ones the switch ignores.
        UiUtils.refresh(getActivity());
    }

    private void updateKeyboardPreferences() {
        int keyboardType = preferences.getPreferences().getKeyboardType();
        Preference keyboardLanguages = findPreference("keyboard_languages");
        Preference keyboardShowFocus = findPreference("keyboard_show_focus");
        // Keyboard type 0 disables both the language and show-focus options. Any other value
        // enables them.
        if (keyboardType == 0) {
            keyboardLanguages.setEnabled(false);
            keyboardShowFocus.setEnabled(false);
        } else {
            keyboardLanguages.setEnabled(true);
            keyboardShowFocus.setEnabled(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered on resume and removed on pause, so changes are handled only
        // while the screen is visible.
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }
}
