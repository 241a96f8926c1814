/*
 * Drives the playback layer under Robolectric: a PlayerManager with registered player classes, a
 * shadowed MediaPlayer that knows a 60-second stream at a fixed URL, and status and event streams
 * collected into lists. Tests play through several player ids and advance the main looper's clock
 * to move positions. They also switch players, pick a player for each playlist channel from saved
 * profile rows, and classify stream addresses by source type. Languages are loaded from an asset,
 * and an engine error must surface as a status and a message. One test starts the real main
 * activity against a LoopbackPortal and drives the portal's gSTB bridge.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.SurfaceView;
import android.webkit.WebView;

import com.telvovia.stbemu.App;
import com.telvovia.stbemu.R;
import com.telvovia.stbemu.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayersTest {
    /**
     * setUp registers media info for this address, which is what lets the shadowed player prepare
     * it.
     */
    private static final String URL = "http://127.0.0.1:8080/live/stream.ts";

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Integer> states = new ArrayList<>();
    private final List<String> messages = new ArrayList<>();
    private ShadowMediaPlayer.MediaInfo media;
    private PlayerManager manager;
    private Activity activity;

    @Before
    public void setUp() {
        // The 60 000 ms length is what getDuration reports, and what gSTB's GetMediaLen reports as
        // 60 seconds.
        media = new ShadowMediaPlayer.MediaInfo(60_000, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), media);
        // This manager gets no account store, choice factory or database, so no player choice is
        // read or saved here.
        manager = new PlayerManager(app, new PlaylistImpl(), null, null, null);
        // as MainActivity.onCreate registers them
        manager.registerPlayer("exo", R.string.exo_player_name, ExoVideoPlayer.class);
        manager.registerPlayer("ijk", R.string.ijk_player_name, IjkPlayer.class);
        manager.setFallbackPlayer(IjkPlayer.class);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The surface view is built on the test activity; the external player's intent is later
        // recorded on that same activity.
        manager.setPlayerView(new SurfaceView(activity));
        // Statuses and event names are collected so tests can check which codes and messages
        // arrived; the loops clear the lists per player id.
        manager.getStatuses().subscribe(status -> states.add(status.getStatus()));
        manager.getEvents().subscribe(message -> messages.add(message.getName()));
    }

    private ChannelSpec play(String playerId) {
        // setCurrentPlayer returns the instance that then plays; idling the main looper runs the
        // work that play posts.
        ChannelSpec player = manager.setCurrentPlayer(manager.getPlayer(playerId));
        MediaSource item = new MediaSource();
        item.setUrl(URL);
        player.play(item);
        shadowOf(Looper.getMainLooper()).idle();
        return player;
    }

    private static void idle(Duration time) {
        // idleFor moves Robolectric's clock forward and runs what falls due, which also moves the
        // shadowed player's position: 5 s of idling reads back as 5 000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    @Test
    public void urlPlaysThroughTheNativeAndTheIjkPlayer() {
        // The same play, seek and pause checks must hold for both player ids.
        for (String id : new String[] {"internal", "ijk"}) {
            states.clear();
            ChannelSpec player = play(id);
            assertEquals(id, manager.getCurrentPlayerId());
            assertTrue(id, states.contains(8));
            assertTrue(id, player.isPlaying());
            // the wake lock is held while the stream plays, and let go on pause
            assertTrue(id, ((AbstractPlayer) player).wakeLock.isHeld());
            assertEquals(id, 60_000, player.getDuration());
            idle(Duration.ofSeconds(5));
            assertEquals(id, 5_000, player.getPosition());
            // The seek completes only once the looper idles, after which the position reads 30
            // 000.
            player.seekTo(30_000);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(id, 30_000, player.getPosition());
            player.pause();
            assertFalse(id, player.isPlaying());
            assertFalse(id, ((AbstractPlayer) player).wakeLock.isHeld());
            assertTrue(id, states.contains(4));
        }
    }

    /** The main screen's own start, behind both checks: the portal's gSTB plays on the layout's surface. */
    @Test
    public void portalPlaysOnTheMainScreensSurfaceWithAMediaSession() throws Exception {
        ((App) app).initialize();
        LoopbackPortal server = new LoopbackPortal();
        String stream = server.url("/live/main.ts");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), media);
        for (String id : new String[] {"internal", "exo", "mpv", "auto", "ijk"}) {
            // Each pass saves a new player id and the portal URL on the profile, then builds a
            // fresh MainActivity that starts with them.
            DbProfile profile = GlobalState.component.getAccountStore().getUser();
            profile.setPortalUrl(server.url("/c/index.html"));
            profile.player_id = id;
            GlobalState.component.getPreferences().save(profile);
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            // Waits past the server check's refusal and the portal load until a WebView is active.
            LoopbackPortal.loadBehindTheCheck(main.get());
            StbJsBridge stb = (StbJsBridge) shadowOf((WebView) main.get().videoPlayer.getActive().get())
                    .getJavascriptInterface("gSTB");

            // The stream was given the same media info at the top, so every engine sees a
            // 60-second source.
            stb.Play(stream);
            idle(Duration.ofSeconds(3));
            assertTrue(id, stb.IsPlaying());
            assertEquals(id, 60, stb.GetMediaLen());
            assertTrue(id, stb.GetPosTime() > 0);
            // mediaSession is private and read by reflection: it is set while the activity lives
            // and null once pause, stop and destroy have run.
            Field session = MediaSessionController.class.getDeclaredField("mediaSession");
            session.setAccessible(true);
            MediaSessionController controller = ((AbstractPlayer) stb.getPlayer()).mediaSessionController;
            assertNotNull(id, session.get(controller));
            main.pause().stop().destroy();
            assertNull(id, session.get(controller));
        }
        server.stop();
    }

    @Test
    public void playlistItemSelectsAndRemembersItsChannelsPlayer() {
        // Its own AppPreferences over the app, whose database is closed at the end of the test.
        AppPreferences db = new AppPreferences(app);
        AccountStore store = new AccountStore(app, db);
        DbProfile profile = store.getUser();
        // With per-channel players on, a channel's own row decides its player, and the profile's
        // player applies where none exists.
        profile.channel_players = true;
        profile.setPlayerId("internal");
        db.save(profile);
        // The factory builds the row for this profile and channel 7; it is then given the ijk
        // player and saved.
        ProfileChannelEntity seven = (ProfileChannelEntity) ChannelPlayerChoiceFactory.PROFILE_CHANNELS.createChannelPlayerChoice(profile, 0, 7);
        seven.setPlayerId("ijk");
        db.save(seven);
        PlaylistImpl playlist = new PlaylistImpl();
        // This manager reads and writes choices through the store, the factory and the database,
        // and follows the playlist's selection.
        manager = new PlayerManager(app, playlist, store, ChannelPlayerChoiceFactory.PROFILE_CHANNELS, db);
        playlist.addItem(7, "Seven", "");
        playlist.addItem(8, "Eight", "");

        // Channel 7 has its own row and gets ijk; channel 8 has none and gets the profile's
        // internal player, a NativePlayer.
        playlist.select(7);
        assertEquals(IjkPlayer.class, manager.getCurrentPlayer().getClass());
        playlist.select(8);
        assertEquals(NativePlayer.class, manager.getCurrentPlayer().getClass());

        manager.setCurrentPlayer(manager.getPlayer("external"));
        // refreshPlayer saves the external choice for the selected channel 8; after the cache is
        // cleared, reselecting 7 and then 8 brings it back.
        manager.refreshPlayer();
        db.clearAll();
        playlist.select(7);
        playlist.select(8);
        assertEquals(ExternalPlayer.class, manager.getCurrentPlayer().getClass());

        // logged out, the profile carries the player
        profile.channel_players = false;
        // With per-channel players off, refreshPlayer writes the id onto the profile row, which is
        // read back after the cache is cleared.
        manager.setCurrentPlayer(manager.getPlayer("ijk"));
        manager.refreshPlayer();
        db.clearAll();
        assertEquals("ijk", db.findById(DbProfile.class, profile.getId()).getPlayerId());
        db.session.getDatabase().close();
    }

    @Test
    public void streamAddressesGiveTheirSourceType() {
        String[] urls = {"udp://239.1.1.1:1234", "rtp://@239.1.1.2:5000", "rtsp://127.0.0.1:554/live",
                "smb://127.0.0.1/share/film.ts", "/mnt/usb/film.ts", URL};
        // Parallel to urls: each address's expected source type, so the udp, rtp, rtsp, smb,
        // file-path and http forms each give their own value.
        int[] types = {3, 2, 4, 5, 1, 0};
        for (int i = 0; i < urls.length; i++) {
            MediaSource item = new MediaSource();
            item.setUrl(urls[i]);
            item.updateSourceType();
            assertEquals(urls[i], types[i], item.getSourceType());
        }
    }

    @Test
    public void unknownPlayerIdFallsBackToTheDefaultPlayer() {
        // An unregistered id resolves to the exo player, which reports "exo" as the current id and
        // still plays the URL.
        ChannelSpec player = play("no-such-player");
        assertEquals(ExoVideoPlayer.class, player.getClass());
        assertEquals("exo", manager.getCurrentPlayerId());
        assertTrue(player.isPlaying());
    }

    @Test
    public void externalPlayerHandsTheUrlToAnotherApp() {
        play("external");
        // The external player hands playback to another app through an activity started for
        // result; the intent carries the URL, the video MIME type and request code 1002.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Intent intent = started.intent;
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(URL, intent.getDataString());
        assertEquals("video/*", intent.getType());
        assertEquals(1002, started.requestCode);
        assertTrue(states.contains(8));
    }

    @Test
    public void switchingPlayersDetachesTheOldOne() {
        ChannelSpec old = play("internal");
        // Making ijk current carries the old player's URL over to it and starts it, while the old
        // one stops and lets go of its wake lock.
        ChannelSpec next = manager.setCurrentPlayer(manager.getPlayer("ijk"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(old.isPlaying());
        assertTrue(next.isPlaying());
        assertFalse(((AbstractPlayer) old).wakeLock.isHeld());
        assertTrue(((AbstractPlayer) next).wakeLock.isHeld());
        assertEquals(URL, next.getUrl());
        states.clear();
        // The detached player no longer reports statuses; stopping the current one reports status
        // 5 first.
        old.stop();
        assertTrue(states.isEmpty());
        next.stop();
        assertEquals(5, (int) states.get(0));
        assertFalse(((AbstractPlayer) next).wakeLock.isHeld());
    }

    @Test
    public void languagesComeFromTheAsset() {
        List<MediaTrack> languages = new ArrayList<>();
        LanguageLoader.loadLanguages(app).subscribe(languages::add, Throwable::printStackTrace);
        // The asset yields 20 languages in order, the first being eng with its English name; the
        // last one's pid is 19.
        assertEquals(20, languages.size());
        assertEquals("eng", languages.get(0).getName());
        assertArrayEquals(new String[] {"eng", "English"}, languages.get(0).getLanguages());
        assertEquals(19, languages.get(19).getPid());
    }

    @Test
    public void engineErrorReachesTheListenerAsAnErrorEvent() {
        // One IO error is set at 1 s on the shared media info, so in both passes the 2 s idle runs
        // past it.
        media.scheduleErrorAtOffset(1_000, MediaPlayer.MEDIA_ERROR_IO, 0);
        for (String id : new String[] {"internal", "ijk"}) {
            states.clear();
            messages.clear();
            ChannelSpec player = play(id);
            idle(Duration.ofSeconds(2));
            assertTrue(id, states.contains(6));
            // The first event name combines the failing URL with the IO error string.
            assertEquals(id, "URL: '" + URL + "': " + app.getString(R.string.MEDIA_ERROR_IO), messages.get(0));
            assertTrue(id, player.isStopped());
        }
    }
}
