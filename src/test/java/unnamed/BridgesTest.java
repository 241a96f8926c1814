/*
 * Robolectric tests that call the page-facing bridges (windows, messages, local storage,
 * downloads, PVR, update, time shift and simple getters) on real views from a WebViewManager.
 * setUp starts a JDK HttpServer on a free loopback port that serves a fixed 3000-byte file, an
 * endless stream, an update header and a small page for every other path. It then attaches the
 * manager to a FrameLayout in a plain Activity and adds a portal view whose URL also becomes the
 * current profile's portal URL. Calls that post work to the main thread are followed by idle(), or
 * run through fromPage, which pumps the main looper while a worker thread waits. tearDown stops
 * the server.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.sun.net.httpserver.HttpServer;
import com.telvovia.stbemu.App;
import com.telvovia.stbemu.pvr.MagPvrService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/** The page's bridges besides gSTB and UPnP, each called as the page calls it. */
@RunWith(RobolectricTestRunner.class)
public class BridgesTest {
    private HttpServer server;
    private String base;
    private Activity activity;
    private WebViewManager manager;
    private ManagedWebView portal;

    @Before
    public void setUp() throws Exception {
        ((App) RuntimeEnvironment.getApplication()).initialize();
        // Port 0 lets the system choose a free port; a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/file.bin", ex -> {
            // Ten characters repeated 300 times gives the 3000 bytes that the download tests
            // assert.
            byte[] body = "0123456789".repeat(300).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        // An endless stream: a chunk every 20 ms, for at most 10 s or until the client leaves.
        server.createContext("/live.ts", ex -> {
            // A length of 0 makes HttpServer use chunked encoding with no known end.
            ex.sendResponseHeaders(200, 0);
            try (OutputStream out = ex.getResponseBody()) {
                for (int i = 0; i < 500; i++) {
                    // Each write is 188 bytes, the MPEG transport stream packet size.
                    out.write(new byte[188]);
                    out.flush();
                    Thread.sleep(20);
                }
            } catch (IOException | InterruptedException ignored) {
            }
        });
        server.createContext("/imageupdate", ex -> {
            // The update test expects the text after "Image Version:", leading space included, as
            // " 218".
            byte[] head = "Date: 2025-01-01\nImage Version: 218\nImage Description: test\nStart data...\n"
                    .getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, head.length);
            ex.getResponseBody().write(head);
            ex.close();
        });
        server.createContext("/", ex -> {
            byte[] page = "<html><body>page</body></html>".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, page.length);
            ex.getResponseBody().write(page);
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = GlobalState.component.getExtendedWebViewManager();
        FrameLayout frame = new FrameLayout(activity);
        activity.setContentView(frame);
        // Views that the manager adds from here on go into this frame.
        manager.attachTo(frame);
        // The ?x=1 query is set on the profile and on the portal view; the help-page test expects
        // it to be carried onto other pages.
        GlobalState.component.getAccountStore().getUser().setPortalUrl(base + "/stalker_portal/c/index.html?x=1");
        portal = manager.createForUri(activity, URI.create(base + "/stalker_portal/c/index.html?x=1"));
        manager.add(portal);
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop(0);
    }

    private static void idle() {
        // Runs every task queued on the main looper up to now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs a call as the page's JavaScript thread does, while the main thread does its part. */
    private static <T> T fromPage(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task).start();
        // Polls for at most 10 s, idling the looper every 5 ms so main-thread work posted by the
        // call can finish.
        for (long end = System.currentTimeMillis() + 10000; !task.isDone() && System.currentTimeMillis() < end; ) {
            idle();
            Thread.sleep(5);
        }
        // get returns the call's result or rethrows its exception wrapped in an
        // ExecutionException.
        return task.get();
    }

