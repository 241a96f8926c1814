/*
 * Adds window messaging to the window bridge for page JavaScript. Broadcasts and targeted sends
 * are handed to EventDispatcher along with the WebViewManager, and the overridden focus methods
 * only delegate to the parent.
 */
package unnamed;

import android.webkit.JavascriptInterface;

public class MessageWindowBridge extends WindowBridge {
    public MessageWindowBridge(ManagedWebView webView) {
        super(webView);
    }

    @Override
    @JavascriptInterface
    @Deprecated
    public void FocusMiddleWindow() {
        super.FocusMiddleWindow();
    }

    @Override
    @JavascriptInterface
    @Deprecated
    public void FocusTopWindow() {
        super.FocusTopWindow();
    }

    @JavascriptInterface
    public void messageBroadcast(String message) {
        // A broadcast without data passes null, whereas messageSend without data passes an empty
        // string.
        EventDispatcher.dispatchBroadcast(getWebViewManager(), message, null);
    }

    @JavascriptInterface
    public void messageBroadcast(String message, String data) {
        EventDispatcher.dispatchBroadcast(getWebViewManager(), message, data);
    }

    @JavascriptInterface
    public void messageSend(int windowId, String message) {
        EventDispatcher.dispatchMessage(getWebViewManager(), windowId, message, "");
    }

    @JavascriptInterface
    public void messageSend(int windowId, String message, String data) {
        // The window id and payload are passed through as they are, and EventDispatcher resolves
        // the target.
        EventDispatcher.dispatchMessage(getWebViewManager(), windowId, message, data);
    }

    @JavascriptInterface
    public void SendVirtualKeypress(String key, int type) {
        // noop
    }

    @JavascriptInterface
    public void SetFullScreenMode(boolean fullscreen) {
        // noop
    }
}
