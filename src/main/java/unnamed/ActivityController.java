package unnamed;

import com.telvovia.iptvpanel.ServerChecker;
import com.telvovia.stbemu.activities.MainActivity;

/**
 * Starts the main screen: once the portal's server has recognized the device (ServerChecker), the
 * attached MainActivity loads the active profile's portal.
 */
public class ActivityController {
    private MainActivity activity;

    public void attachActivity(MainActivity activity) {
        this.activity = activity;
    }

    public void start() {
        new ServerChecker(activity, activity.settings).checkServerResponse("");
    }
}