    private static boolean listed(String windowList, int id) throws Exception {
        // windowList answers a JSON object whose "result" array holds the open window ids.
        JSONArray ids = new JSONObject(windowList).getJSONArray("result");
        for (int i = 0; i < ids.length(); i++) {
            if (ids.getInt(i) == id) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void webWindowIsOpenedListedShownAndClosed() throws Exception {
        WebWindowBridge windows = new WebWindowBridge(portal);
        // windowInit takes a JSON options string; -1 is the value the next assertion rules out.
        int id = fromPage(() -> windows.windowInit("{\"url\":\"" + base + "/window.html\"}"));

        assertNotEquals(-1, id);
        assertTrue(windows.windowList(), listed(windows.windowList(), id));
        ManagedWebView window = manager.getById(id).get();
        assertEquals(base + "/window.html", shadowOf((WebView) window).getLastLoadedUrl());

        fromPage(() -> windows.windowShow(id));
        idle();
        assertEquals(id, windows.windowActive());
        // windowLoad runs on the test thread; the idle below applies the load it posted.
        windows.windowLoad(id, base + "/other.html");
        idle();
        assertEquals(base + "/other.html", shadowOf((WebView) window).getLastLoadedUrl());
        assertEquals(base + "/other.html", fromPage(() -> new MessageWindowBridge(window).getCurrentUrl()));

        // The window's page resizes and moves it.
        new WebWindowBridge(window).resizeWebWindow(10, 20, 300, 200);
        // With arguments (10, 20, 300, 200), the layout gets width 300 and height 200, and the
        // view's y becomes 20.
        idle();
        assertEquals(300, ((View) window).getLayoutParams().width);
        assertEquals(200, ((View) window).getLayoutParams().height);
        assertEquals(20f, ((View) window).getY(), 0f);

        windows.windowClose(id);
        idle();
        assertFalse(listed(windows.windowList(), id));
        // Closing a window leaves the portal's own id in the list.
        assertTrue(listed(windows.windowList(), portal.getWebViewId()));
    }

    @Test
    public void messageFromOneWindowReachesTheOther() throws Exception {
        int id = fromPage(() -> new WebWindowBridge(portal).openWebFace(base + "/face.html"));
        ManagedWebView face = manager.getById(id).get();

        new MessageWindowBridge(portal).messageSend(id, "hello", "it's me");
        idle();

        // The message lands in the target window only: the apostrophe in the data is escaped as \'
        // inside the single-quoted JavaScript string, and the call is guarded by a typeof check.
        assertEquals("if(typeof stbEvent.onMessage == 'function') { stbEvent.onMessage(" + id
                + ", 'hello', 'it\\'s me'); }", shadowOf((WebView) face).getLastEvaluatedJavascript());
        assertEquals(null, shadowOf((WebView) portal).getLastEvaluatedJavascript());

        new MessageWindowBridge(face).messageBroadcast("all");
        idle();
        // A broadcast from the face reaches the portal with -1 as the first argument.
        assertTrue(shadowOf((WebView) portal).getLastEvaluatedJavascript().contains("onBroadcastMessage(-1, 'all')"));

        // The window's own bridge closes it, and it leaves the portal's list.
        new MessageWindowBridge(face).close();
        idle();
        assertFalse(listed(new WebWindowBridge(portal).windowList(), id));
    }

    @Test
    public void localStorageIsKeptPerProfile() {
        LocalStorageBridge storage = new LocalStorageBridge(portal);
        storage.setItem("volume", "70");
        storage.setItem("lang", "en");
        assertEquals("70", storage.getItem("volume"));
        // The test expects key indexes to follow the order of the setItem calls here.
        assertEquals("lang", storage.key(1));

        AccountStore accounts = GlobalState.component.getAccountStore();
        EntityStore db = GlobalState.component.getPreferences();
        long first = accounts.getUser().getId();
        DbProfile second = new DbProfile();
        db.insert(second);
        accounts.getPreferences().setProfileId(second.getId());
        // Once the selected profile changes and the store is cleared, storage reads the second
        // profile, where a missing key yields "" rather than null.
        accounts.clear();

        assertEquals("", storage.getItem("volume"));
        storage.setItem("volume", "20");
        storage.clear();
        assertEquals("", storage.getItem("volume"));
        // key on an empty store also yields "".
        assertEquals("", storage.key(0));

        accounts.getPreferences().setProfileId(first);
        accounts.clear();
        // The second profile's clear left the first profile's items untouched.
        assertEquals("70", storage.getItem("volume"));
        storage.removeItem("volume");
        assertEquals("", storage.getItem("volume"));
        assertEquals("en", storage.getItem("lang"));
    }

    @Test
    public void downloadLandsInItsFileAndStaysListedUntilDeleted() throws Exception {
        File file = new File(activity.getFilesDir(), "dl/file.bin");
        file.getParentFile().mkdirs();
        DownloadBridge downloads = new DownloadBridge(portal);
        // The first job added gets index 0, which StartJob and DeleteJob use below.
        assertTrue(downloads.AddJob(base + "/file.bin", file.getPath()));
        assertTrue(downloads.StartJob(0));

        JSONObject job = null;
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            job = new JSONArray(downloads.GetQueueInfo()).getJSONObject(0);
            // Polls every 20 ms for up to 10 s, stopping once the job is neither "Stopped" nor in
            // state 2.
            if (!"Stopped".equals(job.getString("stateStr")) && job.getInt("state") != 2) {
                break;
            }
        }
        assertEquals("Completed", job.getString("stateStr"));
        assertEquals(0, job.getInt("state"));
        assertEquals(100, job.getInt("progressPct"));
        assertEquals(3000, job.getLong("sizeDone"));
        assertEquals(3000, file.length());
        // A comma-separated id filter returns only matching jobs; id 7 does not exist and adds
        // nothing.
        assertEquals(job.toString(), new JSONArray(downloads.GetQueueInfo("0")).getJSONObject(0).toString());
        assertEquals("[" + job + "]", downloads.GetQueueInfo("0,7"));

        downloads.DeleteJob(0, false);
        assertEquals("[]", downloads.GetQueueInfo());
        // DeleteJob(0, false) removes the job from the queue but leaves the downloaded file.
        assertTrue(file.exists());
    }

    @Test
    public void downloadGoesToTheAppsFoldersAndEachJobKeepsItsId() throws Exception {
        // The page names a storage as /media/USB-1: its downloads land in the app's root folder.
        File usb = new File(new PathRoots(activity).getRoot(), "media/USB-1");
        usb.mkdirs();
        DownloadBridge downloads = new DownloadBridge(portal);
        assertTrue(downloads.AddJob(base + "/file.bin", "/media/USB-1/a.bin"));
        assertTrue(downloads.AddJob(base + "/file.bin", "/media/USB-1/b.bin"));
        // Starts only the second job; the wait below follows b.bin until it reaches 3000 bytes.
        assertTrue(downloads.StartJob(1));
        File file = new File(usb, "b.bin");
        for (long end = System.currentTimeMillis() + 10000; file.length() < 3000 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        assertEquals(3000, file.length());

        downloads.DeleteJob(0, false);
        assertTrue(downloads.AddJob(base + "/file.bin", "/media/USB-1/c.bin"));
        JSONArray queue = new JSONArray(downloads.GetQueueInfo());
        assertEquals(2, queue.length());
        // After job 0 is deleted and c.bin is added, the two queued jobs still have different ids.
        assertNotEquals(queue.getJSONObject(0).getInt("id"), queue.getJSONObject(1).getInt("id"));

        // A folder that is none of the app's takes no download.
        File elsewhere = Files.createTempDirectory("downloads").toFile();
        assertFalse(downloads.AddJob(base + "/file.bin", new File(elsewhere, "file.bin").getPath()));
        // The refused job is not queued.
        assertEquals(2, new JSONArray(downloads.GetQueueInfo()).length());
    }

    private PvrTaskBridge pvr() {
        MagPvrService service = Robolectric.setupService(MagPvrService.class);
        // Registers this service instance so that the bridge's bind receives its binder; idle then
        // delivers the connection.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(activity, MagPvrService.class), service.onBind(null));
        PvrTaskBridge bridge = new PvrTaskBridge(portal);
        idle();
        return bridge;
    }

    @Test
    public void pvrTaskRecordsTheStreamForItsWindowAndIsListed() throws Exception {
        PvrTaskBridge pvr = pvr();
        long now = System.currentTimeMillis() / 1000;
        // Times are epoch seconds here: a two-second window starting now over the endless stream.
        String id = pvr.CreateTask(base + "/live.ts", "/media/USB-1/rec.ts",
                String.valueOf(now), String.valueOf(now + 2));
        assertEquals("1", id);

        JSONObject task = null;
        // Polls every 50 ms for up to 10 s until the task reports state 0.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            task = new JSONObject(pvr.GetTaskByID(id));
            if (task.getInt("state") == 0) {
                break;
            }
        }
        assertEquals(0, task.getInt("state"));
        File file = new File(task.getString("fileName"));
        // The page path /media/USB-1 is mapped under the app's root folder.
        assertTrue(file.getPath(), file.getPath().endsWith("/media/USB-1/rec.ts"));
        assertTrue(file.length() > 0);
        JSONObject listed = new JSONArray(pvr.GetAllTasks()).getJSONObject(0);
        assertEquals(base + "/live.ts", listed.getString("url"));
        // The listed startTime is in milliseconds: now 1,700,000,000 s becomes 1,700,000,000,000.
        assertEquals(now * 1000, listed.getLong("startTime"));

        pvr.RemoveTask(id, 2);
        assertEquals("[]", pvr.GetAllTasks());
        // RemoveTask with 2 also deleted the recorded file.
        assertFalse(file.exists());
    }

    @Test
    public void pvrRefusesAnEndBeforeItsStartAndUnknownTasks() {
        PvrTaskBridge pvr = pvr();
        // The times here use yyyyMMddHHmmss text; an end before the start returns "-3".
        assertEquals("-3", pvr.CreateTask(base + "/live.ts", "/media/USB-1/rec.ts",
                "20250101120000", "20250101110000"));
        // A target outside the app's folders returns "-5".
        assertEquals("-5", pvr.CreateTask(base + "/live.ts", "/tmp/rec.ts",
                "20250101110000", "20250101120000"));
        // A start time that cannot be parsed returns "-1".
        assertEquals("-1", pvr.CreateTask(base + "/live.ts", "/media/USB-1/rec.ts",
                "tonight", "20250101120000"));
        assertEquals("[]", pvr.GetAllTasks());
        assertEquals("{}", pvr.GetTaskByID("7"));
        // Unknown ids give "{}" from GetTaskByID and -4 from ChangeEndTime.
        assertEquals(-4, pvr.ChangeEndTime("7", "20250101120000"));
    }

    @Test
    public void theOtherBridgesAnswerThePage() throws Exception {
        WebWindowBridge windows = new WebWindowBridge(portal);
        windows.openWebWindow("/home/web/help.html", "help");
        idle();
        assertTrue(shadowOf((WebView) portal).getLastLoadedUrl(), shadowOf((WebView) portal).getLastLoadedUrl()
                .contains("'http://127.0.0.1:" + server.getAddress().getPort() + "/stalker_portal/c/help.html\\u003fx\\u003d1'"));
        windows.openWebWindow("/home/web/help.html");
        // With one argument, openWebWindow starts an activity whose data is the resolved URL.
        assertEquals(base + "/stalker_portal/c/help.html?x=1", shadowOf(activity).getNextStartedActivity().getDataString());
        windows.openWebFavorites(base + "/favorites.html", "");
        idle();
        assertEquals(base + "/favorites.html", shadowOf((WebView) manager.getActive().get()).getLastLoadedUrl());

        AutoUpdateBridge update = new AutoUpdateBridge(portal);
        update.startCheck(base + "/imageupdate");
        // Waits up to 5 s while the status stays 23, the value reported during the check.
        for (long end = System.currentTimeMillis() + 5000; update.getStatus() == 23 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        assertEquals(21, update.getStatus());
        assertEquals(" 218", update.getImageVersionStr());
        update.startUpdate(1, base + "/imageupdate");
        assertEquals(6, update.getStatus());
        // Each getPercents call is expected to return the next value: 20, 40, 60, 80; the status
        // then reads 16.
        for (int percent = 20; percent <= 80; percent += 20) {
            assertEquals(percent, update.getPercents());
        }
        assertEquals(16, update.getStatus());
        // The "ImageVersion" handler returns the version read by the check, space included.
        assertEquals(" 218", new BaseBridge(portal).getRdirHandler().execute("ImageVersion"));

        TimeShiftBridge timeShift = new TimeShiftBridge(portal);
        timeShift.TimeShiftOn();
        timeShift.SetMaxDuration(3600);
        // Time shift settings are stored as the string "true" and the integer 3600.
        assertEquals("true", new BaseBridge(portal).getSettings().getString("ts_on"));
        assertEquals(Integer.valueOf(3600), new BaseBridge(portal).getSettings().getInt("ts_time"));

        // Default answers of a fresh portal view, as the page would read them.
        assertEquals("[]", new JsonListBridge(portal).GETTER_JSON_list());
        assertEquals(100, new PlayerSettingsBridge(portal).GETTER_volume());
        assertEquals(2, new ViewLayerBridge(portal).GETTER_type());
        assertEquals(1, new ElementBridge(portal).GETTER_id());
    }
}
