/*
 * Robolectric tests of the settings screens, the keymap screens and the update info list, each
 * starting from App.initialize so the components exist. Helpers open AppSettings on one fragment
 * page, take the newest fragment as the current page, and build whichever activity the app started
 * last. The tests check that values written by the screens can be read back through a fresh
 * AccountStore over the same database after clearAll. They also check that a recorded key changes
 * what a ManagedWebView sends to the page.
 */
package com.telvovia.stbemu.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.telvovia.stbemu.App;
import com.telvovia.stbemu.R;
import com.telvovia.stbemu.keymap.KeymapActivity;
import com.telvovia.stbemu.keymap.NewKeymapActivity;
import com.telvovia.stbemu.prefs.fragments.AboutFragment;
import com.telvovia.stbemu.prefs.fragments.CommonSettingsFragment;
import com.telvovia.stbemu.prefs.fragments.PlayerSettingsFragment;
import com.telvovia.stbemu.prefs.fragments.ProfilesFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import unnamed.AccountStore;
import unnamed.AppPreferences;
import unnamed.AppSettingsEntity;
import unnamed.DbProfile;
import unnamed.GlobalState;
import unnamed.KeyActionItem;
import unnamed.MpvSettingsFragment;
import unnamed.RemoteControlKey;
import unnamed.StbJsBridge;
import unnamed.UpdateEntity;
import unnamed.UpdateNewsEntity;
import unnamed.ManagedWebView;

