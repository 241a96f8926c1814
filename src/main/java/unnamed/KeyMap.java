package unnamed;

import android.view.InputDevice;
import android.view.KeyEvent;

import com.telvovia.stbemu.core.stb.mag.api.IMagKeyCodes;

import java.util.HashMap;
import java.util.Map;

/**
 * The stored key mappings (RemoteControlKey rows of each RemoteControlEntity) as the page's key
 * path reads them: a key of a device, pressed or held, sends the MAG key of its action instead of
 * its own. Read from the database on first use and again after refresh.
 */
public final class KeyMap {
    private static Map<String, String> keys;

    /** The MAG key (IMagKeyCodes) a key event sends: its mapping's, else KeyEventMapper's. */
    public static synchronized String find(KeyEvent event) {
        if (keys == null) {
            keys = load(GlobalState.component.getPreferences());
        }
        InputDevice device = event.getDevice();
        // The device name NewKeymapActivity records for a key without a device.
        String name = device != null ? device.getName() : "- unknown device -";
        String key = event.isLongPress() ? keys.get(id(name, event.getKeyCode(), true)) : null;
        if (key == null) {
            key = keys.get(id(name, event.getKeyCode(), false));
        }
        return key != null ? key : KeyEventMapper.toMagKey(event.getKeyCode());
    }

    public static synchronized void refresh() {
        keys = null;
    }

    private static Map<String, String> load(EntityStore database) {
        Map<Long, String> devices = new HashMap<>();
        for (RemoteControlEntity remoteControl : database.findAll(RemoteControlEntity.class)) {
            devices.put(remoteControl.getId(), remoteControl.name);
        }
        Map<String, String> map = new HashMap<>();
        for (RemoteControlKey key : database.findAll(RemoteControlKey.class)) {
            map.put(id(devices.get(key.remoteControlId), key.key, key.is_long_press),
                    (String) AndroidUtils.getStaticFieldValue(IMagKeyCodes.class, key.action));
        }
        return map;
    }

    private static String id(String device, int keyCode, boolean longPress) {
        return device + "/" + keyCode + "/" + longPress;
    }
}
