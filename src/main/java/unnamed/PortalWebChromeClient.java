/*
 * Handles the WebView's browser-UI callbacks for the portal page. It filters and logs console
 * output and reacts to three known script errors, reports page-load completion, confirms alerts
 * without showing them, and opens and closes extra windows through the view manager. The portal
 * view is held by a soft reference, so it can be cleared; callbacks that need it log and stop when
 * it is gone.
 */
package unnamed;

import android.net.Uri;
import android.os.Message;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.lang.ref.SoftReference;
import java.net.URI;

public final class PortalWebChromeClient extends WebChromeClient {
    private final ExtendedWebViewManager factory;
    private final AccountStore profile;
    private SoftReference<PortalWebView> webViewRef;

    PortalWebChromeClient(PortalWebView webView, ExtendedWebViewManager factory, AccountStore profile) {
        this.webViewRef = new SoftReference<>(webView);
        this.factory = factory;
        this.profile = profile;
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        String message = consoleMessage.message();

        PortalWebView webView = webViewRef.get();
        if (webView == null) {
            Logger.log("WebView not assigned!");
            // Returning true marks the message as handled, so the WebView does not log it itself.
            return true;
        }
        ConsoleMessage.MessageLevel level = consoleMessage.messageLevel();
        if (level == ConsoleMessage.MessageLevel.ERROR) {
            // One exact syntax-error message from one particular portal host is dropped before
            // logging.
            if (message != null && message.startsWith("Uncaught SyntaxError")
                    && "global.net.ba".equalsIgnoreCase(webView.getBaseUri().getHost())
                    && "Uncaught SyntaxError: Unexpected identifier".equals(message)
            ) {
                return true;
            }

            Logger.error("<%s> [%d]: %s", consoleMessage.sourceId(), consoleMessage.lineNumber(), message);

            // A null message is logged and then ignored, since the checks below call methods on
            // it.
            if (message == null) return true;
            if (message.startsWith("Not allowed to load local resource: file:///home/web/")) {
                // Resolve the local path against the portal URL's directory
                String url = profile.getUser().getPortalUrl();
                // Cuts the portal URL after its last slash unless that slash is the final
                // character: ".../c/index.html" becomes ".../c/", while ".../c/" stays as it is.
                int idx = url.lastIndexOf('/');
                if (idx != -1 && idx != url.length() - 1) {
                    url = url.substring(0, idx + 1);
                }

                Uri uri = Uri.parse(message.substring(53));
                String last = uri.getLastPathSegment();
                // Only pages ending in .php, .html or a slash are reloaded from the portal; other
                // resources are ignored.
                if (last == null || !(last.endsWith(".php") || last.endsWith(".html") || last.endsWith("/"))) {
                    return true;
                }

                webView.loadUri(URI.create(url + uri.toString()), true);
            } else if (message.startsWith("Uncaught Error") && message.contains("NPMethod called on non-NPObject")) {
                UiUtils.showError(webView.getContext(), "Initialization error!", "An error occupied during API initialization. You may need to select profile once again or restart App!");
            } else if (message.startsWith("Uncaught ReferenceError") && message.contains("netscape is not defined")) {
                // Stops loading, defines a stub netscape object whose enablePrivilege only logs,
                // waits 300 ms, then reloads the current URL.
                UiUtils.showMessage(webView.getContext(), "[Bug in portal]: reloading...");
                webView.stopLoading();
                webView.evaluateScript("netscape = {security: {PrivilegeManager: {enablePrivilege: function(name){console.log('netscape.enablePrivilege')}}}};");
                try {
                    Thread.sleep(300);
                } catch (InterruptedException exception) {
                    Logger.log(exception);
                }
                webView.loadUrl(webView.getUrl());
            }
        } else if (level == ConsoleMessage.MessageLevel.WARNING) {
            Logger.log("%s:%d %s", consoleMessage.sourceId(), consoleMessage.lineNumber(), message);
        }
        return true;
    }

    @Override
    public final void onProgressChanged(WebView view, int progress) {
        PortalWebView webView = webViewRef.get();
        if (webView == null) {
            Logger.log("WebView not assigned!");
            return;
        }
        // Only a progress of 100 counts as a finished page; intermediate values are ignored.
        if (progress == 100) {
            UiUtils.onPageLoaded(webView.getContext());
        }
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        PortalWebView webView = webViewRef.get();
        if (webView == null) {
            Logger.log("WebView not assigned!");
            return true;
        }
        // The alert is confirmed at once, so no dialog appears and the page's script resumes.
        result.confirm();
        webView.requestLayout();
        return true;
    }

    @Override
    public final boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        PortalWebView newWebView = (PortalWebView) factory.create(view.getContext());
        ((WebView.WebViewTransport) resultMsg.obj).setWebView(newWebView);
        resultMsg.sendToTarget();
        // The new view is handed to the WebView before the factory shows it.
        factory.add(newWebView);
        return true;
    }

    @Override
    public final void onCloseWindow(WebView view) {
        PortalWebView webView = (PortalWebView) view;
        // The view's id is handed to the manager for destruction before the default handling runs.
        factory.destroyById(webView.getWebViewId());
        super.onCloseWindow(view);
    }
}
