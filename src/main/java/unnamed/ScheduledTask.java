package unnamed;

import java.io.Serializable;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A profile's task, kept serialized in the profile's tasks data and run at its time once scheduled.
 * What a task does when it runs is not in the tree: the action given to it is run then.
 */
public class ScheduledTask implements Serializable {
    private static final Timer TIMER = new Timer("scheduled-tasks", true);

    private final long time;
    private final Runnable action;

    public ScheduledTask(long time, Runnable action) {
        this.time = time;
        this.action = action;
    }

    /** Runs the action at the task's time (at once when the time has passed). */
    public void schedule() {
        TIMER.schedule(new TimerTask() {
            @Override
            public void run() {
                action.run();
            }
        }, new Date(time));
    }
}
