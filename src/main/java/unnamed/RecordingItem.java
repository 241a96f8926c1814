/*
 * A PVR task: reset starts one daemon worker that sleeps until startTime, moves the state from 1
 * to 2, then copies the URL's stream into filePath chunk by chunk. It stops at endTime, at the
 * stream's end or on a state change, finishing with 0, or 3 on an I/O error. Every state change
 * goes to getIntObservable, and the first written chunk sends a PlaybackStatus(2) event. The
 * worker and its callers share state and endTime, which are volatile; state changes are made under
 * the object's lock.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;

/**
 * One PVR task: from startTime to endTime (epoch ms) it copies the stream at its URL into filePath.
 * Gson writes it for GetAllTasks/GetTaskByID; the transient fields stay out.
 */
public final class RecordingItem implements PlaybackSession {
    public int id;
    /** The stream URL: CreateTask's first argument. */
    @SerializedName("url")
    public String title;
    @SerializedName("fileName")
    public String filePath;
    public long startTime;
    public volatile long endTime;
    public volatile int state;

    private final transient Context context;
    private final transient PublishSubject<Integer> states = PublishSubject.create();
    private final transient PublishSubject<StatusInfo> events = PublishSubject.create();
    private transient Thread worker;

    public RecordingItem(Context context) {
        this.context = context;
    }

    /** The worker reads the end before every chunk, so a change (changed) applies within a second. */
    public void setEndTime(long endTime, boolean changed) {
        this.endTime = endTime;
    }

    @Override
    public int getSelection() {
        return id;
    }

    @Override
    public void setSelection(int id) {
        this.id = id;
    }

    @Override
    public Observable<Integer> getIntObservable() {
        return states;
    }

    @Override
    public Observable<StatusInfo> getEventObservable() {
        return events;
    }

    @Override
    public long getDuration() {
        return endTime;
    }

    @Override
    public long getPosition() {
        return startTime;
    }

    @Override
    public synchronized int getStatus() {
        int last = state;
        // Reading the status while the worker waits or copies sets the state to -1 and interrupts
        // the thread; -1 ends the copy loop, and finish then leaves it in place.
        if (worker != null && (last == 1 || last == 2)) {
            setState(-1);
            worker.interrupt();
        }
        return last;
    }

    @Override
    public synchronized void reset() {
        // A second call while a worker exists does nothing, so one task never copies with two
        // threads.
        if (worker != null) {
            return;
        }
        worker = new Thread(this::record, "pvr-task-" + id);
        worker.setDaemon(true);
        // Set before start, so the worker's check after its wait finds 1.
        setState(1);
        worker.start();
    }

    private void setState(int state) {
        this.state = state;
        states.onNext(state);
    }

    private void record() {
        try {
            // This loops because sleep can end early. For example, with startTime 5000 ms ahead it
            // sleeps 5000, the recomputed wait is then 0 or less, and the copy begins; a start
            // time already past skips the wait.
            for (long wait; (wait = startTime - System.currentTimeMillis()) > 0; ) {
                Thread.sleep(wait);
            }
        } catch (InterruptedException e) {
            return;
        }
        // The check runs under the lock so a stop cannot interleave; if the state is no longer 1,
        // the task ends without opening the stream.
        synchronized (this) {
            if (state != 1) {
                return;
            }
            setState(2);
        }
        try {
            URLConnection connection = new URL(title).openConnection();
            connection.setConnectTimeout(10000);
            // A one-second read timeout lets the loop recheck state and endTime at least once a
            // second on a stalled stream; the timeout is caught below and the read retried.
            connection.setReadTimeout(1000);
            File file = new File(filePath);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[65536];
                boolean written = false;
                while (state == 2 && System.currentTimeMillis() < endTime) {
                    int count;
                    try {
                        count = in.read(buffer);
                    } catch (SocketTimeoutException e) {
                        continue;
                    }
                    if (count < 0) {
                        break;
                    }
                    out.write(buffer, 0, count);
                    // This fires once, on the first chunk that reaches the file.
                    if (!written) {
                        written = true;
                        events.onNext(new PlaybackStatus(2));
                    }
                }
            }
            finish(0);
        } catch (IOException e) {
            Logger.error(e);
            finish(3);
        }
    }

    private synchronized void finish(int result) {
        // Only a task still copying takes the result, so a -1 set meanwhile stays.
        if (state == 2) {
            setState(result);
        }
    }
}
