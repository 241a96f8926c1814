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
    private final List<ManagedWebView> views = new CopyOnWriteArrayList<>();
    private FrameLayout frame;
    private ManagedWebView active;
    private Listener listener;
    private int nextId;

    public ExtendedWebViewManagerImpl(Context context, AccountStore accountStore) {
        this.accountStore = accountStore;
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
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
    public ManagedWebView create(Context context) {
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
    public ManagedWebView createForUri(Context context, URI url) {
        ManagedWebView view = create(context);
        view.loadUri(url, true);
        return view;
    }

    /** Empty when the URL is malformed. */
    @Override
    public Optional<ManagedWebView> createForUrl(Context context, String url) {
        URI uri;
        try {
            uri = URI.create(url);
        } catch (IllegalArgumentException e) {
            Logger.error(e);
            return Optional.empty();
        }
        return Optional.ofNullable(createForUri(context, uri));
    }

    /** The portal's view: the first one made of those still listed. */
    @Override
    public Optional<ManagedWebView> getAll() {
        return Optional.ofNullable(views.isEmpty() ? null : views.get(0));
    }

    @Override
    public Optional<ManagedWebView> getById(int wvId) {
        for (ManagedWebView view : views) {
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
    public void add(ManagedWebView webView) {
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
    public void remove(ManagedWebView webView) {
        View view = (View) webView;
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (active == webView) {
            active = null;
            for (ManagedWebView other : views) {
                if (((View) other).getParent() != null) {
                    active = other;
                }
            }
        }
    }

    @Override
    public void destroyAll() {
        for (ManagedWebView view : new ArrayList<>(views)) {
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
        for (ManagedWebView view : views) {
            pause(view);
        }
    }

    @Override
    public void pauseById(int wvId) {
        getById(wvId).ifPresent(ExtendedWebViewManagerImpl::pause);
    }

    private static void pause(ManagedWebView view) {
        ((PortalWebView) view).onPause();
    }

    @Override
    public void resumeAll() {
        for (ManagedWebView view : views) {
            view.resume();
        }
    }

    /** The active view's key input. */
    @Override
    public Optional<InputHandler> getInputHandlers() {
        return getActive().map(ManagedWebView::getInputHandler);
    }

    /** Loads the active profile's portal URL into the view. */
    @Override
    public void loadDefault(int wvId) {
        getById(wvId).ifPresent(view -> view.loadUrl(accountStore.getUser().getPortalUrl()));
    }

    @Override
    public Optional<ManagedWebView> getActive() {
        return Optional.ofNullable(active);
    }

    @Override
    public List<ManagedWebView> list() {
        return views;
    }

    @Override
    public void clearCache() {
        for (ManagedWebView view : views) {
            ((PortalWebView) view).clearCache(true);
        }
    }

    @Override
    public void hideAll() {
        for (ManagedWebView view : views) {
            view.setVisible(false);
        }
    }

    @Override
    public void showAll() {
        for (ManagedWebView view : views) {
            view.setVisible(true);
        }
    }
}
