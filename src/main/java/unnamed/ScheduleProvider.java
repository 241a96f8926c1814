package unnamed;

import io.reactivex.Observable;
import java.util.Calendar;

/** The update checker's schedule (UpdateChecker). */
public interface ScheduleProvider {
    /** Checks the update service for updates; the answer comes once. */
    Observable<UpdateResponse> observeSchedules();

    /** When the next check is due. */
    Calendar getCalendar();
}
