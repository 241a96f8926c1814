/*
 * Checks the portal WebView layer against a LoopbackPortal. ExtendedWebViewManagerImpl creates
 * portal views inside a frame of a plain activity, loads the URL, exposes the set-top JavaScript
 * interfaces and turns remote keys into page key events. Other tests cover a window that the page
 * opens and later closes, the redirect of a blocked local home page to the portal's directory, and
 * the OkHttp client built from the profile's proxy settings. setUp initializes the app before the
 * account store is taken from GlobalState.component, and tearDown stops the server.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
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

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;

import okhttp3.OkHttpClient;
import okhttp3.Request;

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
        // The server answers any path with a page, so this portal address loads.
        portal = server.url("/stalker_portal/c/index.html");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        store = GlobalState.component.getAccountStore();
        manager = new ExtendedWebViewManagerImpl(activity, store);
        FrameLayout frame = new FrameLayout(activity);
        activity.setContentView(frame);
        // The manager is attached to the frame before any view is added; a popup later joins the
        // same parent.
        manager.attachTo(frame);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void portalViewShowsTheUrlAndGetsRemoteKeysAsMagKeys() throws Exception {
        ManagedWebView view = manager.createForUri(activity, URI.create(portal));
        // Adding the view makes it the manager's active view.
        manager.add(view);

        assertEquals(portal, shadowOf((WebView) view).getLastLoadedUrl());
        assertSame(view, manager.getActive().get());
        // Each of these nine names must be registered on the portal view.
        for (String name : new String[]{"gSTB", "stbWindowMgr", "stbWebWindow", "stbStorage", "stbDownloadManager",
                "pvrManager", "timeShift", "stbUpdate", "stbUPnP"}) {
            assertNotNull(name, shadowOf((WebView) view).getJavascriptInterface(name));
        }
        // the page reaches the public methods marked @JavascriptInterface, as the WebView finds them
        Object stb = shadowOf((WebView) view).getJavascriptInterface("gSTB");
        // Called by reflection as the page would call it: setting mode 2 shows up in the JSON
        // state, with both levels at 0.
        stb.getClass().getMethod("SetLedIndicatorMode", int.class).invoke(stb, 2);
        Method led = stb.getClass().getMethod("GetLedIndicatorState");
        assertTrue(led.isAnnotationPresent(JavascriptInterface.class));
        assertEquals("{\"levelBase\":0,\"levelBlink\":0,\"mode\":2}", led.invoke(stb));
        // The red key is pressed only if input handlers are present; the key script is evaluated
        // after the looper idles, and its keydown event carries keyCode 112.
        manager.getInputHandlers().ifPresent(h -> h.press(KeyEvent.KEYCODE_PROG_RED));
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf((WebView) view).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("\"keyCode\":112") && script.contains("keydown"));
    }

    @Test
    public void pageOpenedWindowIsShownThenClosedBackToThePortal() {
        WebView portalView = (WebView) manager.createForUri(activity, URI.create(portal));
        manager.add((ManagedWebView) portalView);
        // The transport and message stand in for the WebView's window-creation handshake, which
        // the chrome client fills with the popup view.
        WebView.WebViewTransport transport = portalView.new WebViewTransport();
        Message message = Message.obtain(new Handler(Looper.getMainLooper()), 0, transport);

        shadowOf(portalView).getWebChromeClient().onCreateWindow(portalView, false, true, message);
        WebView popup = transport.getWebView();
        // The popup becomes active, shares the portal's parent, and is listed beside it, two views
        // in all.
        assertSame(popup, manager.getActive().get());
        assertSame(popup.getParent(), portalView.getParent());
        assertEquals(2, manager.list().size());

        // Closing the popup removes it from the list and makes the portal view active again.
        shadowOf(portalView).getWebChromeClient().onCloseWindow(popup);
        assertEquals(1, manager.list().size());
        assertSame(portalView, manager.getActive().get());
    }

    @Test
    public void localHomeWebPageLoadsBesideThePortalPage() {
        DbProfile profile = store.getUser();
        // The profile is given the portal URL but not saved; the redirect below works from it.
        profile.setPortalUrl(portal);
        WebView view = (WebView) manager.createForUri(activity, URI.create(portal));

        // A console error about a blocked file under /home/web/ makes the view load the same file
        // name from the portal's own directory: services.html in place of index.html.
        shadowOf(view).getWebChromeClient().onConsoleMessage(new ConsoleMessage(
                "Not allowed to load local resource: file:///home/web/services.html", "x", 1,
                ConsoleMessage.MessageLevel.ERROR));

        assertEquals(portal.replace("index.html", "services.html"), shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void portalClientGoesThroughTheProfileProxyAndACutOffReleaseScriptFailsTheCall() throws Exception {
        DbProfile profile = store.getUser();
        // A loopback socket with a backlog of one acts as the profile's HTTP proxy and takes a
        // single connection.
        try (ServerSocket proxy = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            profile.proxy_enabled = true;
            profile.proxy_host = "127.0.0.1";
            profile.proxy_port = proxy.getLocalPort();
            StringBuilder request = new StringBuilder();
            // Collects the request headers up to the blank line, then answers with a
            // Content-Length of 100 but only 12 body bytes before closing.
            Thread answer = new Thread(() -> {
                try (Socket socket = proxy.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                    for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                        request.append(line).append('\n');
                    }
                    // The body ends before the length that the answer gives.
                    socket.getOutputStream().write(
                            "HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\nlocalStorage".getBytes(StandardCharsets.UTF_8));
                } catch (IOException closed) {
                }
            });
            answer.start();
            // The client is built from the preferences and the profile held by the store, so it
            // uses the proxy set above.
            OkHttpClient client = HttpClientFactory.createHttpClient(
                    activity, GlobalState.component.getPreferences(), store, uri -> { }).build();
            String script = server.url("/release.js");
            try {
                // The call is expected to throw IOException instead of returning a result.
                client.newCall(new Request.Builder().url(script).build()).execute();
                fail("release.js read without the proxy or in spite of its cut-off body");
            } catch (IOException cutOff) {
            }
            // Joining waits until the answer thread has finished collecting the request before it
            // is checked.
            answer.join();
            // A proxied request's first line carries the absolute URL, which shows the call went
            // through the proxy rather than straight to the server.
            assertTrue(request.toString(), request.toString().startsWith("GET " + script + " HTTP/1.1\n"));
        }
    }
}
