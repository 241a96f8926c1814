package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the analytics library's entry point (GoogleAnalytics), which is
 * not rebuilt here: it hands out trackers that send nothing. Own code.
 */
public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    /** Opt-out flag; analytics runs when it is false. */
    public boolean appOptOut;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** A new tracker for the given configuration resource id. */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }

    /** Activity start report: nothing is sent. */
    public void reportActivityStart(Activity activity) {
    }

    /** Dispatch: nothing is pending. */
    public void dispatchLocalHits() {
    }
}
