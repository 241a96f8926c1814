/*
 * Exposes the bridge's local key-value storage to JavaScript with the usual storage calls, each of
 * which passes straight through to getLocalStorage().
 */
package unnamed;

import android.webkit.JavascriptInterface;
import com.annimon.stream.Stream;

public class LocalStorageBridge extends BaseBridge {
    public LocalStorageBridge(ManagedWebView webView) {
        super(webView);
    }

    @JavascriptInterface
    public void clear() {
        getLocalStorage().clear();
    }

    @JavascriptInterface
    public String key(int index) {
        // Skips index keys and takes the next one in the order keys() yields them. A negative
        // index counts as 0, and an index past the end gives "".
        String ret = Stream.of(getLocalStorage().keys())
                .skip(Math.max(index, 0))
                .findFirst()
                .orElse("");
        return ret;
    }

    @JavascriptInterface
    public void setItem(String key, String val) {
        getLocalStorage().putString(key, val);
    }

    @JavascriptInterface
    public void removeItem(String key) {
        getLocalStorage().remove(key);
    }

    @JavascriptInterface
    public String getItem(String key) {
        return getLocalStorage().getString(key);
    }
}
