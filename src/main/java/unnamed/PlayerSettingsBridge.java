/*
 * Answers JavaScript's player settings reads with fixed values, source 0 and volume 100, whatever
 * is set.
 */
package unnamed;

import android.webkit.JavascriptInterface;

public class PlayerSettingsBridge extends BaseBridge {
    public PlayerSettingsBridge(ManagedWebView webView) {
        super(webView);
    }

    @JavascriptInterface public int GETTER_source() {return 0;}
    @JavascriptInterface public int GETTER_volume() {return 100;}
    // Volume changes are ignored
    @JavascriptInterface public void SETTER_volume(int val) {}
}
