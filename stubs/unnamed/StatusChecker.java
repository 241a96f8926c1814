/*
 * Stand-in for Google Play services' availability check (not served by Maven Central): Play
 * services are never present here, so check answers 1 (SERVICE_MISSING).
 */
package unnamed;

import android.content.Context;

public final class StatusChecker {
    private static final StatusChecker INSTANCE = new StatusChecker();

    public static StatusChecker getInstance() {
        return INSTANCE;
    }

    public int check(Context context) {
        return 1;
    }
}
