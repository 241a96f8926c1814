package unnamed;

/**
 * Stand-in for the analytics library's parameter-name helper, which is not
 * rebuilt here. Own code.
 */
public final class AnalyticsParameters {
    /** The name of an indexed parameter, e.g. ("&cd", 1) gives "&cd1". */
    public static String indexed(String prefix, int index) {
        return prefix + index;
    }
}
