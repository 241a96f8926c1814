package unnamed;

import android.app.ActionBar;
import android.app.Activity;

/** Setup shared by the app's activities: they show no action bar. */
public final class ActivityHelper {
    public static void setup(Activity activity) {
        ActionBar bar = activity.getActionBar();
        if (bar != null) {
            bar.hide();
        }
    }
}
