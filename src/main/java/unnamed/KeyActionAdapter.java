/*
 * Fills a spinner adapter with one KeyActionItem for each public field of IMagKeyCodes whose name
 * starts with BTN_, and shows each item by that name.
 */
package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.telvovia.stbemu.core.stb.mag.api.IMagKeyCodes;

import java.lang.reflect.Field;

/** The actions NewKeymapActivity offers: the MAG remote keys (IMagKeyCodes), by name. */
public final class KeyActionAdapter extends ArrayAdapter<KeyActionItem> {

    public KeyActionAdapter(Context context) {
        super(context, android.R.layout.simple_spinner_item);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // getFields lists public fields, inherited ones included, in no set order, so the
        // spinner's order is whatever reflection returns.
        for (Field field : IMagKeyCodes.class.getFields()) {
            if (field.getName().startsWith("BTN_")) {
                add(new KeyActionItem(field.getName()));
            }
        }
    }
}
