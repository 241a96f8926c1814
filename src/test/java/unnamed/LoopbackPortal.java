package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.sun.net.httpserver.HttpServer;
import com.telvovia.stbemu.R;
import com.telvovia.stbemu.activities.MainActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * A portal's server on 127.0.0.1 for the tests: a page at every path; /magLoad.php knows no
 * device (404), so the server check (ServerChecker) refuses and tests begin behind it.
 */
public final class LoopbackPortal {
    private final HttpServer server;
    /** The query of the last /magLoad.php request. */
    public volatile String magLoadQuery;

    public LoopbackPortal() throws IOException {
        // A device has an Android ID; Robolectric's has none until one is set.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "0123456789abcdef");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/magLoad.php", ex -> {
            magLoadQuery = ex.getRequestURI().getQuery();
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        server.createContext("/", ex -> {
            byte[] page = "<html><body>portal</body></html>".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, page.length);
            ex.getResponseBody().write(page);
            ex.close();
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    /** Waits for the server check to refuse (the fingerprint dialog), then begins behind it as its success does. */
    public static void loadBehindTheCheck(MainActivity activity) throws InterruptedException {
        String fingerprint = activity.getString(R.string.fingerprint);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && fingerprint.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        activity.loadSource();
        waitFor(() -> activity.videoPlayer.getActive().isPresent());
    }

    /** Runs the main looper until the condition holds (what runs off it posts back to it). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
