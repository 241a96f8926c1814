package unnamed;

import android.view.KeyEvent;

import com.telvovia.stbemu.core.stb.mag.api.IMagKeyCodes;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns Android key codes into the MAG remote keys of IMagKeyCodes and those into the script that
 * fires them at the page (keydown, then keyup, on the focused element).
 */
public final class KeyEventMapper {
    private static final Map<Integer, String> KEYS = new HashMap<>();

    static {
        KEYS.put(KeyEvent.KEYCODE_DPAD_LEFT, IMagKeyCodes.BTN_LEFT);
        KEYS.put(KeyEvent.KEYCODE_DPAD_UP, IMagKeyCodes.BTN_UP);
        KEYS.put(KeyEvent.KEYCODE_DPAD_RIGHT, IMagKeyCodes.BTN_RIGHT);
        KEYS.put(KeyEvent.KEYCODE_DPAD_DOWN, IMagKeyCodes.BTN_DOWN);
        KEYS.put(KeyEvent.KEYCODE_DPAD_CENTER, IMagKeyCodes.BTN_OK);
        KEYS.put(KeyEvent.KEYCODE_ENTER, IMagKeyCodes.BTN_OK);
        KEYS.put(KeyEvent.KEYCODE_BACK, IMagKeyCodes.BTN_BACK);
        KEYS.put(KeyEvent.KEYCODE_DEL, IMagKeyCodes.BTN_BACK);
        KEYS.put(KeyEvent.KEYCODE_PAGE_UP, IMagKeyCodes.BTN_PG_UP);
        KEYS.put(KeyEvent.KEYCODE_PAGE_DOWN, IMagKeyCodes.BTN_PG_DOWN);
        KEYS.put(KeyEvent.KEYCODE_MEDIA_FAST_FORWARD, IMagKeyCodes.BTN_VIDEO_FORWARD);
        KEYS.put(KeyEvent.KEYCODE_MEDIA_REWIND, IMagKeyCodes.BTN_VIDEO_REWIND);
        KEYS.put(KeyEvent.KEYCODE_MEDIA_STOP, IMagKeyCodes.BTN_VIDEO_STOP);
        KEYS.put(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, IMagKeyCodes.BTN_VIDEO_PLAY_PAUSE);
        KEYS.put(KeyEvent.KEYCODE_MEDIA_PLAY, IMagKeyCodes.BTN_VIDEO_PLAY_PAUSE);
        KEYS.put(KeyEvent.KEYCODE_MEDIA_PAUSE, IMagKeyCodes.BTN_VIDEO_PLAY_PAUSE);
        KEYS.put(KeyEvent.KEYCODE_MEDIA_NEXT, IMagKeyCodes.BTN_VIDEO_NEXT);
        KEYS.put(KeyEvent.KEYCODE_MEDIA_PREVIOUS, IMagKeyCodes.BTN_VIDEO_PREVIOUS);
        KEYS.put(KeyEvent.KEYCODE_HOME, IMagKeyCodes.BTN_EXIT);
        KEYS.put(KeyEvent.KEYCODE_ESCAPE, IMagKeyCodes.BTN_EXIT);
        KEYS.put(KeyEvent.KEYCODE_MENU, IMagKeyCodes.BTN_MENU);
        KEYS.put(KeyEvent.KEYCODE_REFRESH, IMagKeyCodes.BTN_REFRESH);
        KEYS.put(KeyEvent.KEYCODE_CHANNEL_UP, IMagKeyCodes.BTN_CHANNEL_PLUS);
        KEYS.put(KeyEvent.KEYCODE_CHANNEL_DOWN, IMagKeyCodes.BTN_CHANNEL_MINUS);
        KEYS.put(KeyEvent.KEYCODE_SETTINGS, IMagKeyCodes.BTN_SERVICE);
        KEYS.put(KeyEvent.KEYCODE_TV, IMagKeyCodes.BTN_TV);
        KEYS.put(KeyEvent.KEYCODE_GUIDE, IMagKeyCodes.BTN_EPG);
        KEYS.put(KeyEvent.KEYCODE_WINDOW, IMagKeyCodes.BTN_FRAME);
        KEYS.put(KeyEvent.KEYCODE_INFO, IMagKeyCodes.BTN_INFO);
        KEYS.put(KeyEvent.KEYCODE_VOLUME_UP, IMagKeyCodes.BTN_VOLUME_UP);
        KEYS.put(KeyEvent.KEYCODE_VOLUME_DOWN, IMagKeyCodes.BTN_VOLUME_DOWN);
        KEYS.put(KeyEvent.KEYCODE_VOLUME_MUTE, IMagKeyCodes.BTN_MUTE);
        KEYS.put(KeyEvent.KEYCODE_PROG_RED, IMagKeyCodes.BTN_RED);
        KEYS.put(KeyEvent.KEYCODE_PROG_GREEN, IMagKeyCodes.BTN_GREEN);
        KEYS.put(KeyEvent.KEYCODE_PROG_YELLOW, IMagKeyCodes.BTN_YELLOW);
        KEYS.put(KeyEvent.KEYCODE_PROG_BLUE, IMagKeyCodes.BTN_BLUE);
        KEYS.put(KeyEvent.KEYCODE_EXPLORER, IMagKeyCodes.BTN_WEB);
        for (int i = 0; i <= 9; i++) {
            KEYS.put(KeyEvent.KEYCODE_0 + i, new KeyCode(48 + i, 48 + i).toString());
        }
    }

    /** The MAG key for an Android key code, or null when the remote has none. */
    public static String toMagKey(int keyCode) {
        return KEYS.get(keyCode);
    }

    /**
     * The script for an Android key pressed with the given meta state: its MAG key, else the
     * character it types; "" for a key that gives neither.
     */
    public static String map(int keyCode, int metaState) {
        String key = toMagKey(keyCode);
        if (key == null) {
            int c = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, keyCode, 0, metaState).getUnicodeChar(metaState);
            if (c <= 0) {
                return "";
            }
            key = new KeyCode(c, c).toString();
        }
        return script(key);
    }

    /** The script that fires the key (a KeyCode JSON object) at the page. */
    public static String script(String key) {
        return "(function(k){['keydown','keyup'].forEach(function(t){"
                + "var e=document.createEvent('Event');e.initEvent(t,true,true);"
                + "for(var p in k){e[p]=k[p];}"
                + "(document.activeElement||document.body||document).dispatchEvent(e);});})(" + key + ");";
    }
}
