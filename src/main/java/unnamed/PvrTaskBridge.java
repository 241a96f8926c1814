/*
 * Lets JavaScript schedule and manage recordings through MagPvrService, which the constructor
 * binds and release unbinds. Every call goes through getServiceOptional, so until the binding
 * connects (or after it drops) the calls answer with error codes or empty JSON. CreateTask checks
 * the count, times, range and file path before building a RecordingItem and handing it to the
 * service. Lookups, removal and end-time changes find sessions by their getSelection() value.
 * Times from JavaScript are parsed by parseDateTime into milliseconds.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.webkit.JavascriptInterface;

import com.google.gson.reflect.TypeToken;
import com.telvovia.stbemu.pvr.MagPvrService;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

public class PvrTaskBridge extends BaseBridge {

    /**
     * Volatile because the connection callback sets these on the main thread while JavaScript
     * calls read them on another thread.
     */
    private volatile MagPvrService pvrService;
    /**
     * Compared with >=, so with the default 10, an eleventh task is refused while ten sessions
     * exist.
     */
    private int maxRecordings = 10;
    private volatile boolean serviceBound = false;

    public PvrTaskBridge(ManagedWebView webView) {
        super(webView);
        Intent intent = new Intent(getContext(), MagPvrService.class);
        // Binding completes later, in onServiceConnected; calls made before then find no service.
        getContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void release() {
        // Pairs with the bindService in the constructor; after this the bridge should not be used
        // for recordings.
        getContext().unbindService(serviceConnection);
    }

    private Optional<MagPvrService> getServiceOptional() {
        // Empty when unbound or when the binder carried no service, so callers need only this one
        // check.
        return serviceBound ? Optional.ofNullable(pvrService) : Optional.empty();
    }

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // A host without the service (Robolectric) hands no binder: the tasks then answer -1.
            MagPvrService.LocalBinder binder = (MagPvrService.LocalBinder) service;
            // Both fields come from the same binder, so serviceBound is true only when a service
            // object could be present.
            pvrService = binder != null ? binder.getService() : null;
            serviceBound = binder != null;
            if (pvrService != null) {
                pvrService.setActivity(getActivity());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // pvrService keeps its old value, but the flag alone hides it from getServiceOptional.
            serviceBound = false;
        }
    };

    // Accepts either "yyyyMMddHHmmss" or a timestamp in seconds
    private static long parseDateTime(String dateTime) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            // Parsed in the device's default time zone; the result is milliseconds since the
            // epoch.
            return dateFormat.parse(dateTime).getTime();
        } catch(ParseException e) {
            try {
                // Seconds scaled to milliseconds, for example "90.5" gives 90500.
                return (long) (Double.valueOf(dateTime) * 1000);
            } catch (NumberFormatException e2) {
                Logger.error(e2);
            }
        } catch (Exception e) {
            Logger.error(e);
        }

        // Reached when neither form parses, including null input; 0 is then rejected by
        // isValidTime, so CreateTask answers -1.
        return 0;
    }

    /*
     Returns the new recording id, or a negative error code:
        -1 service not ready or invalid time, -3 invalid time range, -4 recording not started,
        -5 wrong file name, -9 too many recordings
     */
    public String CreateTask(final String title, final String file, final long start, final long end) {
        MagPvrService serviceOpt = getServiceOptional().orElse(null);
        if (serviceOpt == null) {
            Logger.log("PVR service not initialized!");
            return "-1";
        }
        int recordings = serviceOpt.getSessions().size();
        if (recordings >= maxRecordings) {
            return "-9";
        }

        // Only positive times pass, so the 0 that parseDateTime returns on failure ends here.
        if (!isValidTime(start) || !isValidTime(end))
            return "-1";

        final Date startDate = new Date(start);
        final Date endDate = new Date(end);
        boolean isEndDateCorrect = true;
        // after is strict, so equal start and end times pass.
        if (startDate.after(endDate)) {
            Logger.log("Start date is after end date: %s or %s", startDate, endDate);
            isEndDateCorrect = false;
        } else {
            Date diff = new Date(endDate.getTime() - startDate.getTime());
            // The limit is 86,400,000 ms; exactly 24 hours passes, and one millisecond more gives
            // -3.
            if (diff.getTime() > 1000 * 60 * 60 * 24) {
                Logger.log("Incorrect time range %s. Should be less then 24 hours", diff);
                isEndDateCorrect = false;
            }
        }

        if (!isEndDateCorrect)
            return "-3";

        boolean isFileCorrect = false;
        // The prefixes are checked on the raw name, before resolveUrl turns it into a device path.
        if (file.startsWith("/media/USB-") ||
                file.startsWith("/ram/media/USB-") ||
                file.startsWith("USB-") ||
                file.startsWith("/storage/") ||
                file.startsWith("/usbdisk") ||
                file.startsWith("/media/usbdisk")) {
            isFileCorrect = true;
        }
        if (!isFileCorrect) {
            Logger.log("Wrong file name %s", file);
            return "-5";
        }

        final RecordingItem item = new RecordingItem(getContext());
        item.title = title;
        String filename = getStorageManager().resolveUrl(file);
        item.filePath = filename;
        item.startTime = start;
        item.setEndTime(end, false);

        // The service is fetched again in case it dropped after the first check. A false from
        // addTask maps to null, which empties the Optional, so both that case and a lost service
        // answer "-4".
        return getServiceOptional()
                .map(service -> startRecording(item, service))
                .map(requestStarted -> getRecordingId(item, requestStarted))
                .map(String::valueOf)
                .orElse("-4");
    }

    private static Integer getRecordingId(RecordingItem item, Boolean requestStarted) {
        // The id is read only after addTask has run, once the service accepted the task.
        return requestStarted ? item.id : null;
    }

    private static Boolean startRecording(RecordingItem item, MagPvrService service) {
        return service.addTask(item);
    }

    private static boolean isValidTime(long time) {
        if (time > 0) {
            return true;
        } else {
            Logger.log("Incorrect time: %d", time);
            return false;
        }
    }

    @JavascriptInterface
    public String CreateTask(final String title, final String file, final String start, final String end) {
        // The only CreateTask that JavaScript can reach; it turns both time strings into
        // milliseconds first.
        return CreateTask(title, file, parseDateTime(start), parseDateTime(end));
    }

    @JavascriptInterface
    public String GetAllTasks() {
        // Serializes the service's whole session list with the shared Gson, or "[]" without a
        // service.
        return getServiceOptional()
                .map(MagPvrService::getSessions)
                .map(GsonHolder.getGson()::toJson)
                .orElse("[]");
    }

    // Takes a JSON array of task ids
    @JavascriptInterface
    public String GetTasksByIDs(final String selected) {
        Type integerList = new TypeToken<List<Integer>>(){}.getType();
        // Expects a JSON array such as "[3,7]"; sessions whose getSelection() is in it are
        // returned as a JSON array.
        final ArrayList<Integer> ids = GsonHolder.getGson().fromJson(selected, integerList);
        List<PlaybackSession> sessions = getServiceOptional()
                .stream()
                .map(MagPvrService::getSessions)
                .flatMap(Stream::of)
                .filter(task -> ids.contains(task.getSelection()))
                .toList();
        String result = GsonHolder.getGson().toJson(sessions);
        return result;
    }

    @JavascriptInterface
    public String GetTaskByID(final String id) {
        final int idAsInt;
        try {
            // A non-numeric id and an unknown id both answer "{}".
            idAsInt = Integer.valueOf(id);
        } catch (NumberFormatException e) {
            return "{}";
        }
        Optional<PlaybackSession> task = findTaskById(idAsInt);
        String result = task.map(t -> GsonHolder.getGson().toJson(t))
                .orElse("{}");
        return result;
    }

    private Optional<PlaybackSession> findTaskById(int id) {
        return getServiceOptional()
                .map(MagPvrService::getSessions)
                .map(Stream::of)
                .map(stream -> findSingle(stream, id));
    }

    // Returns the only task with the given id, null when there is none; throws when there is more than one
    private static PlaybackSession findSingle(Stream<PlaybackSession> stream, int id) {
        // Each iterator() call continues the same pass over the filtered sessions, so the second
        // hasNext looks for a second match.
        Stream<PlaybackSession> matching = stream.filter(task -> task.getSelection() == id);
        if (!matching.iterator().hasNext()) {
            return null;
        }
        PlaybackSession task = matching.iterator().next();
        if (matching.iterator().hasNext()) {
            throw new IllegalStateException("Stream contains more than one element");
        }
        return task;
    }

    /**
     * @param taskId task id
     * @param type   types 2 and 3 also delete the recorded file
     */
    @JavascriptInterface
    public void RemoveTask(final String taskId, final int type) {
        final int id;
        try {
            id = Integer.parseInt(taskId);
        } catch (NumberFormatException e) {
            Logger.log("Incorrect task id: %s", taskId);
            return;
        }
        getServiceOptional()
                .ifPresent(service -> Stream.of(new ArrayList<>(service.getSessions()))
                        .flatMap(task -> Stream.of(new PlaybackSession[]{task}))
                        .peek(task -> { })
                        .filter(task -> task.getSelection() == id)
                        .map(task -> (RecordingItem) task)
                        .forEach(item -> {
                            switch (type) {
                                case 0:
                                case 1:
                                    break;
                                case 2:
                                case 3:
                                    getStorageManager().remove(item.filePath);
                                    break;
                                // An unknown type is logged, but the task is still removed without
                                // deleting its file.
                                default:
                                    Logger.log("Incorrect type: %s", type);
                                    break;
                            }
                            service.removeTask(item);
                        }));
    }

    // Returns 0 on success, -3 for an invalid end time (the task is removed), -4 or -1 when not found
    @JavascriptInterface
    public int ChangeEndTime(final String idStr, final String endTime) {
        final int id;
        try {
            id = Integer.parseInt(idStr);
        } catch (NumberFormatException e) {
            // A non-numeric id counts as not found; -1 is kept for a missing service.
            return -4;
        }

        int result = getServiceOptional()
                .map(service -> changeEndTimeFor(id, endTime, service))
                .orElse(-1);
        return result;
    }

    private Integer changeEndTimeFor(int id, String endTime, MagPvrService service) {
        return findTaskById(id)
                .map(task -> (RecordingItem) task)
                .map(item -> updateEndTime(endTime, service, item))
                .orElse(-4);
    }

    private Integer updateEndTime(String endTime, MagPvrService service, RecordingItem item) {
        // Sets the new end time first; a failed parse gives 0, which the check below rejects.
        item.setEndTime(parseDateTime(endTime), true);

        // For example a start of 5000 with a new end of 4000 fails, so the task is removed and -3
        // returned.
        if (item.endTime != 0 && item.endTime >= item.startTime)
            return 0;

        service.removeTask(item);

        return -3;
    }

    @JavascriptInterface
    public void SetMaxRecordingCnt(int max) {
        // Applies only to later CreateTask calls; existing sessions stay. A value of 0 or less
        // makes every CreateTask answer "-9".
        maxRecordings = max;
    }

}
