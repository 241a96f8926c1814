package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import com.annimon.stream.Optional;

/**
 * Keeps the portal web views: each is made with its bridges and an id, listed until destroyed, and
 * shown in the frame it is attached to once added; the last one added is the active one.
 */
public class ExtendedWebViewManagerImpl implements ExtendedWebViewManager {
    private final AccountStore accountStore;
    private final List<WebView2> views = new CopyOnWriteArrayList<>();
    private FrameLayout frame;
    private WebView2 active;
    private Listener listener;
    private int nextId;

    public ExtendedWebViewManagerImpl(Context context, AccountStore accountStore) {
        this.accountStore = accountStore;
    }

    @Override
    public void setListener(Listener generalEventsManager) {
        listener = generalEventsManager;
    }

    @Override
    public Listener getListener() {
        return listener;
    }

    /** Key mappings were saved or deleted: the page's key path reads them again. */
    @Override
    public void refresh() {
        KeyMap.refresh();
    }

    @Override
    public WebView2 create(Context context) {
        PortalWebView view = new PortalWebView(context, this, accountStore, nextId++);
        addBridges(view);
        views.add(view);
        return view;
    }

    /** The page's JavaScript objects, under the names it calls. */
    private static void addBridges(PortalWebView view) {
        view.addBridge("gSTB", new PowerJsInterface(view));
        view.addBridge("stbWindowMgr", new WebWindowBridge(view));
        view.addBridge("stbWebWindow", new MessageWindowBridge(view));
        view.addBridge("stbStorage", new LocalStorageBridge(view));
        view.addBridge("stbDownloadManager", new DownloadBridge(view));
        view.addBridge("pvrManager", new PvrTaskBridge(view));
        view.addBridge("timeShift", new TimeShiftBridge(view));
        view.addBridge("stbUpdate", new AutoUpdateBridge(view));
        view.addBridge("stbUPnP", new UpnpBridge(view));
    }

    @Override
    public WebView2 createForUri(Context context, URI url) {
        WebView2 view = create(context);
        view.loadUri(url, true);
        return view;
    }

    /** Empty when the URL is malformed. */
    @Override
    public Optional<WebView2> createForUrl(Context context, String url) {
        URI uri;
        try {
            uri = URI.create(url);
        } catch (IllegalArgumentException e) {
            Logger.logError(e);
            return Optional.empty();
        }
        return Optional.ofNullable(createForUri(context, uri));
    }

    /** The portal's view: the first one made of those still listed. */
    @Override
    public Optional<WebView2> getAll() {
        return Optional.ofNullable(views.isEmpty() ? null : views.get(0));
    }

    @Override
    public Optional<WebView2> getById(int wvId) {
        for (WebView2 view : views) {
            if (view.getWebViewId() == wvId) {
                return Optional.ofNullable(view);
            }
        }
        return Optional.empty();
    }

    @Override
    public void attachTo(FrameLayout frame) {
        this.frame = frame;
    }

    /** Shows the view on top in the frame, focused, and makes it the active one. */
    @Override
    public void add(WebView2 webView) {
        View view = (View) webView;
        if (frame != null && view.getParent() != frame) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            frame.addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        webView.setVisible(true);
        webView.bringToFront();
        webView.requestFocus();
        active = webView;
    }

    /** Takes the view out of the frame; it stays listed. The active one is then the last shown. */
    @Override
    public void remove(WebView2 webView) {
        View view = (View) webView;
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (active == webView) {
            active = null;
            for (WebView2 other : views) {
                if (((View) other).getParent() != null) {
                    active = other;
                }
            }
        }
    }

    @Override
    public void destroyAll() {
        for (WebView2 view : new ArrayList<>(views)) {
            destroyById(view.getWebViewId());
        }
    }

    @Override
    public void destroyById(int wvId) {
        getById(wvId).ifPresent(view -> {
            remove(view);
            views.remove(view);
            view.destroy();
        });
    }

    @Override
    public void pauseAll() {
        for (WebView2 view : views) {
            pause(view);
        }
    }

    @Override
    public void pauseById(int wvId) {
        getById(wvId).ifPresent(ExtendedWebViewManagerImpl::pause);
    }

    private static void pause(WebView2 view) {
        ((PortalWebView) view).onPause();
    }

    @Override
    public void resumeAll() {
        for (WebView2 view : views) {
            view.resume();
        }
    }

    /** The active view's key input. */
    @Override
    public Optional<InputHandler> getInputHandlers() {
        return getActive().map(WebView2::getInputHandler);
    }

    /** Loads the active profile's portal URL into the view. */
    @Override
    public void loadDefault(int wvId) {
        getById(wvId).ifPresent(view -> view.loadUrl(accountStore.getUser().getPortalUrl()));
    }

    @Override
    public Optional<WebView2> getActive() {
        return Optional.ofNullable(active);
    }

    @Override
    public List<WebView2> list() {
        return views;
    }

    @Override
    public void clearCache() {
        for (WebView2 view : views) {
            ((PortalWebView) view).clearCache(true);
        }
    }

    @Override
    public void hideAll() {
        for (WebView2 view : views) {
            view.setVisible(false);
        }
    }

    @Override
    public void showAll() {
        for (WebView2 view : views) {
            view.setVisible(true);
        }
    }
}
