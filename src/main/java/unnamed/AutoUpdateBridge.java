/*
 * Adds to the firmware update bridge a JavaScript-callable auto-update attribute setter that does
 * nothing.
 */
package unnamed;

import android.webkit.JavascriptInterface;

public class AutoUpdateBridge extends FirmwareUpdateBridge {

    public AutoUpdateBridge(ManagedWebView webView) {
        super(webView);
    }

    @JavascriptInterface
    public void setAutoUpdateInitAttr(String udn) {
    }
}
