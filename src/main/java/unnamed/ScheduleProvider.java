package unnamed;

/** The update checker's schedule (UpdateChecker). */
public interface ScheduleProvider {
}
