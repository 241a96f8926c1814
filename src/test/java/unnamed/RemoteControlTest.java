/*
 * Drives MainActivity's LAN remote control over UDP on the loopback interface, with a
 * LoopbackPortal serving the portal page. setUp stores the portal URL in the user profile and
 * opens a client socket. Each test calls start() to turn the remote on and launch the activity,
 * then talks to it: discovery on port 6000, and pings and key presses on 9999. Requests go through
 * send, which encrypts through crypt when password is set, or through ask, which resends until an
 * answer comes. Key presses are checked by polling the web view's last evaluated script.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.telvovia.stbemu.App;
import com.telvovia.stbemu.activities.MainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** The LAN remote of MainActivity, on the loopback interface: discovery, keys and pings over UDP. */
@RunWith(RobolectricTestRunner.class)
public class RemoteControlTest {
    private static final InetAddress LOOPBACK = InetAddress.getLoopbackAddress();
    private LoopbackPortal server;
    private ActivityController<MainActivity> controller;
    private DatagramSocket client;
    /**
     * Empty means crypt passes bytes through unchanged; the password test sets it to the same
     * value it saves in the settings.
     */
    private String password = "";

    @Before
    public void setUp() throws Exception {
        ((App) RuntimeEnvironment.getApplication()).initialize();
        server = new LoopbackPortal();
        DbProfile profile = GlobalState.component.getAccountStore().getUser();
        profile.setPortalUrl(server.url("/c/index.html"));
        GlobalState.component.getPreferences().save(profile);
        // A static flag, set for each test and cleared in tearDown so it does not carry over into
        // other test classes run in the same JVM.
        NetworkInterfaceRepository.loopback = true;
        // Port 0 picks a free port. The 200 ms receive timeout is what lets ask retry, and what
        // lets the paused test notice silence.
        client = new DatagramSocket(0, LOOPBACK);
        client.setSoTimeout(200);
    }

    @After
    public void tearDown() {
        // Every test has called start(), so controller is set; the activity is paused before the
        // socket and the portal close.
        controller.pause();
        NetworkInterfaceRepository.loopback = false;
        client.close();
        server.stop();
    }

    /** Starts MainActivity with the remote control on and no password; its portal view. */
    private WebView start() throws InterruptedException {
        AppSettingsEntity settings = GlobalState.component.getAccountStore().getPreferences();
        settings.rc_enabled = true;
        settings.rc_device_name = "Living room";
        GlobalState.component.getPreferences().save(settings);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        LoopbackPortal.loadBehindTheCheck(controller.get());
        return (WebView) controller.get().videoPlayer.getActive().get();
    }

    /**
     * With a password, the AES key is the UTF-8 password cut or zero-padded to 32 bytes, and the
     * IV is a fixed 16-byte string. Both directions use the same key and IV, so one method
     * encrypts requests and decrypts answers. An empty password returns the data unchanged.
     */
    private byte[] crypt(int mode, byte[] data) throws Exception {
        if (password.isEmpty()) {
            return data;
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(Arrays.copyOf(password.getBytes(StandardCharsets.UTF_8), 32), "AES"),
                new IvParameterSpec("erghnlhbnmbnkghy".getBytes(StandardCharsets.UTF_8)));
        return cipher.doFinal(data);
    }

    /** Sends the message, AES-encrypted when there is a password. */
    private void send(int port, String message) throws Exception {
        byte[] data = crypt(Cipher.ENCRYPT_MODE, message.getBytes(StandardCharsets.UTF_8));
        client.send(new DatagramPacket(data, data.length, LOOPBACK, port));
    }

    /** Sends the message until an answer comes (the sockets open on their own threads). */
    private byte[] ask(int port, String message) throws Exception {
        // Up to 50 tries of 200 ms each, about ten seconds, because the first packets may arrive
        // before the remote's socket listens; each timeout resends the message.
        for (int i = 0; i < 50; i++) {
            send(port, message);
            DatagramPacket answer = new DatagramPacket(new byte[1024], 1024);
            try {
                client.receive(answer);
                // The buffer holds 1024 bytes, and copyOf keeps only the length actually received.
                return Arrays.copyOf(answer.getData(), answer.getLength());
            } catch (SocketTimeoutException notListeningYet) {
            }
        }
        throw new AssertionError("no answer on port " + port);
    }

