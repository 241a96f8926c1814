package unnamed;

import java.util.Locale;

/**
 * A MAG remote key as the page receives it (IMagKeyCodes): the key event's charCode, keyCode and
 * which with the alt, ctrl and shift flags. toString gives the JSON object that
 * PortalWebView.sendKeyEvent hands to the page.
 */
public final class KeyCode {
    private final int charCode;
    private final int keyChar;
    private final int keyCode;
    private final int which;
    private final boolean altKey;
    private final boolean ctrlKey;
    private final boolean shiftKey;

    public KeyCode(int charCode, int keyChar, int keyCode, int which,
                   boolean altKey, boolean ctrlKey, boolean shiftKey) {
        this.charCode = charCode;
        this.keyChar = keyChar;
        this.keyCode = keyCode;
        this.which = which;
        this.altKey = altKey;
        this.ctrlKey = ctrlKey;
        this.shiftKey = shiftKey;
    }

    public KeyCode(int keyCode, int charCode, boolean altKey, boolean ctrlKey, boolean shiftKey) {
        this(charCode, charCode, keyCode, keyCode, altKey, ctrlKey, shiftKey);
    }

    public KeyCode(int keyCode, int charCode) {
        this(keyCode, charCode, false, false, false);
    }

    @Override
    public String toString() {
        return String.format(Locale.ROOT,
                "{\"keyCode\":%d,\"which\":%d,\"charCode\":%d,\"keyChar\":%d,\"altKey\":%b,\"ctrlKey\":%b,\"shiftKey\":%b}",
                keyCode, which, charCode, keyChar, altKey, ctrlKey, shiftKey);
    }
}
