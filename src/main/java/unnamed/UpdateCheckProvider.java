package unnamed;

import io.reactivex.Observable;
import java.util.Calendar;

/** The update checker's schedule (UpdateChecker). */
public interface UpdateCheckProvider {
    /** Checks the update service for updates; the answer comes once. */
    Observable<UpdateResponse> checkForUpdates();

    /** When the next check is due. */
    Calendar getNextCheckTime();
}
