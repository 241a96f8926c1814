package unnamed;

import io.reactivex.Observable;

/**
 * A PVR task as MagPvrService keeps it (RecordingItem): its id is the selection, its start the
 * position and its end the duration (epoch milliseconds).
 */
public interface PlaybackSession {
    int getSelection();

    void setSelection(int id);

    /** The task's states: 1 scheduled, 2 recording, 0 finished, 3 failed, -1 removed. */
    Observable<Integer> getIntObservable();

    /** One event each time the recording has written data. */
    Observable<StatusInfo> getEventObservable();

    long getDuration();

    long getPosition();

    /** Ends the task (MagPvrService.removeTask) and returns its last state. */
    int getStatus();

    /** Schedules the task unless it is already scheduled, running or over. */
    void reset();
}
