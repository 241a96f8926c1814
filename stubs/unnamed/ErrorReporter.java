package unnamed;

/**
 * Stand-in for the crash-reporting service's exception log, which is not rebuilt here: nothing is
 * reported. Own code.
 */
public final class ErrorReporter {
    public static void log(Throwable throwable) {
    }
}
