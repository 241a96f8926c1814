/*
 * Loads each profile's scheduled tasks from a Base64-encoded, Java-serialised HashSet stored on
 * the profile, keeps them in a static map keyed by profile id, and calls schedule on every task.
 * onCreate rebuilds the map from the database before scheduling. onDestroy writes each profile's
 * set back through saveTasks.
 */
package com.telvovia.stbemu.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import unnamed.DbProfile;
import unnamed.EntityStore;
import unnamed.GlobalState;
import unnamed.IoUtils;
import unnamed.Logger;
import unnamed.ScheduledTask;
import com.annimon.stream.Stream;

public class TaskSchedulerService extends Service {

    /**
     * Static, so it is shared by every instance; onCreate clears it first so that a restart does
     * not mix in stale sets.
     */
    private static final Map<Long, HashSet<ScheduledTask>> taskMap = new HashMap<>();
    public EntityStore database;

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients cannot bind and the service can only be started.
        return null;
    }

    @Override
    public void onCreate() {
        GlobalState.component.injectTaskSchedulerService(this);

        taskMap.clear();

        // Fill taskMap with schedule tasks for every profile.
        for (final DbProfile p : database.findAll(DbProfile.class)) {

            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(p.tasks_data, Base64.DEFAULT)));
                taskMap.put(p.getId(), (HashSet<ScheduledTask>) ois.readObject());
            } catch (IOException | ClassNotFoundException | NullPointerException err) {
                // Unreadable data is replaced by an empty set, and saving it at once writes a
                // readable blob back to the profile.
                taskMap.put(p.getId(), new HashSet<>());
                saveTasks(p);
            } finally {
                IoUtils.closeQuietly(ois);
            }
        }

        scheduleAllTasks();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    /**
     * Null entries, sets and tasks are filtered out; a NullPointerException from inside schedule
     * is logged and stops the remaining tasks from being scheduled.
     */
    private synchronized void scheduleAllTasks() {
        try {
            Stream.of(taskMap.entrySet())
                    .filter(x -> x != null).map(Map.Entry::getValue)
                    .filter(x -> x != null).flatMap(Stream::of)
                    .filter(x -> x != null).forEach(ScheduledTask::schedule);
        } catch (NullPointerException e) {
            Logger.error(e);
        }
    }

    private void saveTasks(DbProfile p) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        ObjectOutputStream ous = null;
        try {
            ous = new ObjectOutputStream(byteArrayOutputStream);
            ous.writeObject(taskMap.get(p.getId()));
            // Encodes with Base64.DEFAULT, the same flag that onCreate decodes with, before saving
            // the profile.
            p.tasks_data = new String(Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
            database.save(p);
        } catch (IOException err) {
            Logger.error(err);
        } finally {
            IoUtils.closeQuietly(ous);
        }
    }

    @Override
    public void onDestroy() {
        Stream.of(database.findAll(DbProfile.class))
                .forEach(this::saveTasks);
    }
}
