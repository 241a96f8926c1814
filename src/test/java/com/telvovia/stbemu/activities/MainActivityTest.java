package com.telvovia.stbemu.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;
import com.telvovia.stbemu.App;
import com.telvovia.stbemu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;
import java.nio.charset.StandardCharsets;

import unnamed.AccountStore;
import unnamed.AndroidUtils;
import unnamed.DbProfile;
import unnamed.GlobalState;
import unnamed.HashUtils;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private HttpServer server;
    private String portal;
    private String magLoadQuery;
    private String token;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The portal's server recognizes the device by the token it answers for the serial number.
        server.createContext("/magLoad.php", ex -> {
            magLoadQuery = ex.getRequestURI().getQuery();
            byte[] body = token.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.createContext("/", ex -> {
            byte[] page = "<html><body>portal</body></html>".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, page.length);
            ex.getResponseBody().write(page);
            ex.close();
        });
        server.start();
        portal = "http://127.0.0.1:" + server.getAddress().getPort() + "/c/index.html";
        ((App) RuntimeEnvironment.getApplication()).initialize();
        // A device has an Android ID; Robolectric's has none until one is set.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "0123456789abcdef");
        token = HashUtils.sha1Hex(AndroidUtils.getSerialNumber(RuntimeEnvironment.getApplication()) + "1ptvpanel");
    }

    /** Runs the main looper until the condition holds (the server check answers off it). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void setPortalUrl(String url) {
        DbProfile profile = GlobalState.component.getProfileStore().getUser();
        profile.setPostalCode(url);
        GlobalState.component.getPreferences().save(profile);
    }

    private WebView portalView(MainActivity activity) {
        return (WebView) activity.videoPlayer.getActive().get();
    }

    @Test
    public void portalLoadsOnceTheServerKnowsTheDeviceAndGetsKeysAsMagKeys() throws Exception {
        setPortalUrl(portal);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        waitFor(() -> activity.videoPlayer.getActive().isPresent());
        WebView view = portalView(activity);
        assertEquals(portal, shadowOf(view).getLastLoadedUrl());
        String sn = AndroidUtils.getSerialNumber(activity);
        assertTrue(magLoadQuery, magLoadQuery.endsWith("&deviceSn=" + sn + "&action=getTkn"));
        assertNotNull(shadowOf(view).getJavascriptInterface("gSTB"));

        // Robolectric's WebView measures 0x0 and so takes no focus: the key goes to the portal view
        // as Android hands it to the focused view.
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(view).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("\"keyCode\":37") && script.contains("keydown"));
    }

    @Test
    public void unknownDeviceGetsTheFingerprintDialogAndNoPortal() throws Exception {
        token = "another device";
        setPortalUrl(portal);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        String fingerprint = activity.getString(R.string.fingerprint);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && fingerprint.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(message, message.endsWith("0123-4567-89ab-cdef"));
        assertNull(activity.videoPlayer.getActive().orElse(null));
    }

    @Test
    public void malformedUrlIsEditedSavedAndLoaded() throws Exception {
        setPortalUrl(portal);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> activity.videoPlayer.getActive().isPresent());
        setPortalUrl("http://bad host/c/");
        activity.reloadPlayer();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText input = (EditText) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(1);
        assertEquals("http://bad host/c/", input.getText().toString());
        input.setText(portal);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AccountStore store = GlobalState.component.getProfileStore();
        store.clear();
        assertEquals(portal, store.getUser().getPortalUrl());
        assertEquals(portal, shadowOf(portalView(activity)).getLastLoadedUrl());
    }
}
