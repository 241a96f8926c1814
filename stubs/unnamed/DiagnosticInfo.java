package unnamed;

/**
 * Stand-in for the crash-reporting service's custom keys, which are not rebuilt here: nothing is
 * sent. Own code.
 */
public final class DiagnosticInfo {
    public static void put(String key, String value) {
    }
}
