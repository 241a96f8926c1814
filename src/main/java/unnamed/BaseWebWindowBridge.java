/*
 * Gives page JavaScript web-window operations on top of the favorites bridge. It resolves
 * portal-relative paths against the current user's portal URL, then opens the result either as an
 * external ACTION_VIEW intent or as a JavaScript window.open popup inside the current WebView.
 * Work that touches WebViews or the WebViewManager is handed to the main thread through
 * AndroidUtils.runOnMainThread, because JavaScript interface calls arrive on a separate thread.
 * getCurrentTitle blocks its caller until that hand-off has run.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import java.net.URI;
import java.util.concurrent.atomic.AtomicReference;
import com.annimon.stream.function.Consumer;

public class BaseWebWindowBridge extends FavoritesBridge {



    public BaseWebWindowBridge(ManagedWebView webView) {
        super(webView);
    }

    @JavascriptInterface
    public void addBrowserBookmark() {
        // noop
    }

    @JavascriptInterface
    public String getCurrentTitle() {
        // WebView getters belong on the main thread, so the title is read there into an
        // AtomicReference, and this thread waits on the task's finished semaphore before it reads
        // the result.
        AtomicReference<String> title = new AtomicReference<>();
        BlockingTask task = new BlockingTask(() -> title.set(webView.getTitle()));
        AndroidUtils.runOnMainThread(getContext(), task.task);
        task.finished.acquireUninterruptibly();
        return title.get();
    }


    @SuppressWarnings("unused")
    @JavascriptInterface
    public boolean IsWebWindowExist() {
        // Always reports that a web window exists.
        return true;
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void LoadUrl(String url) {
        // The intent carries only the parsed URL as its data, with no action or component, so
        // startActivity must resolve it from that data alone.
        Intent intent = new Intent();
        intent.setData(Uri.parse(url));
        getContext().startActivity(intent);
    }

    @JavascriptInterface
    public void openMediaPlayer(String url, String title) {
        // noop
    }

    @JavascriptInterface
    public void openWebFavorites(String url, String streamId) {
        Context context = getContext();
        // The window is created on the main thread, using the context captured on the calling
        // thread.
        AndroidUtils.runOnMainThread(context, () -> openInNewWindow(context, url));
    }

    private void openInNewWindow(Context context, String url) {
        // createForUrl yields an Optional, so when no window can be made for the URL, nothing is
        // opened or focused.
        getWebViewManager().createForUrl(context, url).ifPresent(this::focusWindow);
    }

    private void focusWindow(ManagedWebView popup) {
        // The popup is registered with the manager before it takes focus.
        getWebViewManager().add(popup);
        popup.requestFocus();
    }

    @JavascriptInterface
    public void openWebWindow(String url) {
        // The default id "_blank" sends the URL to the external intent path, not the in-page
        // popup.
        openWebWindow(url, "_blank");
    }

    @JavascriptInterface
    public void openWebWindow(String urlPar, String streamId) {
        try {
            String streamUrl = null;
            // The portal URL is the base for every relative path. Absolute URLs also read it
            // first, so a failure here aborts them too.
            Uri uri = Uri.parse(getAccountStore().getUser().getPortalUrl());
            if (urlPar == null) {
                // A null URL opens nothing.
                return;
            }
            if (urlPar.startsWith("http://") || urlPar.startsWith("https://") || urlPar.startsWith("chrome://")) {
                // Absolute http, https and chrome URLs are used unchanged.
                streamUrl = urlPar;
            } else {
                String protocol = uri.getScheme();
                if (urlPar.startsWith("/home/web") && "content".equals(protocol)) {
                    // For a content-scheme portal, every "/home/web" in the path is replaced with
                    // a local-file content provider URI.
                    streamUrl = urlPar.replace("/home/web", "content://com.telvovia.stbemu.core.stb.mag.impl.localfile");

                } else {
                    if (!urlPar.endsWith("/")) {
                        String path = uri.getLastPathSegment();
                        int index;
                        if (path != null) {
                            index = uri.toString().indexOf(path);
                        } else {
                            // With no last path segment, the whole portal URL, query included, is
                            // kept as the prefix.
                            index = uri.toString().length();
                        }
                        String queryString = uri.getQuery();
                        streamUrl = uri.toString();
                        String mainPath = streamUrl.substring(0, index);
                        // Drops any query left in the prefix, which happens when no last segment
                        // was found.
                        mainPath = mainPath.split("\\?")[0];
                        streamUrl = urlPar.replace("/home/web/", mainPath);
                        streamUrl = streamUrl + ((queryString != null) ? "?" + queryString : "");
                    } else {
                        String baseForUrl = uri.toString() + "/";
                        streamUrl = urlPar.replace("/home/web/", baseForUrl);
                    }
                }
            }

            if ("_blank".equals(streamId)) {
                // Only the id "_blank" opens an external activity, and it does so from the calling
                // thread.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(streamUrl));
                getContext().startActivity(intent);
            } else {
                Context context = getContext();
                // streamUrl is reassigned above, so it cannot be captured by the lambda. This
                // effectively final copy is captured instead.
                String popupUrl = streamUrl;
                AndroidUtils.runOnMainThread(context, () -> openPopup(popupUrl));
            }

        } catch (Exception e) {
            // Any failure, such as a missing user, a bad URI or no activity for the intent, is
            // only logged, so the JavaScript caller sees no error.
            Logger.error(e);
        }
    }

    @JavascriptInterface
    public void openDownloadManager(String url) {
        // The id "downloadManager" is not "_blank", so the URL is opened as an in-page popup.
        openWebWindow(url, "downloadManager");
    }

    @JavascriptInterface
    public void setVirtualMouseMode(boolean arg) {
    }

    @JavascriptInterface
    public void showBrowserBookmarks() {
        // noop
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void showPortalWindow() {
        Context context = getContext();
        AndroidUtils.runOnMainThread(context, this::showPortal);
    }

    private void showPortal() {
        WebViewManager wm = getWebViewManager();
        // Whatever getAll yields, if present, is passed back to the manager's add. The cast
        // selects the Consumer type that ifPresent expects.
        wm.getAll()
                .ifPresent((Consumer<ManagedWebView>) wm::add);
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public boolean windowLoad(int id, String url) {
        // An unknown id loads nothing, yet the method still returns true.
        getWebViewManager().getById(id).ifPresent(win -> {
            loadWindowUrl(url, win);
        });

        return true;
    }

    private static void loadWindowUrl(String url, ManagedWebView win) {
        // The load runs on the main thread of the window's own context. The URL is parsed into a
        // java.net.URI inside that posted task.
        AndroidUtils.runOnMainThread(win.getContext(), () -> win.loadUri(URI.create(url), true));
    }

    private void openPopup(String url) {
        try {
            // The URL is embedded as an escaped JavaScript string literal, so quotes or other
            // characters in it cannot end the literal or change the script. The window name is
            // always "_blank".
            webView.loadUrl(String.format("javascript: window.open(%1$s, '%2$s', 'resizable=yes,scrollbars=yes,status=no,width=100,height=100')",
                    toJsStringLiteral(url), "_blank"));
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    private static String toJsStringLiteral(String value) {
        StringBuilder sb = new StringBuilder("'");
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '/' || c == ':' || c == '.' || c == '-' || c == '_') {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.append('\'').toString();
    }

}
