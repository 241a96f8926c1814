package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * What the web view manager's views share (its general events listener): the context, the activity
 * that shows them, the active profile and the app component.
 */
public final class Listener {
    private final Context context;
    private final Activity activity;
    private final UserAccount user;
    private final AppComponent state;

    Listener(Context context, Activity activity, UserAccount user, AppComponent state) {
        this.context = context;
        this.activity = activity;
        this.user = user;
        this.state = state;
    }

    public Activity getActivity() {
        return activity;
    }
}
