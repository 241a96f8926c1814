/*
 * Checks and requests runtime permission groups keyed by request code, which exist only on API 23
 * and above; below that, every check passes. When a permission is missing it either shows a top
 * snackbar whose action asks again, or asks at once, and returns false; the outcome arrives in the
 * activity's permission result callback, where isGranted reads it.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.snackbar.Snackbar;

import java.util.HashMap;

public final class PermissionHelper {
    private static final HashMap<Integer, String[]> permissionGroups = new HashMap<>();

    static {
        // On older systems the map stays empty, but checkAndRequestPermissions returns before
        // looking it up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionGroups.put(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
            permissionGroups.put(2, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
        }
    }

    public static boolean checkAndRequestPermissions(Activity activity, int requestCode, int message) {
        Object[] args = {activity, requestCode};
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        boolean result = true;
        // requestCode must be 1 or 2, the only codes in the map.
        String[] permissions = permissionGroups.get(requestCode);
        for (String permission : permissions) {
            // Once one permission is denied, && skips checkSelfPermission for the rest.
            result = result && activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (!result) {
            // The rationale is judged by READ_EXTERNAL_STORAGE alone, which both groups contain.
            if (activity.shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE))
            { // Provide an additional rationale to the user. This would happen if the user denied the
                // request previously, but didn't mark as "Never ask to show again".
                String msg = activity.getString(message);
                Runnable tryAgain = () -> {
                    requestPermissions(activity, permissions, requestCode);
                };
                Snackbar snackbar = Snackbar.make(activity.getWindow().getDecorView().getRootView(), msg, Snackbar.LENGTH_INDEFINITE);
                snackbar.setAction("Try again",v -> tryAgain.run());
                View view = snackbar.getView();
                // The cast assumes the snackbar view sits in a FrameLayout, so its gravity can
                // move it to the top centre.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                view.setLayoutParams(params);
                // This 8000 ms duration replaces LENGTH_INDEFINITE, so the snackbar hides after
                // eight seconds.
                snackbar.setDuration(8000);
                snackbar.show();
            } else {
                // Permission has not been granted yet. Request it directly.
                activity.requestPermissions(
                        permissions,
                        requestCode);
            }
        }
        return result;
    }

    public static boolean isGranted(int[] grantResults) {
        // Only the first result is checked, so for group 1 a granted READ with a denied WRITE
        // still counts as granted.
        return grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED;
    }

    private static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(
                permissions,
                requestCode);
    }
}
