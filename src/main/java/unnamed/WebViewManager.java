package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

import java.net.URI;
import java.util.List;
import com.annimon.stream.Optional;

public interface WebViewManager {
    WebView2 create(Context context);
    WebView2 createForUri(Context context, URI url);

    Optional<WebView2> getAll();
    Optional<WebView2> getById(int wvId);
    Optional<WebView2> createForUrl(Context context, String url);

    void attachTo(FrameLayout frame);
    void remove(WebView2 webView);
    void destroyAll();
    void destroyById(int wvId);
    void add(WebView2 webView);
    void pauseAll();
    void pauseById(int wvId);
    Optional<InputHandler> getInputHandlers();
    void loadDefault(int wvId);
    Optional<WebView2> getActive();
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
