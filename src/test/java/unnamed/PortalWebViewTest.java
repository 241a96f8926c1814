package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.telvovia.stbemu.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.net.URI;

@RunWith(RobolectricTestRunner.class)
public class PortalWebViewTest {
    private LoopbackPortal server;
    private String portal;
    private Activity activity;
    private AccountStore store;
    private ExtendedWebViewManagerImpl manager;

    @Before
    public void setUp() throws Exception {
        ((App) RuntimeEnvironment.getApplication()).initialize();
        server = new LoopbackPortal();
        portal = server.url("/stalker_portal/c/index.html");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        store = GlobalState.component.getProfileStore();
        manager = new ExtendedWebViewManagerImpl(activity, store);
        FrameLayout frame = new FrameLayout(activity);
        activity.setContentView(frame);
        manager.attachTo(frame);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void portalViewShowsTheUrlAndGetsRemoteKeysAsMagKeys() throws Exception {
        WebView2 view = manager.createForUri(activity, URI.create(portal));
        manager.add(view);

        assertEquals(portal, shadowOf((WebView) view).getLastLoadedUrl());
        assertSame(view, manager.getActive().get());
        for (String name : new String[]{"gSTB", "stbWindowMgr", "stbWebWindow", "stbStorage", "stbDownloadManager",
                "pvrManager", "timeShift", "stbUpdate", "stbUPnP"}) {
            assertNotNull(name, shadowOf((WebView) view).getJavascriptInterface(name));
        }
        // the page reaches the public methods marked @JavascriptInterface, as the WebView finds them
        Object stb = shadowOf((WebView) view).getJavascriptInterface("gSTB");
        stb.getClass().getMethod("SetLedIndicatorMode", int.class).invoke(stb, 2);
        Method led = stb.getClass().getMethod("GetLedIndicatorState");
        assertTrue(led.isAnnotationPresent(JavascriptInterface.class));
        assertEquals("{\"levelBase\":0,\"levelBlink\":0,\"mode\":2}", led.invoke(stb));
        manager.getInputHandlers().forEach(h -> h.press(KeyEvent.KEYCODE_PROG_RED));
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf((WebView) view).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("\"keyCode\":112") && script.contains("keydown"));
    }

    @Test
    public void pageOpenedWindowIsShownThenClosedBackToThePortal() {
        WebView portalView = (WebView) manager.createForUri(activity, URI.create(portal));
        manager.add((WebView2) portalView);
        WebView.WebViewTransport transport = portalView.new WebViewTransport();
        Message message = Message.obtain(new Handler(Looper.getMainLooper()), 0, transport);

        shadowOf(portalView).getWebChromeClient().onCreateWindow(portalView, false, true, message);
        WebView popup = transport.getWebView();
        assertSame(popup, manager.getActive().get());
        assertSame(popup.getParent(), portalView.getParent());
        assertEquals(2, manager.list().size());

        shadowOf(portalView).getWebChromeClient().onCloseWindow(popup);
        assertEquals(1, manager.list().size());
        assertSame(portalView, manager.getActive().get());
    }

    @Test
    public void localHomeWebPageLoadsBesideThePortalPage() {
        DbProfile profile = store.getUser();
        profile.setPostalCode(portal);
        WebView view = (WebView) manager.createForUri(activity, URI.create(portal));

        shadowOf(view).getWebChromeClient().onConsoleMessage(new ConsoleMessage(
                "Not allowed to load local resource: file:///home/web/services.html", "x", 1,
                ConsoleMessage.MessageLevel.ERROR));

        assertEquals(portal.replace("index.html", "services.html"), shadowOf(view).getLastLoadedUrl());
    }
}
