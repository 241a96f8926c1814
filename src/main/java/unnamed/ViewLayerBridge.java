/*
 * Serves JavaScript's video layer calls by reordering the video view and player frame on the main
 * thread. The getters return fixed values. The up and top calls do the same thing, as do the down
 * and bottom calls.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;

public class ViewLayerBridge extends BaseBridge {
    /**
     * Views may be changed only on the main thread, while JavaScript calls arrive on another, so
     * each move is posted here.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ViewLayerBridge(ManagedWebView webView) {
        super(webView);
    }

    @JavascriptInterface public int GETTER_id() {return 0;}
    @JavascriptInterface public int GETTER_type() {return 2;}
    @JavascriptInterface public float GETTER_opacity() {return 1;}
    // Opacity changes are ignored
    @JavascriptInterface public void SETTER_opacity(float val) {}

    @JavascriptInterface
    public boolean moveUp() {
        // Returns true at once, before the posted change has run.
        mainHandler.post(this::raiseLayer);
        return true;
    }
    private void raiseLayer() {
        // Video view in front and the player surface not forced on top; the lowering calls do the
        // reverse.
        uiHelper.getVideoView().ifPresent(View::bringToFront);
        getPlayer().setZOrderOnTop(false);
    }
    @JavascriptInterface
    public boolean moveDown() {
        mainHandler.post(this::lowerLayer);
        return true;
    }
    private void lowerLayer() {
        uiHelper.getPlayerFrame().ifPresent(View::bringToFront);
        getPlayer().setZOrderOnTop(true);
    }

    @JavascriptInterface
    public boolean moveTop() {
        mainHandler.post(this::raiseToTop);
        return true;
    }
    private void raiseToTop() {
        uiHelper.getVideoView().ifPresent(View::bringToFront);
        getPlayer().setZOrderOnTop(false);
    }
    @JavascriptInterface
    public boolean moveBottom() {
        mainHandler.post(this::lowerToBottom);
        return true;
    }
    private void lowerToBottom() {
        uiHelper.getPlayerFrame().ifPresent(View::bringToFront);
        getPlayer().setZOrderOnTop(true);
    }
}
