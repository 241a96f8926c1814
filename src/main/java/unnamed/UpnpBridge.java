package unnamed;

import android.webkit.JavascriptInterface;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class UpnpBridge extends BaseBridge {

    public UpnpBridge(WebView2 WebView2) {
        super(WebView2);
    }

    @JavascriptInterface
    @Override
    public void init() {
        super.init();
    }

    @JavascriptInterface
    public String JSON_getServerListSync() {
        ph servers = ((ph) pg.b(upnpService)
                .a((pk<cfh, efh>) cfh::a)
                .a((pk<efh, enn>) efh::a)
                .a((pk<enn, Collection>) enn::d)
                .a((pk<Collection, ph>) ph::a)
                .b(ph::a))
                .a((pj<ejx>) UpnpBridge::setDevice)
                .a((pk<ejx, ServerInfo>) ServerInfo::new);
        pl arrayFactory = size -> new ServerInfo[size];
        // collect the stream into a ServerInfo array
        Iterator iterator = servers.a;
        List list = new ArrayList<>();
        while (iterator.hasNext()) {
            list.add(iterator.next());
        }
        int size = list.size();
        if (size >= 2147483639L) {
            throw new IllegalArgumentException("Stream size exceeds max array size");
        }
        Object[] items = list.toArray(po.a(size, new Object[0]));
        Object[] result = (Object[]) arrayFactory.apply(size);
        System.arraycopy(items, 0, result, 0, size);
        ServerInfo[] serverInfos = (ServerInfo[]) result;
        return SettingsHolder2.getSettings().b(serverInfos);
    }

    @SuppressWarnings("unused")
    private static void setDevice(ejx device) {
    }

    @JavascriptInterface
    public void openServer(String udn) {
        UpnpBridge self = this; //extract this for the lambda usage
        ArrayList<MediaItem> result = new ArrayList<>();
        dbx.a(upnpService).b(cfh::a).a((dcy) ((dcy<efh, dca>) root ->
                dbx.a(root.a())
                        .b(enn::d)
                        .a((dcy) (dcy<Collection, dca>) dbx::a)
                        .a((dda<ejx>) device -> device.a.a_3.a.equals(udn))
                        .b((dcy<ejx, ekj[]>) ejx::j)
                        .a((dcy) (dcy<ekj[], dca>) dbx::a)
                        .a((dda<ekj>) node -> "ContentDirectory".equals(node.f.d))
                        .a((dcy) ((dcy<ekj, dca>) node -> self.browseChildren(root, node)))))
                .a((dcx<MediaItem>) result::add, (dcx<Throwable>) Logger::a);
        String json = SettingsHolder2.getSettings().b(result);
        webView.runJavascript("stbUPnP.onOpenServer(" + json + ", false)");
    }

    private dca browseChildren(efh root, ekj node) throws Exception {
        return dbx.a((dbz<Object>) emitter -> browseContainer(root, node, "0", emitter));
    }

    private void browseContainer(efh root, ekj node, String id, dby emitter) throws Exception {

        root.b().a(new env(node, id, enw.DIRECT_CHILDREN) {
            @Override
            public final void a(String message) {
                Logger.b(message);
                emitter.r_();
            }

            @Override
            public final void a(env.a s) {
                if (s == env.a.OK)
                    emitter.r_();
            }

            @Override
            public final void a(egu name, enz result) {
                ph.a(result.b()).b(content -> emit(emitter, content));
                ph.a(result.a()).b(item -> emit(emitter, item));
            }

            private void emit(dby emitter, eok item) {
                emitter.a(new MediaItem(item.a(), item.c(), 61));
            }

            private void emit(dby emitter, epa item) {
                emitter.a(new MediaItem(item.a(), item.c(), 62));
            }
        });
    }

    @JavascriptInterface
    public void openContext(String udn) {
        webView.runJavascript("stbUPnP.onOpenContext([], false)");
    }

    @JavascriptInterface
    public void setFilterName(String name) {
    }

    @JavascriptInterface
    public void setFilterType(int type) {
    }

    @JavascriptInterface
    public void openPage(int from) {
        MediaItem[] arr = {
                new MediaItem("1", "test 1", 61)
        };
        webView.runJavascript("stbUPnP.onOpenPage(" + SettingsHolder2.getSettings().b(arr) + ", false)");
    }

    /**
     * Object passed to JavaScript
     */
    @SuppressWarnings("WeakerAccess")
    final class MediaItem {

        @com.google.gson.annotations.SerializedName("ID")
        String id;

        @com.google.gson.annotations.SerializedName("Title")
        String title;

        @com.google.gson.annotations.SerializedName("ContentType")
        int contentType;

        @com.google.gson.annotations.SerializedName("Resources")
        List<Object> resources = new ArrayList<>();

        MediaItem(String id, String title, int contentType) {
            this.id = id;
            this.title = title;
            this.contentType = contentType;
        }
    }

    static final class ServerInfo {

        @com.google.gson.annotations.SerializedName("FriendlyName")
        String friendlyName;

        @com.google.gson.annotations.SerializedName("UDN")
        String udn;

        ServerInfo(ejx device) {
            this.friendlyName = device.d.b;
            this.udn = device.a.a_3.a;
        }
    }
}
