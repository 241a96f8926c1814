package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.telvovia.stbemu.activities.MainActivity;

/**
 * Shows and hides the main screen's current controls; shown controls hide by themselves after the
 * controls display timeout (seconds; 0 keeps them).
 */
public final class ControlsManager {
    private static final ControlsManager INSTANCE = new ControlsManager();

    public MainActivity activity;
    public ActionHandler currentControls;
    public boolean shown;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hideTask = this::hide;

    public static ControlsManager getInstance() {
        return INSTANCE;
    }

    /** Controls can be shown while an activity is attached. */
    public boolean isEnabled() {
        return activity != null;
    }

    public void setVisible(boolean visible) {
        handler.removeCallbacks(hideTask);
        shown = visible;
        if (currentControls != null) {
            if (visible) {
                currentControls.onStart();
            } else {
                currentControls.onStop();
            }
        }
    }

    public void hide() {
        setVisible(false);
    }

    /** Starts the auto-hide time again for controls that are shown. */
    public void reset() {
        handler.removeCallbacks(hideTask);
        if (shown && activity != null && activity.profile != null) {
            Integer timeout = activity.profile.getControlsDisplayTimeout();
            if (timeout != null && timeout > 0) {
                handler.postDelayed(hideTask, timeout * 1000L);
            }
        }
    }

    public void setVisibleFor(long millis) {
        setVisible(true);
        handler.postDelayed(hideTask, millis);
    }
}
