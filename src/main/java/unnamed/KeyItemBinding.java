/*
 * Inflates a key_item row and looks up its three child views once. setItem copies the item's key
 * name, action and long-press flag into those views and keeps the item for getItem.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.telvovia.stbemu.R;

/** The views of layout key_item (a KeyMapAdapter row), showing the bound KeyMapItem. */
public final class KeyItemBinding {
    public final View rootView;
    private final TextView keyName;
    private final TextView keyAction;
    private final CompoundButton longPress;
    /**
     * Null until setItem is first called.
     */
    private KeyMapItem item;

    private KeyItemBinding(View rootView) {
        this.rootView = rootView;
        keyName = rootView.findViewById(R.id.key_name);
        keyAction = rootView.findViewById(R.id.key_action);
        longPress = rootView.findViewById(R.id.long_press);
    }

    public static KeyItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Passing false attaches nothing to the parent, which only supplies layout parameters, as
        // a list adapter needs.
        return new KeyItemBinding(inflater.inflate(R.layout.key_item, parent, false));
    }

    public void setItem(KeyMapItem item) {
        this.item = item;
        keyName.setText(item.keyName);
        keyAction.setText(item.keyAction);
        longPress.setChecked(item.longPress);
    }

    public KeyMapItem getItem() {
        return item;
    }
}
