/*
 * Element calls for page JavaScript that return fixed values. id, type and opacity always read as
 * 1, moveUp always reports true, the other moves report false, and the opacity setter ignores its
 * argument.
 */
package unnamed;

import android.webkit.JavascriptInterface;

@SuppressWarnings("WeakerAccess")
public class ElementBridge extends BaseBridge {
    public ElementBridge(ManagedWebView webView) {
        super(webView);
    }

    @JavascriptInterface
    public int GETTER_id() {
        return 1;
    }

    @JavascriptInterface
    public int GETTER_type() {
        return 1;
    }

    @JavascriptInterface
    public boolean moveUp() {
        return true;
    }

    @JavascriptInterface
    public boolean moveDown() {
        return false;
    }

    @JavascriptInterface
    public boolean moveTop() {
        return false;
    }

    @JavascriptInterface
    public boolean moveBottom() {
        return false;
    }

    @JavascriptInterface
    public float GETTER_opacity() {
        return 1;
    }

    @JavascriptInterface
    public void SETTER_opacity(float __int32) {
    }
}