    /**
     * Sends one key press to port 9999 without waiting for an answer. It then polls for about two
     * seconds (100 rounds of main-looper idle plus 20 ms) until the page's last evaluated script
     * contains the expected portal key text, and fails otherwise.
     */
    private void pressAndExpect(WebView view, int keyCode, String magKey) throws Exception {
        send(9999, "{\"msgType\":\"keyboardKey\",\"action\":\"press\",\"keycode\":" + keyCode + ",\"metaState\":0}");
        for (int i = 0; i < 100; i++) {
            // Running the main looper's queued tasks lets work posted from the remote's thread
            // reach the web view before the script is read.
            shadowOf(Looper.getMainLooper()).idle();
            String script = shadowOf(view).getLastEvaluatedJavascript();
            if (script != null && script.contains(magKey)) {
                return;
            }
            Thread.sleep(20);
        }
        fail("no " + magKey + " in " + shadowOf(view).getLastEvaluatedJavascript());
    }

    @Test
    public void discoveryIsAnsweredAndPlainKeysAndPingsArrive() throws Exception {
        WebView view = start();
        // The discovery request on port 6000 carries this client's own port; the answer names 9999
        // as the port for keys and pings.
        JSONObject info = new JSONObject(new String(ask(6000,
                "{\"protocol\":\"test\",\"port\":" + client.getLocalPort() + "}"), StandardCharsets.UTF_8));
        assertEquals("STB Emulator", info.getString("deviceId"));
        assertEquals("Living room", info.getString("deviceName"));
        assertEquals(9999, info.getInt("port"));
        assertEquals("0123456789ab", info.getString("androidId"));

        // A pingRequest gets a pingResponse back on the same port, in plain text while there is no
        // password.
        assertEquals("{\"msgType\":\"pingResponse\"}",
                new String(ask(9999, "{\"msgType\":\"pingRequest\"}"), StandardCharsets.UTF_8));
        // A packet that is no message is passed over; the keys after it still arrive.
        send(9999, "ping");
        // The test expects Android's DPAD_LEFT to reach the page as key code 37.
        pressAndExpect(view, KeyEvent.KEYCODE_DPAD_LEFT, "\"keyCode\":37");
    }

    @Test
    public void aPasswordSetInTheSettingsRestartsTheRemoteWithAesUntilTheScreenPauses() throws Exception {
        WebView view = start();
        // The settings screen covers the main screen, takes the password and restarts the remote.
        controller.pause();
        AppSettingsEntity settings = GlobalState.component.getAccountStore().getPreferences();
        // The key is the password's first 32 bytes, zero-padded; here they end inside the \u00fc.
        settings.rc_password = password = "Wohnzimmer-Fernseher-Kanalwahl-\u00fc";
        // The password is 31 ASCII bytes plus a two-byte ü, 33 bytes in UTF-8, so copyOf drops the
        // last byte.
        GlobalState.component.getPreferences().save(settings);
        // The remote is restarted through the lifecycle helper before resume, so it runs with the
        // new password; the ping answer must then decrypt with the same key.
        controller.get().lifecycleHelper.restart(controller.get());
        controller.resume();
        byte[] answer = ask(9999, "{\"msgType\":\"pingRequest\"}");
        assertEquals("{\"msgType\":\"pingResponse\"}",
                new String(crypt(Cipher.DECRYPT_MODE, answer), StandardCharsets.UTF_8));
        // A red key arriving as 112 shows that encrypted key messages are decrypted as well.
        pressAndExpect(view, KeyEvent.KEYCODE_PROG_RED, "\"keyCode\":112");

        controller.pause();
        // The 1.5 s wait gives the remote's threads time to stop. After it, a single ping must go
        // unanswered within the 200 ms timeout.
        Thread.sleep(1500);
        send(9999, "{\"msgType\":\"pingRequest\"}");
        try {
            client.receive(new DatagramPacket(new byte[1024], 1024));
            fail("the remote still answers with the screen paused");
        } catch (SocketTimeoutException stopped) {
        }
    }
}
