/*
 * Window controls for page JavaScript that act on this bridge's own WebView. Navigation, reload,
 * stop and close are posted to a main-looper Handler, because these calls arrive off the main
 * thread. getCurrentUrl blocks until the main thread has read the URL.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import java.util.concurrent.atomic.AtomicReference;

public class WindowBridge extends BaseBridge {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public WindowBridge(ManagedWebView webView) {
        super(webView);
    }

    @JavascriptInterface
    public void FocusMiddleWindow() {
    }

    @JavascriptInterface
    public void close() {
        // The window is destroyed later on the main thread, looked up by this WebView's own id, so
        // the call returns before it closes.
        mainHandler.post(() -> getWebViewManager().destroyById(webView.getWebViewId()));
    }

    @JavascriptInterface
    public String getCurrentUrl() {
        AtomicReference<String> url = new AtomicReference<>();
        BlockingTask task = new BlockingTask(() -> url.set(webView.getUrl()));
        mainHandler.post(task.task);
        // Waits on the task's finished semaphore, so the URL read on the main thread is in place
        // before it is returned.
        task.finished.acquireUninterruptibly();
        return url.get();
    }

    @JavascriptInterface
    public void FocusTopWindow() {
    }

    @JavascriptInterface
    public void NavigateBack() {
        mainHandler.post(webView::goBack);
    }

    @JavascriptInterface
    public void NavigateForward() {
        mainHandler.post(webView::goForward);
    }

    @JavascriptInterface
    public void ReloadDocument() {
        mainHandler.post(webView::reload);
    }

    @JavascriptInterface
    public void SetZoomFactor(int flag) {
    }

    @JavascriptInterface
    public void StopLoading() {
        mainHandler.post(webView::stopLoading);
    }

    @JavascriptInterface
    public int windowId() {
        // Unlike the other calls, the id is read directly on the calling thread, without posting
        // to the main thread.
        return webView.getWebViewId();
    }

    @JavascriptInterface
    @Deprecated
    public void ToggleFullScreenMode() {

    }

}
