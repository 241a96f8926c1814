package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * The portal page's web view: made by ExtendedWebViewManagerImpl, it carries the JavaScript bridges
 * under the names the page calls and hands the remote's keys to the page as MAG key events.
 */
@SuppressLint({"SetJavaScriptEnabled", "ViewConstructor"})
public class PortalWebView extends WebView implements ManagedWebView, InputHandler {
    final int keyboardType;
    final InputMethodManager inputMethodManager;
    private final ExtendedWebViewManager manager;
    private final int webViewId;
    private final List<BaseBridge> bridges = new ArrayList<>();
    private final Client client = new Client();
    private Uri baseUri = Uri.EMPTY;
    private int chromaKey = Color.BLACK;

    PortalWebView(Context context, ExtendedWebViewManager manager, AccountStore profile, int webViewId) {
        super(context);
        this.manager = manager;
        this.webViewId = webViewId;
        keyboardType = context.getResources().getConfiguration().keyboard;
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setAllowFileAccess(true);
        setWebChromeClient(new PortalWebChromeClient(this, manager, profile));
        setWebViewClient(client);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setBackgroundColor(chromaKey);
    }

    /** Adds a bridge to the page under the name it calls and starts it. */
    @SuppressLint("JavascriptInterface")
    void addBridge(String name, BaseBridge bridge) {
        addJavascriptInterface(bridge, name);
        bridges.add(bridge);
        bridge.init();
    }

    @Override
    public void loadUri(URI url, boolean supportControl) {
        baseUri = Uri.parse(url.toString());
        loadUrl(url.toString());
    }

    @Override
    public int getWebViewId() {
        return webViewId;
    }

    @Override
    public void setScrollPosition(int x, int y) {
        scrollTo(x, y);
    }

    @Override
    public void setWindowPosition(int x, int y) {
        setX(x);
        setY(y);
    }

    /** Off: the page's background is black; on: it shows the chroma key colour. */
    @Override
    public void setEnableChromaKey(boolean enable) {
        setBackgroundColor(enable ? chromaKey : Color.BLACK);
    }

    @Override
    public void setAlphaColor(int color) {
        chromaKey = color;
        setBackgroundColor(color);
    }

    @Override
    public int getChromaKey() {
        return chromaKey;
    }

    @Override
    public void setSize(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        }
        params.width = width;
        params.height = height;
        setLayoutParams(params);
    }

    @Override
    public void setInteractive(boolean value) {
        setFocusable(value);
        setFocusableInTouchMode(value);
        setEnabled(value);
    }

    @Override
    public void stopPlayback() {
        evaluateScript("Array.prototype.forEach.call(document.querySelectorAll('video,audio'),"
                + "function(m){m.pause();});");
    }

    @Override
    public void setVisible(boolean value) {
        setVisibility(value ? View.VISIBLE : View.GONE);
    }

    @Override
    public void evaluateScript(String script) {
        // On the main thread, also while the view is out of the frame (a hidden window).
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> evaluateJavascript(script, null));
    }

    @Override
    public Bridge getBridge() {
        return bridges.isEmpty() ? null : bridges.get(0);
    }

    @Override
    public WebViewManager getManager() {
        return manager;
    }

    @Override
    public void postMessage(String messageType, int webViewId, String details) {
        EventDispatcher.dispatchMessage(manager, webViewId, messageType, details);
    }

    @Override
    public void runJavascript(String script) {
        evaluateScript(script);
    }

    @Override
    public WebHttpClient getHttpClient() {
        return client;
    }

    @Override
    public InputHandler getInputHandler() {
        return this;
    }

    /** Sets a WebSettings number: "textZoom" or "minimumFontSize". */
    @Override
    public void setIntegerOption(String option, int value) {
        if ("textZoom".equals(option)) {
            getSettings().setTextZoom(value);
        } else if ("minimumFontSize".equals(option)) {
            getSettings().setMinimumFontSize(value);
        }
    }

    @Override
    public Activity getActivity() {
        Listener listener = manager.getListener();
        if (listener != null && listener.getActivity() != null) {
            return listener.getActivity();
        }
        return getContext() instanceof Activity ? (Activity) getContext() : null;
    }

    @Override
    public Uri getBaseUri() {
        return baseUri;
    }

    @Override
    public PageState getPageState() {
        return null;
    }

    @Override
    public void resume() {
        onResume();
    }

    /** The chroma key colour (the WebView keys one colour exactly, so the tolerance is not used). */
    public void setChromaKey(int color, int tolerance) {
        chromaKey = color;
    }

    private String proxyHost;
    private int proxyPort;

    /** The page's HTTP proxy; it applies once enabled. */
    public void setHttpProxy(String host, int port) {
        proxyHost = host;
        proxyPort = port;
    }

    /** The page's proxy with its login; it applies once enabled. */
    public void setWebProxy(String host, int port, String login, String password) {
        setHttpProxy(host, port);
        java.net.Authenticator.setDefault(login == null || login.isEmpty() ? null : new java.net.Authenticator() {
            @Override
            protected java.net.PasswordAuthentication getPasswordAuthentication() {
                return getRequestorType() == RequestorType.PROXY
                        ? new java.net.PasswordAuthentication(login, password == null ? new char[0] : password.toCharArray())
                        : null;
            }
        });
    }

    /** Routes the app's HTTP(S) connections through the proxy (Java's proxy properties), or stops. */
    public void setProxyEnabled(boolean enabled) {
        for (String scheme : new String[] {"http", "https"}) {
            if (enabled && proxyHost != null && !proxyHost.isEmpty()) {
                System.setProperty(scheme + ".proxyHost", proxyHost);
                System.setProperty(scheme + ".proxyPort", String.valueOf(proxyPort));
            } else {
                System.clearProperty(scheme + ".proxyHost");
                System.clearProperty(scheme + ".proxyPort");
            }
        }
    }

    /** Fires a MAG key (a KeyCode JSON object, IMagKeyCodes) at the page. */
    public void sendKeyEvent(String key) {
        evaluateScript(KeyEventMapper.script(key));
    }

    /** An Android key: its MAG key goes to the page; a key without one is dropped. */
    @Override
    public void press(int keyCode) {
        String key = KeyEventMapper.toMagKey(keyCode);
        if (key != null) {
            sendKeyEvent(key);
        }
    }

    /**
     * Remote keys that have a MAG key (the stored keymap's, else the default one) go to the page as
     * that key, not as Android's.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        String key = KeyMap.find(event);
        if (key == null) {
            return super.dispatchKeyEvent(event);
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            sendKeyEvent(key);
        }
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        return new WebViewInputConnection(this, super.onCreateInputConnection(outAttrs));
    }

    @Override
    public void destroy() {
        for (BaseBridge bridge : bridges) {
            bridge.release();
        }
        bridges.clear();
        super.destroy();
    }

    /** Keeps every page of the portal in this view. */
    private static final class Client extends WebViewClient implements WebHttpClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }
    }
}
