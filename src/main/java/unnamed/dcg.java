package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * AndroidSchedulers: a() mainThread, which runs tasks through the main Looper.
 */
public final class dcg {
    private static final dcc MAIN = new dcc(new Handler(Looper.getMainLooper())::post);

    private dcg() {
    }

    public static dcc a() {
        return MAIN;
    }
}
