/*
 * Robolectric tests that drive the boot receiver, the task scheduler service, the PVR bridge's
 * notification and the content provider the way Android would reach them. Each test first
 * initializes the App and then takes the shared entity store from GlobalState. Profiles are saved
 * to that store before the components read them. The scheduler test hands work to the service only
 * as a serialized task set stored in a profile, so the test can see that the task ran only through
 * a static latch.
 */
package com.telvovia.stbemu.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;

import com.telvovia.stbemu.App;
import com.telvovia.stbemu.R;
import com.telvovia.stbemu.activities.MainActivity;
import com.telvovia.stbemu.pvr.MagPvrService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.DbProfile;
import unnamed.EntityStore;
import unnamed.GlobalState;
import unnamed.LoopbackPortal;
import unnamed.PvrTaskBridge;
import unnamed.ScheduledTask;

/** The boot receiver, the task scheduler and the local file provider, as Android starts them. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundPartsTest {
    /**
     * Static because the scheduler runs a deserialized copy of Mark, and a copy still reaches a
     * static field; with a count of one, the first run of any Mark releases the waiting test.
     */
    private static final CountDownLatch ran = new CountDownLatch(1);
    private Application app;
    private EntityStore database;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ((App) app).initialize();
        // Read only after initialize has run on the application above.
        database = GlobalState.component.getPreferences();
    }

    @Test
    public void bootStartsTheMainScreenOnlyWithAutostartOn() throws Exception {
        // Autostart is off, so the receiver must start nothing and the next started activity is
        // null.
        GlobalState.component.getAccountStore().getPreferences().autostart_on_boot = false;
        boot();
        assertNull(shadowOf(app).getNextStartedActivity());

        GlobalState.component.getAccountStore().getPreferences().autostart_on_boot = true;
        boot();
        // getNextStartedActivity removes the intent it returns, so this sees only what the second
        // boot started.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // The scheduler service is started at boot only below Android 8.
        assertNull(shadowOf(app).getNextStartedService());
    }

    /** Delivers the boot broadcast to the receiver the manifest registers for it, as Android does. */
    private void boot() throws Exception {
        Intent intent = new Intent(Intent.ACTION_BOOT_COMPLETED);
        // Robolectric answers from the merged manifest; get(0) fails the test with an index error
        // if no receiver declares the boot action.
        String receiver = app.getPackageManager().queryBroadcastReceivers(intent, 0).get(0).activityInfo.name;
        ((BroadcastReceiver) Class.forName(receiver).getConstructor().newInstance()).onReceive(app, intent);
    }

    static class Mark implements Runnable, Serializable {
        @Override
        public void run() {
            ran.countDown();
        }
    }

    @Test
    public void schedulerRunsAProfilesTaskAndGivesAProfileWithoutTasksAnEmptySet() throws Exception {
        HashSet<ScheduledTask> tasks = new HashSet<>();
        // Due 100 ms from now, so the service should run it soon after it starts, well inside the
        // five-second wait below.
        tasks.add(new ScheduledTask(System.currentTimeMillis() + 100, new Mark()));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // try-with-resources closes and flushes the object stream before the bytes are read.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(tasks);
        }
        DbProfile withTask = GlobalState.component.getAccountStore().getUser();
        // tasks_data holds the Java-serialized HashSet as Base64 text.
        withTask.tasks_data = Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
        database.save(withTask);
        DbProfile without = new DbProfile();
        // A second profile with tasks_data left unset; insert gives it the id read back below.
        database.insert(without);

        // create() runs the service's onCreate, which is expected to load tasks from every stored
        // profile.
        var scheduler = Robolectric.buildService(TaskSchedulerService.class).create();

        assertTrue(ran.await(5, TimeUnit.SECONDS));
        // Even the profile that had no tasks ends up with tasks_data written, an empty set by the
        // test's name.
        assertNotNull(database.findById(DbProfile.class, without.getId()).tasks_data);
        scheduler.destroy();
        // After destroy, the profile's stored tasks_data must still equal the text the test wrote.
        assertEquals(withTask.tasks_data, database.findById(DbProfile.class, withTask.getId()).tasks_data);
    }

    @Test
    public void pvrShowsAScheduledTaskThatOpensTheMainScreen() throws Exception {
        LoopbackPortal server = new LoopbackPortal();
        DbProfile profile = GlobalState.component.getAccountStore().getUser();
        profile.setPortalUrl(server.url("/c/index.html"));
        database.save(profile);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoopbackPortal.loadBehindTheCheck(activity);
        // The service instance that was created here is registered below, so the bridge's
        // bindService receives this binder.
        MagPvrService service = Robolectric.setupService(MagPvrService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(activity, MagPvrService.class), service.onBind(null));
        PvrTaskBridge pvr = new PvrTaskBridge(activity.videoPlayer.getActive().get());
        // Runs the queued service-connection callbacks, so the bridge is bound before CreateTask.
        shadowOf(Looper.getMainLooper()).idle();

        // Epoch seconds one hour ahead: with now at 1,700,000,000 s, the start is 1,700,003,600
        // and the end is 60 s after it.
        long start = System.currentTimeMillis() / 1000 + 3600;
        assertEquals("1", pvr.CreateTask(server.url("/live.ts"), "/media/USB-1/rec.ts",
                String.valueOf(start), String.valueOf(start + 60)));
        // The scheduled recording is posted as notification id 1, matching the task id "1".
        Notification scheduled = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
        assertNotNull(scheduled);
        assertEquals(MainActivity.class.getName(),
                shadowOf(scheduled.contentIntent).getSavedIntent().getComponent().getClassName());
        server.stop();
    }

    @Test
    public void providerServesStringResourcesAFileAndAnHttpPage() throws Exception {
        File file = File.createTempFile("portal", ".html");
        Files.write(file.toPath(), "<html>local</html>".getBytes(StandardCharsets.UTF_8));

        assertEquals(app.getString(R.string.app_name),
                read(Uri.parse("content://com.yourname.STB.string/app_name")));
        // The absolute path starts with "/", so it becomes the URI path after the authority.
        assertEquals("<html>local</html>",
                read(Uri.parse("content://com.telvovia.stbemu.core.stb.mag.impl.localfile" + file.getAbsolutePath())));
        // The numeric resource id is the path; the test expects the string followed by a NUL
        // character.
        assertEquals(app.getString(R.string.app_name) + "\0",
                read(Uri.parse("content://com.yourname.STB.raw/" + R.string.app_name)));
        LoopbackPortal server = new LoopbackPortal();
        // The whole http URL follows the authority; the body is what LoopbackPortal serves for it.
        assertEquals("<html><body>portal</body></html>",
                read(Uri.parse("content://com.yourname.STB.localhttp/" + server.url("/page.html"))));
        server.stop();
    }

    private String read(Uri uri) throws Exception {
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            // readAllBytes reads to end of stream; UTF-8 decoding keeps a trailing "\0" as a
            // character.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