/** The settings and keymap screens, begun behind the signature check (App.initialize). */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SettingsScreensTest {
    private App app;
    private AppPreferences db;
    private AccountStore store;

    @Before
    public void start() {
        app = (App) RuntimeEnvironment.getApplication();
        app.initialize();
        // The component's preferences are the AppPreferences database the tests write to and read
        // from directly.
        db = (AppPreferences) GlobalState.component.getPreferences();
        store = GlobalState.component.getAccountStore();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ActivityController<AppSettings> open(Class<?> page) {
        // The extras open AppSettings straight on the given fragment page, with no header list.
        Intent intent = new Intent(app, AppSettings.class)
                .putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, page.getName())
                .putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
        return Robolectric.buildActivity(AppSettings.class, intent).setup();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T page(Activity activity) {
        List<Fragment> fragments = activity.getFragmentManager().getFragments();
        // An empty fragment list throws here, so a screen that failed to show its page fails the
        // test at once.
        return (T) fragments.get(fragments.size() - 1);
    }

    private <T extends Activity> T next(Class<T> type) {
        // Checks that the app started the expected activity, then builds that activity from the
        // same intent, extras included.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    @Test
    public void eachScreenOpens() {
        // the portal asks for the local setup (gSTB.StartLocalCfg): the settings open on their pages
        ManagedWebView portal = GlobalState.component.getExtendedWebViewManager().create(app);
        ((StbJsBridge) portal.getBridge()).StartLocalCfg();
        // StartLocalCfg from the portal's bridge must start AppSettings, and its header list has
        // six entries.
        AppSettings headers = next(AppSettings.class);
        assertEquals(6, headers.getListAdapter().getCount());
        // The header at index 3 opens KeymapActivity, titled with the custom keys string.
        headers.onHeaderClick((PreferenceActivity.Header) headers.getListAdapter().getItem(3), 3);
        assertEquals(app.getString(R.string.custom_keys), next(KeymapActivity.class).getTitle());

        AboutFragment about = page(open(AboutFragment.class).get());
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        assertTrue(((TextView) about.getView().findViewById(R.id.copyright_text)).getText().toString().contains(year));

        AppSettings player = open(PlayerSettingsFragment.class).get();
        // The settings button on the player page opens AppSettings again, this time on the
        // MpvSettingsFragment page.
        page(player).getView().findViewById(R.id.settings_button).performClick();
        assertTrue(page(next(AppSettings.class)) instanceof MpvSettingsFragment);

        // The id is null until insert sets it, so the news row below can be linked to the update
        // only after the insert.
        UpdateEntity update = new UpdateEntity(null, 2, "2.0", "", 1, "", "", false, 0L);
        db.insert(update);
        db.insert(new UpdateNewsEntity(null, "en", "Faster start", update.getId()));
        UpdatesInfoActivity info = Robolectric.buildActivity(UpdatesInfoActivity.class).setup().get();
        // Each row joins the version and its news text with a newline: "2.0" and "Faster start"
        // give "2.0\nFaster start".
        assertEquals("2.0\nFaster start", info.getListAdapter().getItem(0));
    }

    @Test
    public void commonSettingIsSavedAndReadBack() {
        AppSettingsEntity settings = store.getPreferences();
        settings.rc_device_name = "Box";
        // The device name is stored before the page opens, so the preference must show the saved
        // value.
        db.save(settings);
        ActivityController<AppSettings> screen = open(CommonSettingsFragment.class);
        CommonSettingsFragment common = page(screen.get());
        assertEquals("Box", ((EditTextPreference) common.findPreference("rc_device_name")).getText());
        // keyboard type 0: the language and focus options are off
        assertFalse(common.findPreference("keyboard_languages").isEnabled());

        ((ListPreference) common.findPreference("keyboard_type")).setValue("1");
        // Lets the change made by setValue run on the main looper before the database is read.
        idle();

        db.clearAll();
        // A fresh AccountStore over the same database after clearAll must read type 1, so the
        // choice was written by the page and not only held by the page's objects.
        assertEquals(Integer.valueOf(1), new AccountStore(app, db).getPreferences().getKeyboardType());
        // the page, shown anew, reads type 1 and turns them on
        assertTrue(((PreferenceFragment) page(screen.get())).findPreference("keyboard_languages").isEnabled());
    }

    @Test
    public void addedAndSelectedProfileBecomesActive() {
        // The store creates the first profile itself; its id is kept to check which profile
        // becomes active after the removal.
        Long first = store.getUser().getId();
        ActivityController<AppSettings> screen = open(ProfilesFragment.class);
        page(screen.get()).getView().findViewById(R.id.extended_profile_btn_add).performClick();
        idle();

        ListView list = page(screen.get()).getView().findViewById(R.id.profile_list);
        ListAdapter profiles = list.getAdapter();
        // One press of the add button gives two profiles: the one the store made and the added
        // one.
        assertEquals(2, profiles.getCount());
        // the profile the store made itself is named as the added ones are
        assertEquals("Profile 1", ((TextView) profiles.getView(0, null, list).findViewById(R.id.profile_active)).getText());
        DbProfile added = (DbProfile) profiles.getItem(1);
        assertEquals("Profile 2", added.name);
        // Pressing the active marker on row 1 makes the added profile the store's active one, and
        // a fresh AccountStore reads the same choice.
        profiles.getView(1, null, list).findViewById(R.id.profile_active).performClick();
        assertEquals(added.getId(), store.getUser().getId());
        db.clearAll();
        assertEquals(added.getId(), new AccountStore(app, db).getUser().getId());

        // removing the active profile makes the one left active
        profiles.getView(1, null, list).findViewById(R.id.profile_remove).performClick();
        assertEquals(first, store.getUser().getId());
        // Only the removed profile's row is gone; the first one is left and active.
        assertEquals(1, db.findAll(DbProfile.class).size());

        // after a removal the next profile takes a number no profile has
        for (int i = 0; i < 2; i++) {
            page(screen.get()).getView().findViewById(R.id.extended_profile_btn_add).performClick();
            idle();
        }
        list = page(screen.get()).getView().findViewById(R.id.profile_list);
        list.getAdapter().getView(1, null, list).findViewById(R.id.profile_remove).performClick();
        page(screen.get()).getView().findViewById(R.id.extended_profile_btn_add).performClick();
        idle();
        List<String> names = new ArrayList<>();
        db.findAll(DbProfile.class).forEach(profile -> names.add(profile.name));
        // Starting from Profile 1, two adds give Profile 2 and Profile 3; removing row 1 drops
        // Profile 2, and the next add gives Profile 4 because Profile 3 is taken.
        assertEquals(Arrays.asList("Profile 1", "Profile 3", "Profile 4"), names);
    }

    /** Presses the key (none when 0) in NewKeymapActivity, picks the action and flag, saves. */
    private NewKeymapActivity record(int key, String action, boolean longPress) {
        NewKeymapActivity screen = Robolectric.buildActivity(NewKeymapActivity.class).setup().get();
        // With key 0 nothing is pressed, so the screen saves with no key.
        if (key != 0) {
            // Both down and up are sent, so the screen sees a full press.
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        Spinner actions = screen.findViewById(R.id.action_spinner);
        for (int i = 0; i < actions.getCount(); i++) {
            // The spinner item whose action name matches is selected; if names repeat, the last
            // match stays selected.
            if (((KeyActionItem) actions.getItemAtPosition(i)).actionName.equals(action)) {
                actions.setSelection(i);
            }
        }
        ((android.widget.CheckBox) screen.findViewById(R.id.long_press_check)).setChecked(longPress);
        screen.findViewById(R.id.save_button).performClick();
        // Lets the save and the screen's finish run before the caller checks the result.
        idle();
        return screen;
    }

    @Test
    public void recordedKeyIsStoredListedAndSentToThePage() {
        ManagedWebView page = GlobalState.component.getExtendedWebViewManager().create(app);
        KeyEvent f1 = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F1);
        // F1 has no MAG key: the page does not get it
        assertFalse(((View) page).dispatchKeyEvent(f1));

        NewKeymapActivity recorder = record(KeyEvent.KEYCODE_F1, "BTN_RED", false);
        // the host names no key (keyCodeToString gives the number): the number shows, with no hint
        assertEquals("131", ((TextView) recorder.findViewById(R.id.key_code_text)).getText().toString());
        assertEquals("", ((TextView) recorder.findViewById(R.id.hint_text)).getText().toString());
        // Saving finishes the recorder screen.
        assertTrue(recorder.isFinishing());
        record(KeyEvent.KEYCODE_F2, "BTN_BLUE", true);

        List<RemoteControlKey> keys = db.findAll(RemoteControlKey.class);
        // Each save adds one row: F1 and F2 give two, in the order they were recorded.
        assertEquals(2, keys.size());
        assertEquals(KeyEvent.KEYCODE_F1, keys.get(0).key);
        assertEquals("BTN_RED", keys.get(0).action);
        assertFalse(keys.get(0).is_long_press || keys.get(0).is_default);
        assertTrue(keys.get(1).is_long_press);

        // a default key is listed only with the switch on
        db.insert(new RemoteControlKey(null, KeyEvent.KEYCODE_F3, "BTN_OK", false, true, keys.get(0).remoteControlId));
        KeymapActivity list = Robolectric.buildActivity(KeymapActivity.class).setup().get();
        ListAdapter rows = ((ListView) list.findViewById(R.id.key_list)).getAdapter();
        // With the switch off, only the two recorded keys are listed; turning it on adds the
        // default key, for three rows.
        assertEquals(2, rows.getCount());
        View row = rows.getView(0, null, list.findViewById(R.id.key_list));
        assertEquals("131", ((TextView) row.findViewById(R.id.key_name)).getText().toString());
        ((android.widget.CompoundButton) list.findViewById(R.id.enabled_switch)).setChecked(true);
        assertEquals(3, rows.getCount());

        // the mapping is read again after the save: F1 now sends BTN_RED (keyCode 112)
        assertTrue(((View) page).dispatchKeyEvent(f1));
        idle();
        assertTrue(shadowOf((WebView) page).getLastEvaluatedJavascript().contains("\"keyCode\":112"));
        // F2 is mapped for a long press only: a plain press gives nothing, a long press BTN_BLUE
        KeyEvent f2 = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F2);
        // A plain F2 press is not handled, because F2 is mapped for a long press only.
        assertFalse(((View) page).dispatchKeyEvent(f2));
        // A repeat count of 1 with FLAG_LONG_PRESS makes the event a long press, which sends
        // BTN_BLUE to the page.
        assertTrue(((View) page).dispatchKeyEvent(KeyEvent.changeFlags(KeyEvent.changeTimeRepeat(f2, 0, 1),
                KeyEvent.FLAG_LONG_PRESS)));
        idle();
        assertTrue(shadowOf((WebView) page).getLastEvaluatedJavascript().contains("\"keyCode\":115"));
    }

    @Test
    public void emptyKeymapIsNotStored() {
        // With no key pressed, saving shows the no-action toast, finishes the screen and stores no
        // row.
        NewKeymapActivity screen = record(0, "BTN_RED", false);
        assertEquals(app.getString(R.string.no_action_for_keyevent), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertTrue(db.findAll(RemoteControlKey.class).isEmpty());

        NewKeymapActivity unsaved = Robolectric.buildActivity(NewKeymapActivity.class).setup().get();
        // Deleting on a screen that has saved nothing shows the cannot-import toast and finishes
        // the screen.
        unsaved.findViewById(R.id.delete_button).performClick();
        idle();
        assertEquals(app.getString(R.string.cannot_import_try_remove), ShadowToast.getTextOfLatestToast());
        assertTrue(unsaved.isFinishing());
    }
}
