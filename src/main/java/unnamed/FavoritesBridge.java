/*
 * Favorites and web-window setup calls for page JavaScript. Every method here accepts its
 * arguments, does nothing and returns nothing. The web-window bridge extends this class with
 * working overloads.
 */
package unnamed;

import android.webkit.JavascriptInterface;

public class FavoritesBridge extends BaseBridge {
    public FavoritesBridge(ManagedWebView webView) {
        super(webView);
    }

    @JavascriptInterface
    public void closeWebWindow() {

    }


    @SuppressWarnings("unused")
    @JavascriptInterface
    public void InitWebWindow() {
    }

    @JavascriptInterface
    public void setBookmarkImplUrl(String url) {
    }

    @JavascriptInterface
    @Deprecated
    public void setVirtualKeyboardImplUrl(String url) {
        // noop
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void openWebFavorites() {
    }
}
