package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;
import com.annimon.stream.Optional;

/** Switches between the main screen's views and opens the settings (SettingsNavigator). */
public interface UiController {
    void attach(Activity activity);

    Optional<View> getVideoView();

    Optional<View> getPlayerFrame();

    void openSettings();

    /** Runs the action on the main thread (the bridges are called on the page's script thread). */
    default void runOnUi(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }

    /** Shows a progress dialog over the activity (title and message are string ids) until hideProgress. */
    default void showProgress(Activity activity, int title, int message) {
        runOnUi(() -> {
            if (activity != null && Progress.dialog == null) {
                Progress.dialog = ProgressDialog.show(activity, activity.getString(title), activity.getString(message), true);
            }
        });
    }

    default void hideProgress() {
        runOnUi(() -> {
            if (Progress.dialog != null) {
                Progress.dialog.dismiss();
                Progress.dialog = null;
            }
        });
    }

    default void showMessage(Activity activity, String message) {
        runOnUi(() -> {
            if (activity != null) {
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /** The progress dialog now shown (one at a time). */
    final class Progress {
        static ProgressDialog dialog;
    }
}
