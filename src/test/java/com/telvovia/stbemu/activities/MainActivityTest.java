package com.telvovia.stbemu.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;
import com.telvovia.stbemu.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import unnamed.AccountStore;
import unnamed.DbProfile;
import unnamed.GlobalState;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private HttpServer server;
    private String portal;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            byte[] page = "<html><body>portal</body></html>".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, page.length);
            ex.getResponseBody().write(page);
            ex.close();
        });
        server.start();
        portal = "http://127.0.0.1:" + server.getAddress().getPort() + "/c/index.html";
        ((App) RuntimeEnvironment.getApplication()).initialize();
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
    public void portalPageLoadsWithTheStbApiAndGetsKeysAsMagKeys() {
        setPortalUrl(portal);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        WebView view = portalView(activity);
        assertEquals(portal, shadowOf(view).getLastLoadedUrl());
        assertNotNull(shadowOf(view).getJavascriptInterface("gSTB"));

        // Robolectric's WebView measures 0x0 and so takes no focus: the key goes to the portal view
        // as Android hands it to the focused view.
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(view).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("\"keyCode\":37") && script.contains("keydown"));
    }

    @Test
    public void malformedUrlIsEditedSavedAndLoaded() {
        setPortalUrl("http://bad host/c/");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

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
