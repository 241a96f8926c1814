/*
 * Stand-in for androidx.databinding's DataBindingUtil (not served by Maven Central): inflates a
 * layout and returns its binding, one of the project's hand-written binding classes.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvovia.stbemu.R;

public final class DataBindingUtil {

    public static <T> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        return bind(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0), layoutId);
    }

    public static <T> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent) {
        return bind(inflater.inflate(layoutId, parent, false), layoutId);
    }

    @SuppressWarnings("unchecked")
    private static <T> T bind(View root, int layoutId) {
        if (layoutId == R.layout.player_settings) {
            return (T) new PlayerSettingsBinding(root);
        } else if (layoutId == R.layout.keymap_activity) {
            return (T) new KeymapActivityBinding(root);
        } else if (layoutId == R.layout.new_keymap) {
            return (T) new NewKeymapBinding(root);
        }
        // Any layout but these three throws here, where the library returns a generated binding
        // for every data-binding layout.
        throw new IllegalArgumentException("No binding for layout " + layoutId);
    }
}
