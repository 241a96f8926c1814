/*
 * Stand-in for androidx.databinding's DataBindingUtil (not served by Maven Central): sets the
 * activity's layout and returns its hand-written binding.
 */
package unnamed;

import android.app.Activity;

import com.telvovia.stbemu.R;

public final class DataBinder {
    /** The binding of the layout (ActivityBinding for activity_main), else the layout's root view. */
    public static Object bind(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        android.view.View root = activity.findViewById(android.R.id.content);
        return layoutId == R.layout.activity_main ? ActivityBinding.bind(root) : root;
    }
}
