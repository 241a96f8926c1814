/*
 * Lets page JavaScript create, list, show, hide, resize and close web windows held by the
 * WebViewManager, addressing each window by the id from getWebViewId. Calls arrive on the
 * WebView's JavaScript bridge thread, so every change to views is posted to the main looper. Calls
 * that must return a new window id or the current URL block until that main-thread work finishes;
 * the rest return at once with a fixed result. Showing or hiding a window means adding or removing
 * its view through the manager. The deprecated overrides delegate unchanged to
 * BaseWebWindowBridge.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Consumer;
import com.annimon.stream.function.Function;

public class WebWindowBridge extends BaseWebWindowBridge {
    /**
     * Handler for running tasks on the UI thread
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());


    public WebWindowBridge(ManagedWebView webView) {
        super(webView);
    }

    @Deprecated
    @JavascriptInterface
    @Override
    public void InitWebWindow() {
        super.InitWebWindow();
    }

    @Deprecated
    @JavascriptInterface
    @Override
    public void openWebWindow(String tag) {
        super.openWebWindow(tag);
    }

    @Deprecated
    @JavascriptInterface
    @Override
    public void openWebWindow(String url, String params) {
        super.openWebWindow(url, params);
    }

    @Deprecated
    @JavascriptInterface
    @Override
    public void openDownloadManager(String params) {
        super.openDownloadManager(params);
    }

    @Deprecated
    @JavascriptInterface
    @Override
    public void closeWebWindow() {
        super.closeWebWindow();
    }

    @Deprecated
    @JavascriptInterface
    @Override
    public void openWebFavorites(String url, String streamId) {
        super.openWebFavorites(url, streamId);
    }

    @Deprecated
    @JavascriptInterface
    @Override
    public void setBookmarkImplUrl(String bookmarkUrl) {
        super.setBookmarkImplUrl(bookmarkUrl);
    }

    @Deprecated
    @JavascriptInterface
    @Override
    public void showBrowserBookmarks() {
        super.showBrowserBookmarks();
    }

    @Deprecated
    @JavascriptInterface
    @Override
    public void addBrowserBookmark() {
        super.addBrowserBookmark();
    }

    @Deprecated
    @JavascriptInterface
    @Override
    public void openMediaPlayer(String user_agent, String url) {
        super.openMediaPlayer(user_agent, url);
    }

    @JavascriptInterface
    public boolean IsWebVkWindowExist() {
        return false;
    }

    @JavascriptInterface
    public boolean IsScreenSaverWindowExist() {
        return false;
    }

    @JavascriptInterface
    public void raiseWebFaceWindow() {
    }

    @JavascriptInterface
    public void raiseWebWindow() {
    }

    @JavascriptInterface
    public int windowActive() {
        // Gives the id of the manager's active view, or -1 when there is none.
        int res = getWebViewManager().getActive()
                .map((Function<ManagedWebView, Integer>) ManagedWebView::getWebViewId)
                .orElse(-1);

        return res;
    }

    @JavascriptInterface
    public boolean windowClose(int winId) {
        // Destruction is only posted, so true comes back before the window is gone, and also for
        // an id that matches no window.
        mainHandler.post(() -> getWebViewManager().destroyById(winId));

        return true;
    }

    @JavascriptInterface
    public boolean windowHide(int winId) {
        boolean res = true;
        // Window id 1 is never hidden by this call, yet true is still returned for it.
        if (winId != 1) {
            postWindowVisibility(winId, false);
        }

        return res;
    }

    @JavascriptInterface
    public boolean windowShow(int winId) {
        postWindowVisibility(winId, true);

        return true;
    }

    /**
     * Only sets the view to VISIBLE; it does not request focus.
     */
    private static void focusWindow(ManagedWebView v) {
        v.setVisibility(View.VISIBLE);
    }

    @JavascriptInterface
    public int windowInit(String profileName) {
        // Of the parsed JSON attributes, only url is used to create the window.
        WindowAttributes wa = GsonHolder.getGson()
                .fromJson(profileName, WindowAttributes.class);

        // Keeps -1 when createForUrl yields no view, so the caller then receives -1.
        AtomicInteger windowId = new AtomicInteger(-1);
        Context context = getContext();
        // The window is created on the main thread
        BlockingTask task = new BlockingTask(() -> {
            getWebViewManager().createForUrl(context, wa.url)
                    .map((Function<ManagedWebView, Integer>) ManagedWebView::getWebViewId)
                    .ifPresent(windowId::set);
        });
        // Posts the creation to the main thread, then waits on the task's finished semaphore so
        // that windowId is set before it is read.
        new Handler(Looper.getMainLooper()).post(task.task);
        task.finished.acquireUninterruptibly();

        return windowId.get();
    }

    @JavascriptInterface
    public boolean windowAttr(int winId, String key) {
        // Ignores both arguments and always reports true.
        return true;
    }

    @JavascriptInterface
    public String GetFocusedInputInfo() {
        InputInfo inpInfo = new InputInfo();
        return inpInfo.toString();
    }

    @Deprecated
    @JavascriptInterface
    public void VkSetFocus(boolean activated) {
        // Requests focus on the active view on the main thread; the activated flag is not
        // consulted.
        mainHandler.post(() -> getWebViewManager().getActive().ifPresent((Consumer<ManagedWebView>) ManagedWebView::requestFocus));
    }

    @JavascriptInterface
    public void InitWebWindow(String profilePath, String id) {
    }

    @JavascriptInterface
    public void InitWebWindow(String x) {
    }

    @JavascriptInterface
    public void resizeWebWindow(int x, int y, int w, int h) {
        // Acts on this bridge's own webView rather than on a window chosen by id, setting the size
        // before the position.
        mainHandler.post(() -> { webView.setSize(w, h);
            webView.setWindowPosition(x, y); });
    }

    @JavascriptInterface
    public void initWebWindow(String url) {
    }

    @JavascriptInterface
    public String getCurrWebUrl() {
        Observable<String> urlObservable = Observable.just(Integer.valueOf(1))
                .observeOn(AndroidSchedulers.mainThread())
                .map(this::getCurrentUrl)
                .map(WebWindowBridge::stripFileScheme);
        AtomicReference<String> url = new AtomicReference<>("");
        // Blocks until the value arrives. On an error, including a null URL, which RxJava turns
        // into an error, the exception is logged and "" is returned.
        urlObservable.blockingSubscribe(url::set, Logger::error);
        return url.get();
    }

    private String getCurrentUrl(Integer integer) throws Exception {
        return webView.getUrl();
    }

    private static String stripFileScheme(String url) throws Exception {
        return url.replaceAll("file://", "");
    }

    @JavascriptInterface
    public void openWebCfgPortal(String host) {
    }

    @JavascriptInterface
    public int openWebFace(String url) {
        int winId = -1;
        try {
            if (url.startsWith("/home/web")) {
                String command = "file://" + url; //Open local files requires the 'file://' scheme

                URL urlObj = new URL(command);
                String query = urlObj.getQuery();
                String[] queries = query == null ? new String[0] : query.split("&");
                Map<String, String> querymap = new HashMap<>();

                for (String param : queries) { //Iterate the attributes and put the result into a map
                    // A parameter containing more than one "=" splits into more than two parts, as
                    // "a=b=c" does, so it is logged and dropped.
                    String[] keyvalue = param.split("=");
                    if (keyvalue.length == 2) {
                        querymap.put(keyvalue[0], keyvalue[1]);
                    } else {
                        Logger.error("Incorrect query param length (%s): -> %d", param, keyvalue.length);
                    }
                }

                if (querymap.containsKey("url")) {
                    String encodedUri = querymap.get("url");
                    String decodedUri = URLDecoder.decode(encodedUri, "utf-8");

                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(decodedUri));
                    getContext().startActivity(i);
                } else {
                    Logger.error("URL param not found!");
                }
            } else {
                Context ctx = getContext();
                AtomicInteger windowId = new AtomicInteger(-1);
                // Creates the window on the main thread and blocks until the task finishes, as
                // windowInit does.
                BlockingTask task = new BlockingTask(() -> createWindow(ctx, url, windowId));
                mainHandler.post(task.task);
                task.finished.acquireUninterruptibly();

                winId = windowId.get();
                if (winId < 0) {
                    Logger.warn("Window ID is %d", winId);
                    // This exception is not caught by the handler below, so it propagates to the
                    // JavaScript caller.
                    throw new IllegalStateException("Window ID cannot be < 0, but it is " + winId);
                }
            }
        } catch (MalformedURLException | UnsupportedEncodingException e) {
            // A malformed URL or an unsupported encoding is logged, and -1 is returned.
            Logger.error(e);
        }

        return winId;
    }

    private void createWindow(Context ctx, String url, AtomicInteger windowId) {
        getWebViewManager().createForUrl(ctx, url).map((Function<ManagedWebView, Integer>) ManagedWebView::getWebViewId).ifPresent(windowId::set);
    }

    @JavascriptInterface
    public String windowList() {
        WindowList l = new WindowList();

        // Collects every managed view's id into the list that is serialised to JSON.
        Stream.of(getWebViewManager().list())
                .forEach(window -> {
                    addWindowId(l, window);
                });

        String res = GsonHolder.getGson().toJson(l);

        return res;
    }

    private static void addWindowId(WindowList l, ManagedWebView webView) {
        l.list.add(webView.getWebViewId());
    }

    @JavascriptInterface
    public String windowInfo(int winId) {
        // The attributes object is newly constructed, not read from the window, so any visibility
        // change depends on the default of its visible field. The call returns that object's
        // toString.
        WindowAttributes wAttrs = new WindowAttributes();

        Optional.ofNullable(wAttrs)
        .ifPresent(attributes -> {
            applyWindowInfo(winId, attributes);
        });

        return wAttrs.toString();
    }

    private void applyWindowInfo(int winId, WindowAttributes attributes) {
        Optional.ofNullable(attributes.visible)
                .ifPresent(present -> {
                    applyWindowAttr(winId, present);
                });
    }

    private void applyWindowAttr(int winId, Boolean present) {
        postWindowVisibility(winId, present);
    }

    @JavascriptInterface
    public void hideWindow(int winId) {
        postWindowVisibility(winId, false);
    }

    private void postWindowVisibility(int winId, boolean visible) {
        mainHandler.post(() -> { applyWindowVisibility(visible, winId); });
    }

    /**
     * For an unknown id getById finds nothing, and neither branch changes anything.
     */
    private void applyWindowVisibility(boolean visible, int winId) {
        WebViewManager wm = getWebViewManager();
        if (visible) {
            wm.getById(winId).ifPresent((Consumer<ManagedWebView>) wm::add);
        } else {
            wm.getById(winId).ifPresent((Consumer<ManagedWebView>) wm::remove);
        }
    }

    @JavascriptInterface
    public void setWebFaceInitAttr(String s) {
        // Stores the raw string unparsed in the window settings under "web-face";
        // setVirtualKeyboardInitAttr does the same under "keyboard".
        getWindowSettings().putString("web-face", s);
    }

    @JavascriptInterface
    public void setVirtualKeyboardInitAttr(String s) {
        getWindowSettings().putString("keyboard", s);
    }

    @JavascriptInterface
    public void SetVirtualKeyboardCoord(String tag, int x, int y) {
    }

    @JavascriptInterface
    public void SetVirtualKeyboardCoord(String msg) {
    }

    @JavascriptInterface
    public boolean closeWindow(int id) {
        // Behaves like windowClose: destruction is posted and true is returned at once.
        mainHandler.post(() -> getWebViewManager().destroyById(id));

        return true;
    }

    /**
     * Accepts the text and ignores it.
     */
    @JavascriptInterface
    public void SetFocusedInputText(String text) {
    }
}
