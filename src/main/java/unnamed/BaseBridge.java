package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * Base of the JavaScript objects a portal web view carries: holds the view and hands the bridges
 * the app's services. init runs once the bridge is added to the page, release when the view goes.
 */
public class BaseBridge implements Bridge {
    protected final WebView2 webView;
    protected final org.fourthline.cling.android.AndroidUpnpService upnpService = new UpnpHolder();

    public BaseBridge(WebView2 webView) {
        this.webView = webView;
    }

    public void init() {
    }

    public void release() {
    }

    public Context getContext() {
        return webView.getContext();
    }

    public Activity getActivity() {
        return webView.getActivity();
    }

    public WebViewManager getWebViewManager() {
        return webView.getManager();
    }
}
