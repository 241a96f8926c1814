/*
 * Exercises the gSTB JavaScript interface of a PortalWebView made through the app's web view
 * manager. setUp registers two streams with Robolectric's ShadowMediaPlayer, gives the player host
 * a surface and the internal player, and fetches the interface from the view's shadow. Tests call
 * its methods directly and advance the main looper with idle so that playback moves on and posted
 * scripts run. They then read results from return values or from the last evaluated script,
 * covering playback and seeking, volume, the environment store, directory listing, mount events
 * and malformed input.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.telvovia.stbemu.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.Map;

/** The gSTB object (StbJsBridge chain) as a portal web view made behind the signature check holds it. */
@RunWith(RobolectricTestRunner.class)
public class StbJsBridgeTest {
    /**
     * Both URLs are only names registered with the shadow player in setUp, with lengths of 120 s
     * and 100 s.
     */
    private static final String MOVIE = "http://127.0.0.1:8080/stb/movie.ts";
    private static final String OTHER = "http://127.0.0.1:8080/stb/other.ts";

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private PortalWebView view;
    private PowerJsInterface stb;

    @Before
    public void setUp() {
        ((App) RuntimeEnvironment.getApplication()).initialize();
        // the player is the app's (static): what an earlier test left playing may be opened again
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MOVIE), new ShadowMediaPlayer.MediaInfo(120_000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(OTHER), new ShadowMediaPlayer.MediaInfo(100_000, 0));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlayerHost players = GlobalState.component.getPlayerHost();
        players.setPlayerView(new SurfaceView(activity));
        // Selects the player registered as internal, which the gSTB calls then drive.
        players.setCurrentPlayer(players.getPlayer("internal"));
        view = (PortalWebView) GlobalState.component.getExtendedWebViewManager().create(activity);
        // The interface is looked up under the name the page sees it by.
        stb = (PowerJsInterface) shadowOf(view).getJavascriptInterface("gSTB");
        // Runs the tasks posted while the view was made, so each test starts from a settled
        // looper.
        idle(Duration.ZERO);
    }

    @After
    public void tearDown() {
        ((AppPreferences) GlobalState.component.getPreferences()).session.getDatabase().close();
    }

    private static void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /**
     * Idles first so that scripts posted to the main looper have been evaluated before the last
     * one is read.
     */
    private String lastScript() {
        idle(Duration.ZERO);
        return shadowOf(view).getLastEvaluatedJavascript();
    }

    @Test
    public void playReachesThePlayerAndThePositionFiguresFollowIt() {
        stb.Play(MOVIE);
        idle(Duration.ZERO);
        assertTrue(stb.IsPlaying());
        assertEquals(MOVIE, stb.getPlayer().getUrl());
        // The length in seconds (120) and in milliseconds (120,000).
        assertEquals(120, stb.GetMediaLen());
        assertEquals(120_000, stb.GetMediaLenEx());
        // After play starts, the page is told through stbEvent.onEvent with code 4.
        assertTrue(lastScript(), lastScript().contains("stbEvent.onEvent(4, '')"));

        // Six seconds of looper time move the shadow player on: 6 s is 5% of 120 s, and the Ex
        // percent is in hundredths, so 500.
        idle(Duration.ofSeconds(6));
        assertEquals(6, stb.GetPosTime());
        assertEquals(6_000, stb.GetPosTimeEx());
        assertEquals(5, stb.GetPosPercent());
        assertEquals(500, stb.GetPosPercentEx());

        // percent of the length, and hundredths of a percent for the Ex forms
        stb.SetPosPercent(50);
        idle(Duration.ZERO);
        // 50% of 120 s is 60 s.
        assertEquals(60, stb.GetPosTime());
        // 2500 hundredths are 25% of 120 s, so 30 s.
        stb.SetPosPercentEx(2500);
        idle(Duration.ZERO);
        assertEquals(30, stb.GetPosTime());
        // 90 of 120 s reads back as 75%.
        stb.SetPosTime(90);
        idle(Duration.ZERO);
        assertEquals(75, stb.GetPosPercent());
        // The h:mm:ss form 0:01:00 seeks to 60 s.
        stb.SetPos("0:01:00");
        idle(Duration.ZERO);
        assertEquals(60, stb.GetPosTime());

        // IsPlaying reflects Pause and Continue at once, without idling.
        stb.Pause();
        assertFalse(stb.IsPlaying());
        stb.Continue();
        assertTrue(stb.IsPlaying());
    }

    @Test
    public void playVariantsStartTheStreamAtTheirPosition() {
        // The first argument is kept as the media item's protocol, and playback starts 40 s into
        // the 100 s stream.
        stb.PlaySolutionPosTime("auto", OTHER, 40);
        idle(Duration.ZERO);
        assertEquals(OTHER, stb.getPlayer().getUrl());
        assertEquals(40, stb.GetPosTime());
        assertEquals("auto", stb.getPlayer().getMediaItem().getProtocol().get());

        stb.Stop();
        assertFalse(stb.IsPlaying());
    }

    @Test
    public void volumeAndMuteAreTheMediaStreams() {
        // SetVolume returns the level it set.
        assertEquals(40, stb.SetVolume(40));
        assertEquals(40, stb.GetVolume());
        stb.SetMute(1);
        assertEquals(1, stb.GetMute());
        stb.SetMute(0);
        assertEquals(0, stb.GetMute());
    }

    @Test
    public void setEnvThenGetEnvRoundTripsThroughTheProfile() {
        // SetEnv takes a JSON object of names and values. RDir's setenv form takes a name and a
        // quoted value, and the test expects the value back without quotes.
        assertTrue(stb.SetEnv("{\"timezone_conf\":\"Europe/Kiev\",\"lang\":\"en\"}"));
        assertEquals("ok", stb.RDir("setenv portal \"ok\""));

        // GetEnv answers with the requested names under result, and a name never set comes back as
        // an empty string.
        Map<?, ?> answer = new Gson().fromJson(stb.GetEnv("{\"varList\":[\"timezone_conf\",\"lang\",\"portal\",\"none\"]}"), Map.class);
        Map<?, ?> result = (Map<?, ?>) answer.get("result");
        assertEquals("Europe/Kiev", result.get("timezone_conf"));
        assertEquals("en", result.get("lang"));
        assertEquals("ok", result.get("portal"));
        assertEquals("", result.get("none"));
        assertEquals("Europe/Kiev", stb.RDir("getenv timezone_conf"));
        // The language given to SetUiLang is what GetInputLang then returns.
        stb.SetUiLang("{\"lang\":\"de\"}");
        assertEquals("de", stb.GetInputLang());

        // a second page of the same profile reads the same environment
        PowerJsInterface other = (PowerJsInterface) shadowOf((PortalWebView) GlobalState.component.getExtendedWebViewManager()
                .create(view.getContext())).getJavascriptInterface("gSTB");
        // The second view reads the value the first one stored, so the environment is not held by
        // a single bridge.
        assertEquals("en", other.RDir("getenv lang"));
    }

    @Test
    public void listDirListsTheFolderWithTheExtensionFilter() throws Exception {
        File dir = temp.newFolder("movies");
        new File(dir, "season 1").mkdir();
        for (String name : new String[] {"a.mp4", "b.mkv", "notes.txt"}) {
            new File(dir, name).createNewFile();
        }

        // Extensions are separated by spaces. Folders are listed in dirs with a trailing slash,
        // files as objects with a name, and files with other extensions are left out.
        stb.SetListFilesExt("mp4 mkv");
        String listing = stb.ListDir(dir.getPath() + "/");
        assertTrue(listing, listing.startsWith("var dirs = [\"season 1/\"]; var files = [{\"name\":\"a.mp4\""));
        assertTrue(listing, listing.contains("\"name\":\"b.mkv\""));
        assertFalse(listing, listing.contains("notes.txt"));

        // A null filter lists every file, and the path also works without a trailing slash.
        stb.SetListFilesExt(null);
        assertTrue(stb.ListDir(dir.getPath()).contains("notes.txt"));
        assertTrue(stb.IsFileExist(dir.getPath() + "/a.mp4"));
        // RemoveFile through RDir answers 0 once the file is deleted.
        assertEquals("0", stb.RDir("RemoveFile " + dir.getPath() + "/a.mp4"));
        assertFalse(stb.IsFileExist(dir.getPath() + "/a.mp4"));

        // the page's /media/ folders are made and listed under the box's root folder
        assertTrue(stb.ExecAction("make_dir /media/usbdisk/films"));
        assertEquals("var dirs = [\"films/\"]; var files = [];", stb.ListDir("/media/usbdisk/"));
        assertTrue(stb.IsFolderExist("/media/usbdisk/films"));
    }

    @Test
    public void mountEventReachesThePagesCallback() {
        ItemsSource mounts = GlobalState.component.getItemsSource();
        // The receiver turns the mount intent into onMount(1), guarded by a typeof check so a page
        // without the callback raises no error; removal gives onMount(0).
        mounts.onReceive(view.getContext(), new Intent(Intent.ACTION_MEDIA_MOUNTED));
        assertEquals("if(typeof stbEvent.onMount == 'function') { stbEvent.onMount(1); }", lastScript());
        mounts.onReceive(view.getContext(), new Intent(Intent.ACTION_MEDIA_REMOVED));
        assertTrue(lastScript().contains("stbEvent.onMount(0)"));
    }

    @Test
    public void emptyOrMalformedArgumentsTakeTheCodesErrorPaths() {
        // setenv without a name returns empty, and an empty or unknown ExecAction gives false. An
        // unparsable time makes SetPos return 0, and malformed JSON leaves the input language
        // empty, while GetEnv lets Gson's exception through.
        assertEquals("", stb.RDir("setenv"));
        assertFalse(stb.ExecAction(""));
        assertFalse(stb.ExecAction("format /media/usbdisk"));
        assertEquals(0, stb.SetPos("later"));
        stb.SetUiLang("{\"lang\":");
        assertEquals("", stb.GetInputLang());
        assertThrows(JsonSyntaxException.class, () -> stb.GetEnv("{\"varList\":"));
        // A share path that names only a host fails to mount.
        assertEquals("Error: mount failed", stb.RDir("mount cifs //127.0.0.1"));

        // SMB: nothing answers on loopback, so the share is not mounted and a host lists no shares
        assertEquals("Error: mount failed", stb.RDir("mount cifs //127.0.0.1/films /ram/mnt/films username=u,password=p"));
        assertEquals("{\"result\":{\"shares\":[],\"serverIp\":\"\",\"errMsg\":\"\"}}", stb.GetSmbShares("{\"group\":\"127.0.0.1\"}"));
    }
}
