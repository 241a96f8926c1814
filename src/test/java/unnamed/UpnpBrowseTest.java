/*
 * setUp starts an HTTP server and an SSDP responder, points the UPnP service's search at the
 * responder, binds the service through UpnpHolder and builds a UpnpBridge on a proxied view.
 * Discovery finds the device through its description. The bridge, or a UpnpMountPoint, then
 * browses through /control, which answers from containers. Every requested ObjectID is recorded in
 * browsed, page scripts in scripts and log messages in warnings, and the tests compare those
 * lists. Each test fills containers before browsing.
 */
package unnamed;

import io.reactivex.functions.Consumer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.fourthline.cling.android.AndroidUpnpServiceImpl;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * stbUPnP against a media server made here on loopback: HTTP for the device description, the
 * ContentDirectory description and Browse, and SSDP answers to searches from 127.0.0.1 only.
 */
@RunWith(RobolectricTestRunner.class)
public class UpnpBrowseTest {
    /**
     * The root's children: container 1, a storage folder titled Movies, and item 2, a video clip
     * with one mp4 resource of 1234 bytes.
     */
    private static final String DIDL = "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\""
            + " xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">"
            + "<container id=\"1\" parentID=\"0\" restricted=\"1\"><dc:title>Movies</dc:title>"
            + "<upnp:class>object.container.storageFolder</upnp:class></container>"
            + "<item id=\"2\" parentID=\"0\" restricted=\"1\"><dc:title>Clip</dc:title>"
            + "<upnp:class>object.item.videoItem</upnp:class>"
            + "<res protocolInfo=\"http-get:*:video/mp4:*\" size=\"1234\">http://127.0.0.1/clip.mp4</res></item>"
            + "</DIDL-Lite>";

    private HttpServer http;
    private DatagramSocket ssdp;
    private ServiceController<AndroidUpnpServiceImpl> service;
    /**
     * Holds the service connection that setUp connects and tearDown disconnects.
     */
    private final UpnpHolder holder = new UpnpHolder();
    /** ObjectID → DIDL-Lite of its children; other ids get fault 701. */
    private final Map<String, String> containers = new ConcurrentHashMap<>();
    /**
     * ObjectIDs in the order their Browse requests reached /control.
     */
    private final List<String> browsed = new CopyOnWriteArrayList<>();
    /**
     * The scripts the bridge ran on the proxied view, in order.
     */
    private final List<String> scripts = new CopyOnWriteArrayList<>();
    /**
     * Every message logged through the test's Logger tree.
     */
    private final List<String> warnings = new CopyOnWriteArrayList<>();
    private UpnpBridge bridge;

