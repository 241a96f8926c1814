/*
 * Builds the update settings screen, backed by the "update_settings" preferences file. It shows
 * when updates were last and will next be checked, and lets the user start a check by hand. A
 * check runs the update checker on the IO scheduler and reports back on the main thread. The
 * result or the error goes into the button's summary, and the timestamp summary is refreshed. The
 * days, time and timestamp summaries are rebuilt when their stored values change, but only while
 * the fragment is resumed.
 */
package com.telvovia.stbemu.prefs.fragments;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.telvovia.stbemu.R;
import com.telvovia.stbemu.activities.UpdatesInfoActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.UpdateCheckProvider;
import unnamed.UpdateResponse;
import unnamed.AccountStore;
import unnamed.GlobalState;
import unnamed.UiUtils;
import unnamed.ConnectionUtils;
import unnamed.Logger;
import com.annimon.stream.Optional;

public class UpdateSettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener  {

    public UpdateCheckProvider updateChecker;

    public AccountStore preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection comes first, because the summary refreshes below use updateChecker and
        // preferences.
        GlobalState.component.injectUpdateSettingsFragment(this);
        super.onCreate(savedInstanceState);
        // The file name must be set before the XML is loaded, so the screen's preferences read and
        // write the "update_settings" file.
        getPreferenceManager().setSharedPreferencesName("update_settings");
        addPreferencesFromResource(R.xml.update_settings_preference);
        findPreference("last_check_timestamp").setOnPreferenceClickListener(this::onLastCheckClicked);
        // These refreshes run before the removals below, while the preferences they look up are
        // still on the screen.
        refreshTimestampSummary();
        refreshDaysSummary();
        refreshTimeSummary();

        Preference useRoot = findPreference("use_root");
        getPreferenceScreen().removePreference(useRoot);

        Preference autoUpdateEnabled = findPreference("auto_update_enabled");
        getPreferenceScreen().removePreference(autoUpdateEnabled);

        Preference daysToInstall = findPreference("days_to_install");
        getPreferenceScreen().removePreference(daysToInstall);

        Preference timeToInstall = findPreference("time_to_install");
        getPreferenceScreen().removePreference(timeToInstall);

        Preference checkUpdates = findPreference("btn_check_updates");
        // The lambda captures the button so the asynchronous result can write to its summary.
        checkUpdates.setOnPreferenceClickListener(preference -> onCheckUpdatesClicked(checkUpdates, preference));
    }

    /**
     * Returning true marks the click as handled.
     */
    private boolean onLastCheckClicked(Preference preference) {
        startActivity(new Intent(getActivity(), UpdatesInfoActivity.class));
        return true;
    }

    private boolean onCheckUpdatesClicked(Preference button, Preference preference) {
        // "..." stands in as the summary until the check returns a result or an error.
        button.setSummary("...");
        updateChecker.checkForUpdates()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> showUpdateInfo(button, value),
                        error -> showUpdateError(button, error));
        return true;
    }

    // getString throws if the fragment was detached before the result arrived
    private void showUpdateInfo(Preference button, UpdateResponse response) {
        try {
            button.setSummary(String.format(getString(R.string.btn_updates),
                    Optional.ofNullable(response.getItems())
                        .map(List::size)
                        .orElse(0)));
            refreshTimestampSummary();
        } catch (IllegalStateException e) {
            Logger.log(e);
        }
    }

    private void showUpdateError(Preference button, Throwable throwable) {
        try {
            button.setSummary(getString(R.string.connection_error));
            refreshTimestampSummary();
        } catch (IllegalStateException e) {
            // The text is logged instead of the exception, because the fragment is no longer
            // attached.
            Logger.log("Cannot show connection error. Fragment is not attached to activity");
        }
    }

    private void refreshTimestampSummary() {
        // The next check time is read every time, but it is only shown when use_root is on.
        Calendar nextUpdate = updateChecker.getNextCheckTime();
        Preference preference = findPreference("last_check_timestamp");
        // The calendar uses the configuration locale, and its time comes from the stored
        // millisecond timestamp of the last check.
        Calendar lastCheckCalendar = Calendar.getInstance(getResources().getConfiguration().locale);
        lastCheckCalendar.setTimeInMillis(preferences.getSettings().getLastCheckTimestamp());
        // HH is the 24-hour clock, as the pattern has no AM/PM field: 14:05:09 shows as 14:05:09.
        String lastCheck = DateFormat.format("dd-MM-yyyy HH:mm:ss z", lastCheckCalendar).toString();
        String nextCheck;
        if (preferences.getSettings().use_root) {
            nextCheck = DateFormat.format("dd-MM-yyyy HH:mm:ss z", nextUpdate).toString();
        } else {
            // When use_root is off, a string resource is shown in place of a next-check date.
            nextCheck = getString(R.string.specify_use_root);
        }
        preference.setSummary(String.format(getString(R.string.last_check), lastCheck, nextCheck));

        Preference useRootPreference = findPreference("use_root");
        // The listener is attached only when the "use_root" preference is found.
        if (useRootPreference != null) {
            useRootPreference.setOnPreferenceChangeListener((preference1, o) -> onUseRootChanged(preference1, o));
        }
    }

    private boolean onUseRootChanged(Preference preference, Object oUseRoot) {
        boolean useRoot = (boolean)oUseRoot;
        // Turning the option off is always accepted.
        if (!useRoot) {
            return true;
        }
        if (ConnectionUtils.isOnline()) {
            UiUtils.showToast(getActivity(), getString(R.string.use_root_enabled));
            return true;
        }
        UiUtils.showToast(getActivity(), getString(R.string.need_connection_for_root));
        // Returning false rejects the change, so the stored value stays off when the device is
        // offline.
        return false;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        switch (key) {
            case "auto_update_enabled":
                refreshTimestampSummary();
                break;
            case "days_to_install":
                refreshDaysSummary();
                refreshTimestampSummary();
                break;
            case "time_to_install":
                refreshTimeSummary();
                refreshTimestampSummary();
                break;
            default:
                break;
        }
    }

    private void refreshDaysSummary() {
        Preference daysPreference = findPreference("days_to_install");
        List<String> days = new ArrayList<>();
        // The stored days are a ":"-separated list, and each entry is matched against the labels
        // in the _ua array.
        String[] values = preferences.getSettings().getDaysToInstall().split(":");
        String[] ukrValues = getResources().getStringArray(R.array.day_of_the_week_labels_ua);
        String[] rusValues = getResources().getStringArray(R.array.day_of_the_week_labels_ru);
        // Both arrays are indexed by i up to the _ru length, so the _ua array must be at least
        // that long. The summary follows the _ru order, whatever the stored order. For example,
        // stored "c:a" with _ua [a,b,c] and _ru [A,B,C] gives "A, C".
        for (int i = 0; i < rusValues.length; i++) {
            for (String value : values) {
                if (value.equals(ukrValues[i])) {
                    days.add(rusValues[i]);
                    // The break adds each day once, even if the stored list repeats it.
                    break;
                }
            }
        }
        daysPreference.setSummary(TextUtils.join(", ", days));
    }

    private void refreshTimeSummary() {
        Preference timePreference = findPreference("time_to_install");
        // The stored install time is shown as it is, with no formatting.
        timePreference.setSummary(preferences.getSettings().getTimeToInstall());
    }

    @Override
    public void onResume() {
        super.onResume();
        // This registers on the "update_settings" file selected in onCreate, not on the default
        // preferences.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        // The listener is removed before super.onPause, so no change is handled during or after
        // the pause.
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }
}
