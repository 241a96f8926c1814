/*
 * Reports whether the device is online through the system connectivity service, reached via
 * GlobalState.component, which must already be set.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Whether the device has a network connection. */
public final class ConnectionUtils {
    public static boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) GlobalState.component.getApp()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // A null active network counts as offline.
        return network != null && network.isConnected();
    }
}
