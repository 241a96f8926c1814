/*
 * Looks up keymap_activity's enable switch, add button and key list once in the given root view,
 * so the activity can read them as fields. A view missing from the layout leaves its field null.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import com.telvovia.stbemu.R;
import com.telvovia.stbemu.keymap.KeyMapListView;

/** The views of layout keymap_activity (KeymapActivity). */
public final class KeymapActivityBinding {
    public final CompoundButton enabledSwitch;
    public final View addButton;
    public final KeyMapListView keyList;

    KeymapActivityBinding(View root) {
        enabledSwitch = root.findViewById(R.id.enabled_switch);
        addButton = root.findViewById(R.id.add_button);
        keyList = root.findViewById(R.id.key_list);
    }
}
