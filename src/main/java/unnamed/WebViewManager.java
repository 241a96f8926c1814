package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

import java.net.URI;
import java.util.List;

public interface WebViewManager {
    WebView2 create(Context context);
    WebView2 createForUri(Context context, URI url);

    Maybe2<WebView2> getAll();
    Maybe2<WebView2> getById(int wvId);
    Maybe2<WebView2> createForUrl(Context context, String url);

    void attachTo(FrameLayout frame);
    void remove(WebView2 webView);
    void destroyAll();
    void destroyById(int wvId);
    void add(WebView2 webView);
    void pauseAll();
    void pauseById(int wvId);
    Maybe2<InputHandler> getInputHandlers();
    void loadDefault(int wvId);
    Maybe2<WebView2> getActive();
    /**
     * EventDispatcher sends every event script to each view in this list, so a view left out
     * receives none.
     */
    List<WebView2> list();
    void resumeAll();
    void clearCache();
    void hideAll();
    void showAll();
}
