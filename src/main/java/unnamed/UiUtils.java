package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.lang.ref.WeakReference;

/**
 * UI helpers: toasts, error dialogs and a progress dialog, shown on the main thread; the activity
 * set up here is the one they use when the caller's context is not an activity.
 */
@SuppressWarnings("deprecation")
public final class UiUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static WeakReference<Activity> activity = new WeakReference<>(null);
    private static ProgressDialog progress;

    public static void setup(Activity a) {
        activity = new WeakReference<>(a);
    }

    /** The same as setup, for the activity whose startup has got its receivers registered. */
    public static void enable(Activity a) {
        setup(a);
    }

    public static void release() {
        activity.clear();
    }

    /** The configuration's navigation kind: 2 (NAVIGATION_DPAD) on a remote-driven device. */
    public static int getNetworkType(Context context) {
        return context.getResources().getConfiguration().navigation;
    }

    public static void showMessage(Context context, String message) {
        MAIN.post(() -> Toast.makeText(context, message, Toast.LENGTH_LONG).show());
    }

    public static void showToast(Context context, String message) {
        showMessage(context, message);
    }

    /** Tells that the web cache could not be made (the caller turns it off). */
    public static void onCacheError(Context context) {
        showMessage(context, "Cannot create web cache");
    }

    /** Applies the stored app language to the app's resources (App.applyLocale). */
    public static void refreshLanguage() {
        GlobalState.component.getApp().applyLocale();
    }

    /** Shows the activity anew, so that what its screen shows comes from the stored settings. */
    public static void refresh(Activity a) {
        a.recreate();
    }

    public static void showError(Context context, String title, String message) {
        MAIN.post(() -> {
            Context c = context instanceof Activity ? context : activity.get();
            if (c == null) {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                return;
            }
            new AlertDialog.Builder(c).setTitle(title).setMessage(message)
                    .setPositiveButton(android.R.string.ok, null).show();
        });
    }

    public static void showProgress(Activity a, String title, String message) {
        MAIN.post(() -> {
            hide();
            progress = ProgressDialog.show(a, title, message, true);
        });
    }

    public static void hideProgress(Activity a) {
        MAIN.post(UiUtils::hide);
    }

    /** Closes the app's screens. */
    public static void exitApp() {
        MAIN.post(() -> {
            Activity a = activity.get();
            if (a != null) {
                a.finishAffinity();
            }
        });
    }

    /** Starts the screen again, so that it reads its settings anew. */
    public static void restart(Activity a) {
        a.recreate();
    }

    /** The page has loaded: the progress dialog, if one is up, goes. */
    public static void onPageLoaded(Context context) {
        MAIN.post(UiUtils::hide);
    }

    private static void hide() {
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
    }
}
