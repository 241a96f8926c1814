package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the analytics library's entry point (GoogleAnalytics, obfuscated as apf), which is
 * not rebuilt here: it hands out trackers that send nothing. Own code.
 */
public final class apf {
    private static apf instance;

    /** Opt-out flag; analytics runs when it is false. */
    public boolean b;

    public static synchronized apf a(Context context) {
        if (instance == null) {
            instance = new apf();
        }
        return instance;
    }

    /** A new tracker for the given configuration resource id. */
    public apj a(int configResId) {
        return new apj();
    }

    /** Activity start report: nothing is sent. */
    public void a(Activity activity) {
    }

    /** Dispatch: nothing is pending. */
    public void c() {
    }
}
