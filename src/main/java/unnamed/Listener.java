package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * What the web view manager's views share (its general events listener): the context, the activity
 * that shows them and the active profile.
 */
public final class Listener {
    private final Context context;
    private final Activity activity;
    private final UserAccount user;

    Listener(Context context, Activity activity, UserAccount user) {
        this.context = context;
        this.activity = activity;
        this.user = user;
    }

    public Activity getActivity() {
        return activity;
    }
}
