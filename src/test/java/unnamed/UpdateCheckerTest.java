/*
 * Runs the Updates settings page against a local HTTP server whose base URL is stored in the
 * default preferences before the app initializes. Each test opens the page with updatesPage. check
 * then sets the server's status and body, clicks the check button and waits for the button summary
 * to leave its pending text. The tests then read what was stored: the update entities, the news
 * shown by UpdatesInfoActivity and the last and next check times. They also confirm that failed
 * checks leave earlier results in place.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;
import com.telvovia.stbemu.App;
import com.telvovia.stbemu.R;
import com.telvovia.stbemu.activities.AppSettings;
import com.telvovia.stbemu.activities.UpdatesInfoActivity;
import com.telvovia.stbemu.prefs.fragments.UpdateSettingsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The update checker against an update service on 127.0.0.1, from the Updates settings page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class UpdateCheckerTest {
    private App app;
    private HttpServer server;
    /**
     * Written by the test and read on the server's handler thread, hence volatile; asked is
     * written there and read by the test.
     */
    private volatile int status;
    private volatile String answer;
    private volatile String asked;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, which is read back to build the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Records the request path and answers with whatever status and body check() set last.
            asked = exchange.getRequestURI().getPath();
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        app = (App) RuntimeEnvironment.getApplication();
        // commit() writes the base URL synchronously, so it is stored before initialize() runs.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(NetworkModule.BASE_URL, "http://127.0.0.1:" + server.getAddress().getPort() + "/").commit();
        app.initialize();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * Opens the settings screen straight at the Updates fragment with no header list; the fragment
     * added last is taken as the page.
     */
    private PreferenceFragment updatesPage() {
        Intent intent = new Intent(app, AppSettings.class)
                .putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, UpdateSettingsFragment.class.getName())
                .putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
        AppSettings screen = Robolectric.buildActivity(AppSettings.class, intent).setup().get();
        List<android.app.Fragment> fragments = screen.getFragmentManager().getFragments();
        return (PreferenceFragment) fragments.get(fragments.size() - 1);
    }

    /** Presses "Check for updates" and waits for the page to show the outcome. */
    private String check(PreferenceFragment page, int status, String answer) throws InterruptedException {
        // Set before the click so that the handler answers this check with them.
        this.status = status;
        this.answer = answer;
        Preference button = page.findPreference("btn_check_updates");
        button.getOnPreferenceClickListener().onPreferenceClick(button);
        // The summary reads "..." while a check runs. The loop idles the main looper every 5 ms,
        // for at most 10 s, until it changes; on timeout it returns "...".
        for (long end = System.currentTimeMillis() + 10000;
             "...".equals(button.getSummary()) && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // String.valueOf turns a null summary into the text null rather than throwing.
        return String.valueOf(button.getSummary());
    }

    @Test
    public void checkStoresTheUpdatesTheirNewsAndTheCheckTime() throws Exception {
        PreferenceFragment page = updatesPage();
        long before = System.currentTimeMillis();
        // One item in the answer gives a count of 1, and its size and English news are stored.
        assertEquals("Updates found: 1", check(page, 200, "{\"items\":[{\"version_id\":2,\"version_name\":\"2.0\","
                + "\"update_size\":1024,\"db_news\":[{\"lang\":\"en\",\"text\":\"Faster start\"}]}]}"));
        assertEquals("/updates", asked);

        AppPreferences db = (AppPreferences) GlobalState.component.getPreferences();
        db.clearAll();
        // The first stored update keeps the answer's update_size of 1024.
        UpdateEntity update = db.findAll(UpdateEntity.class).get(0);
        assertEquals(Integer.valueOf(1024), update.update_size);
        // the page's "Last check" opens the list of what was stored
        Preference lastCheck = page.findPreference("last_check_timestamp");
        // The click starts UpdatesInfoActivity, which is built from the intent that was started.
        // Its first list entry is the version name, a newline and the news text.
        lastCheck.getOnPreferenceClickListener().onPreferenceClick(lastCheck);
        UpdatesInfoActivity info = Robolectric.buildActivity(UpdatesInfoActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("2.0\nFaster start", info.getListAdapter().getItem(0));

        UpdateSettingsEntity settings = new AccountStore(app, db).getSettings();
        assertTrue(settings.last_check_timestamp >= before);
        // The next check is due exactly one day after the last one.
        assertEquals(settings.last_check_timestamp + TimeUnit.DAYS.toMillis(1), (long) settings.next_check_timestamp);
    }

    @Test
    public void errorAnswerShowsConnectionErrorAndKeepsTheStoredUpdates() throws Exception {
        PreferenceFragment page = updatesPage();
        // Two updates are stored first. A 500 status and a cut-off JSON body then both show the
        // connection error string, and both stored updates remain.
        check(page, 200, "{\"items\":[{\"version_name\":\"2.0\"},{\"version_name\":\"2.1\"}]}");
        String error = app.getString(R.string.connection_error);
        assertEquals(error, check(page, 500, "{\"error\":\"down\"}"));
        assertEquals(error, check(page, 200, "{\"items\":[{"));
        assertEquals(2, GlobalState.component.getPreferences().findAll(UpdateEntity.class).size());
    }
}
