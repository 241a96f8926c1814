/*
 * Stand-in for androidx.mediarouter's MediaRouter (not served by Maven Central): no cast routes are
 * found here, so callbacks are only kept in the router's list.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class RouteManager {
    public static final RouteManager globalRouter = new RouteManager();
    public final List<Callback> callbackRecords = new ArrayList<>();

    public static RouteManager getInstance(Context context) {
        return globalRouter;
    }

    public static void checkCallingThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("The media router service must only be accessed on the application's main thread.");
        }
    }

    public int findCallbackRecord(Callback callback) {
        return callbackRecords.indexOf(callback);
    }

    /** With no routes there is no discovery to update. */
    public void updateDiscoveryRequest() {
    }

    public abstract static class Callback {
        public void onConnect() {
        }

        public void onRouteSelected(RouteInfo info) {
        }
    }

    public static final class RouteInfo {
    }
}
