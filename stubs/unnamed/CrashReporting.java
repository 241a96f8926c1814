package unnamed;

import android.content.Context;

/**
 * Stand-in for the crash-reporting service's start call, which is not rebuilt here: nothing is
 * reported. Own code.
 */
public final class CrashReporting {
    public static void init(Context context, CrashReportingKit kit) {
    }
}
