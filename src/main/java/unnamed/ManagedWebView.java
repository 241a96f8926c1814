/*
 * The operations the web view manager and its bridges call on one portal page view: loading and
 * navigation, placing and sizing the window, chroma keying, running script and passing messages
 * between views. PortalWebView implements it on top of android.webkit.WebView.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import java.net.URI;

public interface ManagedWebView {
    WebSettings getSettings();

    String getTitle();

    String getUrl();

    void bringToFront();

    void invalidate();

    void reload();

    void loadUrl(String url);

    boolean requestFocus();

    void stopLoading();

    void goBack();

    void goForward();

    /**
     * In PortalWebView the URL is also kept as the base URI that getBaseUri returns, and then it
     * is loaded.
     */
    void loadUri(URI url, boolean supportControl);

    void destroy();

    /**
     * EventDispatcher matches this id against message targets, where -1 selects every view.
     */
    int getWebViewId();

    void setScrollPosition(int x, int y);

    void setWindowPosition(int x, int y);

    void scrollBy(int x, int y);

    void setEnableChromaKey(boolean enable);

    /**
     * Sets the chroma key colour and shows it at once; setEnableChromaKey later switches between
     * this colour and black.
     */
    void setAlphaColor(int color);

    void setSize(int width, int height);

    void setInteractive(boolean value);

    void stopPlayback();

    void setVisible(boolean value);

    /**
     * PortalWebView posts the script to the main looper, so callers on other threads can use it.
     */
    void evaluateScript(String script);

    ViewGroup.LayoutParams getLayoutParams();

    Bridge getBridge();

    WebViewManager getManager();

    void postMessage(String messageType, int webViewId, String details);

    /**
     * Receives the stbEvent callback scripts built by EventDispatcher, whose arguments are already
     * escaped for single-quoted strings.
     */
    void runJavascript(String script);

    WebHttpClient getHttpClient();

    void setVisibility(int visibility);

    InputHandler getInputHandler();

    void setIntegerOption(String option, int value);

    int getChromaKey();

    Activity getActivity();

    void requestLayout();

    void forceLayout();

    Uri getBaseUri();

    PageState getPageState();

    void resume();

    Context getContext();
}
