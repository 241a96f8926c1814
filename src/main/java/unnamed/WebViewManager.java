package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

import java.net.URI;
import java.util.List;

public interface WebViewManager {
    ManagedWebView create(Context context);
    ManagedWebView createForUri(Context context, URI url);

    Maybe2<ManagedWebView> getAll();
    Maybe2<ManagedWebView> getById(int wvId);
    Maybe2<ManagedWebView> createForUrl(Context context, String url);

    void attachTo(FrameLayout frame);
    void remove(ManagedWebView webView);
    void destroyAll();
    void destroyById(int wvId);
    void add(ManagedWebView webView);
    void pauseAll();
    void pauseById(int wvId);
    Maybe2<InputHandler> getInputHandlers();
    void loadDefault(int wvId);
    Maybe2<ManagedWebView> getActive();
    /**
     * EventDispatcher sends every event script to each view in this list, so a view left out
     * receives none.
     */
    List<ManagedWebView> list();
    void resumeAll();
    void clearCache();
    void hideAll();
    void showAll();
}
