/*
 * Robolectric tests of MainActivity against a LoopbackPortal on the local machine, each starting
 * from App.initialize so the components exist without the signature check. They cover the server
 * check's fingerprint dialog, the portal page and its key events, the splash screen's timing,
 * editing a malformed portal URL, and the cast controller across stop and restart. Each test first
 * saves the loopback portal's URL into the active profile, then builds the activity.
 */
package com.telvovia.stbemu.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.telvovia.stbemu.App;
import com.telvovia.stbemu.R;
import com.telvovia.stbemu.gui.splashscreen.SplashScreenFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.AccountStore;
import unnamed.AnalyticsTracker;
import unnamed.AndroidUtils;
import unnamed.DbProfile;
import unnamed.GlobalState;
import unnamed.LoopbackPortal;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private LoopbackPortal server;
    private String portal;

    @Before
    public void setUp() throws Exception {
        ((App) RuntimeEnvironment.getApplication()).initialize();
        server = new LoopbackPortal();
        // The portal page the activity should load from the local server.
        portal = server.url("/c/index.html");
    }

    @After
    public void tearDown() {
        // Stops the local server, so the next test can start its own.
        server.stop();
    }

    private void setPortalUrl(String url) {
        // The change is saved through the preferences, so the activity reads the new URL when it
        // loads the player.
        DbProfile profile = GlobalState.component.getAccountStore().getUser();
        profile.setPortalUrl(url);
        GlobalState.component.getPreferences().save(profile);
    }

    private WebView portalView(MainActivity activity) {
        // The active view is held as an Optional; once the portal has loaded it is the portal
        // WebView.
        return (WebView) activity.videoPlayer.getActive().get();
    }

    @Test
    public void serverCheckRefusesAnUnknownDeviceWithTheFingerprintDialogAndNoPortal() throws Exception {
        setPortalUrl(portal);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        String fingerprint = activity.getString(R.string.fingerprint);
        // The server check runs in the background, so the test polls until a dialog titled with
        // the fingerprint string shows up.
        LoopbackPortal.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && fingerprint.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        String sn = AndroidUtils.getSerialNumber(activity);
        // The getTkn request sent to the portal must start with the device MAC and end with the
        // device serial number; the query itself is the failure message, so a mismatch shows what
        // was sent.
        assertTrue(server.magLoadQuery, server.magLoadQuery.startsWith("deviceMac=")
                && server.magLoadQuery.endsWith("&deviceSn=" + sn + "&action=getTkn"));
        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(message, message.endsWith("0123-4567-89ab-cdef"));
        // A refused device gets no portal view at all.
        assertNull(activity.videoPlayer.getActive().orElse(null));
    }

    @Test
    public void portalLoadsBehindTheCheckAndGetsKeysAsMagKeys() throws Exception {
        setPortalUrl(portal);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Gets past the server check so that the portal page loads.
        LoopbackPortal.loadBehindTheCheck(activity);

        WebView view = portalView(activity);
        assertEquals(portal, shadowOf(view).getLastLoadedUrl());
        // The page is given the bridge under the name gSTB.
        assertNotNull(shadowOf(view).getJavascriptInterface("gSTB"));

        // Robolectric's WebView measures 0x0 and so takes no focus: the key goes to the portal view
        // as Android hands it to the focused view.
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        // The key event is handed on through the main looper, so it is run before reading the
        // evaluated script.
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(view).getLastEvaluatedJavascript();
        // DPAD_LEFT reaches the page as a keydown with keyCode 37, the browser's left-arrow code.
        assertTrue(script, script.contains("\"keyCode\":37") && script.contains("keydown"));
    }

    @Test
    public void splashShowsItsProgressForThreeSecondsAndGoesWhenThePortalHasLoaded() throws Exception {
        setPortalUrl(portal);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment splash = activity.getFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(splash instanceof SplashScreenFragment);
        View progress = splash.getView().findViewById(R.id.progress);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // After three seconds the progress indicator hides, but the splash stays until the portal
        // has loaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.INVISIBLE, progress.getVisibility());
        assertTrue(splash.isAdded());

        LoopbackPortal.loadBehindTheCheck(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Within a second of the portal loading, the splash fragment has been removed from the
        // content frame.
        assertNull(activity.getFragmentManager().findFragmentById(android.R.id.content));
    }

    @Test
    public void malformedUrlIsEditedSavedAndLoaded() throws Exception {
        setPortalUrl(portal);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoopbackPortal.loadBehindTheCheck(activity);
        setPortalUrl("http://bad host/c/");
        // A URL with a space cannot be loaded, so reloading opens the dialog that lets the user
        // edit it.
        activity.reloadPlayer();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The EditText is the second child of the dialog's view; the lookup depends on that
        // layout.
        EditText input = (EditText) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(1);
        assertEquals("http://bad host/c/", input.getText().toString());
        input.setText(portal);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AccountStore store = GlobalState.component.getAccountStore();
        // Clearing the store makes the next read go back to the saved profile, so the assertion
        // shows that the edit was written and not just kept in memory.
        store.clear();
        assertEquals(portal, store.getUser().getPortalUrl());
        assertEquals(portal, shadowOf(portalView(activity)).getLastLoadedUrl());
    }

    @Test
    public void castSessionEndsOnStopAndStartsAgainWhenTheAppReturns() throws Exception {
        setPortalUrl(portal);
        var controller = Robolectric.buildActivity(MainActivity.class).setup();
        LoopbackPortal.loadBehindTheCheck(controller.get());
        List<String> calls = new ArrayList<>();
        // A fake controller records only the session start and stop, so the list shows exactly
        // which of the two the lifecycle called.
        controller.get().castController = new AnalyticsTracker() {
            public void start() {
            }

            public void startSession(android.app.Activity activity) {
                calls.add("start");
            }

            public void sendScreen(String name) {
            }

            public void stop() {
                calls.add("stop");
            }
        };

        // Pausing and stopping must end the session once; restarting and resuming must start it
        // once, giving [stop, start] in that order.
        controller.pause().stop().restart().resume();
        assertEquals(List.of("stop", "start"), calls);
    }
}
