package unnamed;

import java.util.Calendar;

/** The update checker's schedule (UpdateChecker). */
public interface ScheduleProvider {
    /** Checks the update service for updates; the answer comes once. */
    AsyncStream<UpdateResponse> observeSchedules();

    /** When the next check is due. */
    Calendar getCalendar();
}
