package unnamed;

import com.telvovia.stbemu.activities.MainActivity;

/** Starts the main screen: the attached MainActivity loads the active profile's portal. */
public class ActivityController {
    private MainActivity activity;

    public void attachActivity(MainActivity activity) {
        this.activity = activity;
    }

    public void start() {
        activity.loadSource();
    }
}
