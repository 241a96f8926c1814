/*
 * Contract for creating, finding, pausing, resuming, showing, hiding and destroying managed web
 * views, mostly addressed by web view id, and for attaching them to a FrameLayout. EventDispatcher
 * uses list() to run scripts in every view.
 */
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

import java.net.URI;
import java.util.List;
import com.annimon.stream.Optional;

public interface WebViewManager {
    ManagedWebView create(Context context);
    ManagedWebView createForUri(Context context, URI url);

    Optional<ManagedWebView> getAll();
    Optional<ManagedWebView> getById(int wvId);
    Optional<ManagedWebView> createForUrl(Context context, String url);

    void attachTo(FrameLayout frame);
    void remove(ManagedWebView webView);
    void destroyAll();
    void destroyById(int wvId);
    void add(ManagedWebView webView);
    void pauseAll();
    void pauseById(int wvId);
    Optional<InputHandler> getInputHandlers();
    void loadDefault(int wvId);
    Optional<ManagedWebView> getActive();
    /**
     * EventDispatcher runs scripts in the views in the order of this list.
     */
    List<ManagedWebView> list();
    void resumeAll();
    void clearCache();
    void hideAll();
    void showAll();
}