    @Before
    public void setUp() throws Exception {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String base = "http://127.0.0.1:" + http.getAddress().getPort();
        // Device description: one MediaServer with UDN uuid:media-1 whose only service is
        // ContentDirectory, with its description, control and event paths.
        http.createContext("/desc.xml", ex -> reply(ex, 200, "<?xml version=\"1.0\"?>"
                + "<root xmlns=\"urn:schemas-upnp-org:device-1-0\"><specVersion><major>1</major><minor>0</minor></specVersion>"
                + "<device><deviceType>urn:schemas-upnp-org:device:MediaServer:1</deviceType>"
                + "<friendlyName>Test Media</friendlyName><manufacturer>test</manufacturer><modelName>test</modelName>"
                + "<UDN>uuid:media-1</UDN><serviceList><service>"
                + "<serviceType>urn:schemas-upnp-org:service:ContentDirectory:1</serviceType>"
                + "<serviceId>urn:upnp-org:serviceId:ContentDirectory</serviceId>"
                + "<SCPDURL>/cds.xml</SCPDURL><controlURL>/control</controlURL><eventSubURL>/event</eventSubURL>"
                + "</service></serviceList></device></root>"));
        // Service description that declares only Browse, with its six in and four out arguments
        // and their state variables, so a control point can build Browse calls.
        http.createContext("/cds.xml", ex -> reply(ex, 200, "<?xml version=\"1.0\"?>"
                + "<scpd xmlns=\"urn:schemas-upnp-org:service-1-0\"><specVersion><major>1</major><minor>0</minor></specVersion>"
                + "<actionList><action><name>Browse</name><argumentList>"
                + arg("ObjectID", "in", "A_ARG_TYPE_ObjectID") + arg("BrowseFlag", "in", "A_ARG_TYPE_BrowseFlag")
                + arg("Filter", "in", "A_ARG_TYPE_Filter") + arg("StartingIndex", "in", "A_ARG_TYPE_Index")
                + arg("RequestedCount", "in", "A_ARG_TYPE_Count") + arg("SortCriteria", "in", "A_ARG_TYPE_SortCriteria")
                + arg("Result", "out", "A_ARG_TYPE_Result") + arg("NumberReturned", "out", "A_ARG_TYPE_Count")
                + arg("TotalMatches", "out", "A_ARG_TYPE_Count") + arg("UpdateID", "out", "A_ARG_TYPE_UpdateID")
                + "</argumentList></action></actionList><serviceStateTable>"
                + variable("A_ARG_TYPE_ObjectID", "string") + variable("A_ARG_TYPE_BrowseFlag", "string")
                + variable("A_ARG_TYPE_Filter", "string") + variable("A_ARG_TYPE_Index", "ui4")
                + variable("A_ARG_TYPE_Count", "ui4") + variable("A_ARG_TYPE_SortCriteria", "string")
                + variable("A_ARG_TYPE_Result", "string") + variable("A_ARG_TYPE_UpdateID", "ui4")
                + "</serviceStateTable></scpd>"));
        http.createContext("/control", ex -> {
            String request = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // (?s) lets the pattern span line breaks in the SOAP body. If no ObjectID element is
            // present, the whole request is left as the id and matches no container.
            String id = request.replaceAll("(?s).*<ObjectID>(.*)</ObjectID>.*", "$1");
            browsed.add(id);
            String didl = containers.get(id);
            String envelope = "<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\""
                    + " s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body>%s</s:Body></s:Envelope>";
            if (didl != null) {
                // The DIDL is escaped into XML text inside Result. The counts are fixed at 2
                // because each DIDL used here has two children.
                reply(ex, 200, String.format(envelope, "<u:BrowseResponse xmlns:u=\"urn:schemas-upnp-org:service:ContentDirectory:1\">"
                        + "<Result>" + didl.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</Result>"
                        + "<NumberReturned>2</NumberReturned><TotalMatches>2</TotalMatches><UpdateID>1</UpdateID></u:BrowseResponse>"));
            } else {
                // Unknown ids get HTTP 500 with a SOAP fault carrying UPnP error 701, No such
                // object.
                reply(ex, 500, String.format(envelope, "<s:Fault><faultcode>s:Client</faultcode><faultstring>UPnPError</faultstring>"
                        + "<detail><UPnPError xmlns=\"urn:schemas-upnp-org:control-1-0\"><errorCode>701</errorCode>"
                        + "<errorDescription>No such object</errorDescription></UPnPError></detail></s:Fault>"));
            }
        });
        http.start();

        ssdp = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        // The 20 s timeout makes a waiting receive throw, which ends the responder thread if no
        // search arrives.
        ssdp.setSoTimeout(20_000);
        byte[] answer = ("HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\nEXT:\r\nLOCATION: " + base + "/desc.xml\r\n"
                + "SERVER: Test/1.0 UPnP/1.0 Test/1.0\r\nST: upnp:rootdevice\r\nUSN: uuid:media-1::upnp:rootdevice\r\n\r\n")
                .getBytes(StandardCharsets.US_ASCII);
        Thread responder = new Thread(() -> {
            byte[] buffer = new byte[2048];
            try {
                while (!ssdp.isClosed()) {
                    DatagramPacket search = new DatagramPacket(buffer, buffer.length);
                    ssdp.receive(search);
                    // Only M-SEARCH requests from loopback are answered, sent back to the asking
                    // socket, and the answer's LOCATION points at /desc.xml.
                    if (search.getAddress().isLoopbackAddress()
                            && new String(buffer, 0, search.getLength(), StandardCharsets.US_ASCII).startsWith("M-SEARCH")) {
                        ssdp.send(new DatagramPacket(answer, answer.length, search.getSocketAddress()));
                    }
                }
            } catch (IOException closedOrTimedOut) {
                // ends with the test
            }
        });
        // A daemon thread, so a responder still blocked in receive does not keep the JVM alive.
        responder.setDaemon(true);
        responder.start();

        // the setting that points the SSDP search at this machine
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(AndroidUpnpServiceImpl.SEARCH_ADDRESS, "127.0.0.1:" + ssdp.getLocalPort()).commit();
        // The search address is written before the service is created. The service is then
        // connected by handing its binder to the holder's connection, as a real bind would.
        service = Robolectric.buildService(AndroidUpnpServiceImpl.class).create();
        holder.getServiceConnection().onServiceConnected(null, service.get().onBind(new Intent()));

        ((com.telvovia.stbemu.App) RuntimeEnvironment.getApplication()).initialize();
        // Replaces the logger's trees with one that collects messages; tearDown resets it to none.
        Logger.treeArray = new Logger.Tree[] {new Logger.Tree() {
            @Override
            protected void log(int priority, String tag, String message) {
                warnings.add(message);
            }
        }};
        // The view is a dynamic proxy. It records each runJavascript argument and answers
        // getContext with the application, and every other call returns null.
        ManagedWebView view = (ManagedWebView) Proxy.newProxyInstance(ManagedWebView.class.getClassLoader(),
                new Class<?>[] {ManagedWebView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("runJavascript")) {
                        scripts.add((String) args[0]);
                    }
                    return method.getName().equals("getContext") ? RuntimeEnvironment.getApplication() : null;
                });
        bridge = new UpnpBridge(view);
    }

    @After
    public void tearDown() {
        // Undoes setUp: the logger, the connection and the service, then the HTTP and SSDP
        // servers; closing the socket ends the responder.
        Logger.treeArray = new Logger.Tree[0];
        holder.getServiceConnection().onServiceDisconnected(null);
        service.destroy();
        http.stop(0);
        ssdp.close();
    }

    /**
     * Polls the bridge every 100 ms, for up to 15 s, while it reports an empty list, and returns
     * [] if no server was found in time.
     */
    private String awaitServerList() throws InterruptedException {
        String list = bridge.JSON_getServerListSync();
        for (long end = System.currentTimeMillis() + 15_000; list.equals("[]") && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
            list = bridge.JSON_getServerListSync();
        }
        return list;
    }

    /** The call blocks until the browse has ended; it must end within a bounded time. */
    private void openServer(String udn) throws InterruptedException {
        // The call runs on its own daemon thread so the wait is capped at 20 s. The interrupt
        // frees a thread that is still blocked, so it does not outlive the test.
        Thread call = new Thread(() -> bridge.openServer(udn));
        call.setDaemon(true);
        call.start();
        call.join(20_000);
        boolean waiting = call.isAlive();
        call.interrupt();
        assertFalse("openServer still waits for the browse to end", waiting);
    }

    @Test
    public void foundServerListsItsRootContainer() throws Exception {
        containers.put("0", DIDL);
        // The UDN is reported without its uuid: prefix.
        assertEquals("[{\"FriendlyName\":\"Test Media\",\"UDN\":\"media-1\"}]", awaitServerList());

        openServer("media-1");

        // Opening a server browses only the root, id 0. The page then gets one onOpenServer call
        // holding the container and the item, with the content types the test expects.
        assertEquals(List.of("0"), browsed);
        assertEquals(List.of("stbUPnP.onOpenServer([{\"ID\":\"1\",\"Title\":\"Movies\",\"ContentType\":61,\"Resources\":[]},"
                + "{\"ID\":\"2\",\"Title\":\"Clip\",\"ContentType\":62,\"Resources\":[]}], false)"), scripts);
    }

    @Test
    public void unknownContainerEndsTheListingWithTheFailure() throws Exception {
        // No containers are registered here, so the root browse gets fault 701.
        assertEquals("[{\"FriendlyName\":\"Test Media\",\"UDN\":\"media-1\"}]", awaitServerList());

        openServer("media-1");

        assertEquals(List.of("0"), browsed);
        // The page still gets onOpenServer, with an empty list, and the fault's description is
        // logged.
        assertEquals(List.of("stbUPnP.onOpenServer([], false)"), scripts);
        assertTrue(warnings.toString(), warnings.stream().anyMatch(w -> w.contains("No such object")));
    }

    @Test
    public void mountWalksContainerTitlesAndFindsItemResources() throws Exception {
        containers.put("0", DIDL);
        // Container 1 holds a copy of the root's children, renamed Old with id 3 and Film with id
        // 4.
        containers.put("1", DIDL.replace("id=\"1\"", "id=\"3\"").replace("id=\"2\"", "id=\"4\"")
                .replace("Movies", "Old").replace("Clip", "Film"));
        awaitServerList();
        UpnpMount mount = new UpnpMountPoint(null);
        List<String> names = new CopyOnWriteArrayList<>();

        // splitPath takes the path relative to the /media/UPnP/ root. The browse walks from root 0
        // to container 1 and emits its children's names, with errors going to Logger.error.
        mount.browse(new UpnpMounts().splitPath("/media/UPnP/", "/media/UPnP/Test Media/Movies/"))
                .blockingSubscribe((Consumer<UpnpEntry>) entry -> names.add(entry.getName()), Logger::error);
        // find walks the path again, browsing 0 and 1 a second time, and Film's first resource is
        // taken.
        UpnpFile film = mount.find("Test Media/Movies/Film").getResources().get(0);

        assertEquals(List.of("0", "1", "0", "1"), browsed);
        assertEquals(List.of("Old", "Film"), names);
        assertEquals("http://127.0.0.1/clip.mp4", film.getUrl());
        // The size attribute 1234 becomes a Long, and the MIME type is the third field of
        // protocolInfo.
        assertEquals(Long.valueOf(1234), film.getSize());
        assertEquals("video/mp4", film.getMimeType());
    }

    private static String arg(String name, String direction, String variable) {
        return "<argument><name>" + name + "</name><direction>" + direction + "</direction>"
                + "<relatedStateVariable>" + variable + "</relatedStateVariable></argument>";
    }

    private static String variable(String name, String type) {
        return "<stateVariable sendEvents=\"no\"><name>" + name + "</name><dataType>" + type + "</dataType></stateVariable>";
    }

    /**
     * Sets an XML content type, sends the exact body length, then writes the body and closes the
     * exchange.
     */
    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=\"utf-8\"");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
