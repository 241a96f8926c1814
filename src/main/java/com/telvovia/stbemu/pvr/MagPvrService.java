/*
 * Keeps the recording sessions handed to it, numbers each one as it is added, and uses that number
 * as its notification id. addTask stamps the number and subscribes to the session's integer state.
 * State 1 posts a scheduled notification that opens the registered activity, and state 2 posts an
 * executing notification that is re-posted on each status event. removeTask cancels that
 * notification and either moves the foreground role to the first remaining session's notification
 * or drops it. The tasks list is the lock for adds and removes.
 */
package com.telvovia.stbemu.pvr;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.telvovia.stbemu.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.Logger;
import unnamed.NotificationBuilder;
import unnamed.PlaybackSession;
import unnamed.PvrTaskSource;
import unnamed.StatusInfo;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

/**
 * Scheduler service for MAG devices
 */
public final class MagPvrService extends Service implements PvrTaskSource {

    private final List<PlaybackSession> tasks = new ArrayList<>();
    private final IBinder binder = new LocalBinder();
    /**
     * Last number handed out. It is pre-incremented, so the first session gets 1 and the second
     * gets 2, and it never goes down, so numbers are not reused after a removal.
     */
    private int taskCounter = 0;
    /**
     * Maps each notification id to the last notification posted under it, so removeTask can put
     * the service in the foreground under another session's notification.
     */
    private HashMap<Integer, Notification> notifications = new HashMap<>();
    /**
     * Held weakly so the service does not keep the activity alive; it starts empty, so scheduled
     * notifications are skipped until setActivity supplies a live activity.
     */
    private WeakReference<Activity> activityRef = new WeakReference<>(null);

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        updateTasks();
    }

    /**
     * Common template with the small recording icon, the given title and text, and not ongoing, so
     * the user can dismiss it.
     */
    private NotificationBuilder.Builder buildNotification(String title, String text) {
        return new NotificationBuilder.Builder(this, (byte) 0)
                .setSmallIcon(R.drawable.pvr_record_active)
                .setContentTitle(title)
                .setContentText(text)
                .setOngoing(false);
    }

    @Override
    public List<PlaybackSession> getSessions() {
        // Returns the backing list itself, not a copy, so callers see later adds and removes.
        return tasks;
    }

    /** Names the activity that the scheduled-task notification opens. */
    public void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * @return always true.
     */
    public boolean addTask(final PlaybackSession playbackSession) {
        synchronized (tasks) {
            // The number is assigned under the same lock as the add, so two concurrent calls
            // cannot receive the same number.
            playbackSession.setSelection(++taskCounter);
            tasks.add(playbackSession);
            playbackSession.getIntObservable().subscribe(x -> handleTaskState(playbackSession, x), Logger::error);
        }
        updateTasks();
        return true;
    }

    private void handleTaskState(final PlaybackSession playbackSession, final Integer x) throws Exception {
        // States 1 and 2 post notifications, while -1, 0 and 3 are ignored and any other value is
        // logged.
        switch (x) {
            default:
                Logger.error("Incorrect task state: %d", x);
                break;

            // executing
            case 2:
                showNotification(playbackSession.getSelection(), getString(R.string.pvr_notification_title),
                        String.format(getString(R.string.pvr_notification_task_executing),
                                playbackSession.getSelection(), new Date(playbackSession.getDuration())));
                playbackSession.getEventObservable().forEach(x1 -> showExecutingNotification(playbackSession, x1));
                break;

            // scheduled
            case 1:
                final int index = playbackSession.getSelection();
                final String title = getString(R.string.pvr_notification_title);
                final String message = String.format(getString(R.string.pvr_notification_task_scheduled),
                        playbackSession.getSelection(), new Date(playbackSession.getPosition()));

                if (activityRef.get() != null) {
                    final Class<?> cls = activityRef.get().getClass();

                    NotificationBuilder.Builder notificationBuilder = buildNotification(title, message);

                    final Intent resultIntent = new Intent(this, cls);

// Create the TaskStackBuilder and add the intent, which inflates the back stack
                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                    stackBuilder.addParentStack(cls);
                    stackBuilder.addNextIntent(resultIntent);

                    // Every scheduled notification uses request code 0 and an intent with no
                    // extras, so they share one PendingIntent that FLAG_UPDATE_CURRENT refreshes;
                    // FLAG_IMMUTABLE stops receivers from altering it.
                    notificationBuilder.contentIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                    final NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

                    final Notification notification = notificationBuilder.build();
                    notificationManager.notify(index, notification);
                    notifications.put(index, notification);
                }
                break;

            case -1:
            case 0:
            case 3:
                break;
        }
    }

    /**
     * The status value is not used; each event only re-posts the executing text under the same id,
     * which replaces the notification in place.
     */
    private void showExecutingNotification(final PlaybackSession playbackSession, final StatusInfo x1) throws Exception {
        showNotification(playbackSession.getSelection(), getString(R.string.pvr_notification_title),
                getString(R.string.pvr_notification_task_executing,
                        playbackSession.getSelection(), new Date(playbackSession.getDuration())));
    }

    public void removeTask(final PlaybackSession playbackSession) {
        synchronized (tasks) {
            playbackSession.getStatus();

            final int notificationId = playbackSession.getSelection();
            final NotificationManager notificationManager = (NotificationManager) getSystemService(
                    Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(notificationId);
            notifications.remove(notificationId);

            tasks.remove(playbackSession);
            if (tasks.isEmpty()) {
                stopForeground(true);
            } else {
                // For example, removing session 1 from [1, 2] promotes session 2: if notification
                // 2 was posted, the service goes foreground with it, and otherwise it leaves the
                // foreground.
                final int notificationId1 = tasks.get(0).getSelection();
                Optional.ofNullable(notifications.get(notificationId1))
                        .map(x -> startForegroundNotification(notificationId1, x))
                        .orElseGet(this::stopForegroundNotification);
            }
        }
        updateTasks();
    }

    /**
     * Returns true only so the method fits the Optional chain; the value is discarded.
     */
    private Boolean startForegroundNotification(int notificationId, Notification x) {
        startForeground(notificationId, x);
        return true;
    }

    private Boolean stopForegroundNotification() {
        stopForeground(true);
        return false;
    }

    /**
     * Calls reset on every session on creation and after each add or remove. It locks the service,
     * not the tasks list.
     */
    private synchronized void updateTasks() {
        Stream.of(tasks).forEach(PlaybackSession::reset);
    }

    private void showNotification(final int id, final String title, final String message) {
        final Notification notification = buildNotification(title, message).build();
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(id, notification);
        notifications.put(id, notification);
    }

    @Override
    public void onDestroy() {
    }

    public final class LocalBinder extends Binder {
        public MagPvrService getService() {
            return MagPvrService.this;
        }
    }

}
