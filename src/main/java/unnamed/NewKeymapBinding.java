/*
 * Looks up the views of the new_keymap layout once, in the constructor, so the keymap editing
 * screen reaches them as final fields instead of calling findViewById again.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.telvovia.stbemu.R;

/** The views of layout new_keymap (NewKeymapActivity). */
public final class NewKeymapBinding {
    public final Spinner actionSpinner;
    public final CheckBox longPressCheck;
    public final TextView deviceName;
    public final TextView keyCodeText;
    public final TextView hintText;
    public final View cancelButton;
    public final View saveButton;
    public final View resetButton;
    public final View deleteButton;

    /**
     * root must be the inflated new_keymap layout; findViewById returns null for an id the layout
     * lacks, and the matching field then stays null.
     */
    NewKeymapBinding(View root) {
        actionSpinner = root.findViewById(R.id.action_spinner);
        longPressCheck = root.findViewById(R.id.long_press_check);
        deviceName = root.findViewById(R.id.device_name);
        keyCodeText = root.findViewById(R.id.key_code_text);
        hintText = root.findViewById(R.id.hint_text);
        cancelButton = root.findViewById(R.id.cancel_button);
        saveButton = root.findViewById(R.id.save_button);
        resetButton = root.findViewById(R.id.reset_button);
        deleteButton = root.findViewById(R.id.delete_button);
    }
}
