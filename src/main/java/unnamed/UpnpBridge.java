/*
 * Gives page JavaScript UPnP server discovery and browsing through the inherited upnpService.
 * JSON_getServerListSync turns every device now in the registry into a JSON array of friendly name
 * and UDN. openServer finds the device with a given UDN, browses the root of its ContentDirectory
 * services while the caller waits, and pushes the items back through stbUPnP.onOpenServer.
 * openContext and openPage answer with fixed data, and the filter setters do nothing.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import android.webkit.JavascriptInterface;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.fourthline.cling.android.AndroidUpnpService;
import org.jupnp.UpnpService;
import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.meta.Device;
import org.jupnp.model.meta.Service;
import org.jupnp.registry.Registry;
import org.jupnp.support.contentdirectory.callback.Browse;
import org.jupnp.support.model.BrowseFlag;
import org.jupnp.support.model.DIDLContent;
import org.jupnp.support.model.container.Container;
import org.jupnp.support.model.item.Item;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Consumer;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.IntFunction;
import com.annimon.stream.internal.Compat;

public class UpnpBridge extends BaseBridge {

    public UpnpBridge(ManagedWebView webView) {
        super(webView);
    }

    @JavascriptInterface
    @Override
    public void init() {
        // Only makes the base initialization callable from JavaScript.
        super.init();
    }

    @JavascriptInterface
    public String JSON_getServerListSync() {
        // A null upnpService gives an empty stream and so the JSON "[]". Every registered device
        // is listed, not only media servers.
        Stream servers = ((Stream) Optional.ofNullable(upnpService)
                .map((Function<AndroidUpnpService, UpnpService>) AndroidUpnpService::get)
                .map((Function<UpnpService, Registry>) UpnpService::getRegistry)
                .map((Function<Registry, Collection>) Registry::getDevices)
                .map((Function<Collection, Stream>) Stream::of)
                .orElseGet(Stream::empty))
                .peek((Consumer<Device>) UpnpBridge::setDevice)
                .map((Function<Device, ServerInfo>) ServerInfo::new);
        IntFunction arrayFactory = size -> new ServerInfo[size];
        // collect the stream into a ServerInfo array
        Iterator iterator = servers.iterator();
        List list = new ArrayList<>();
        while (iterator.hasNext()) {
            list.add(iterator.next());
        }
        int size = list.size();
        if (size >= 2147483639L) {
            throw new IllegalArgumentException("Stream size exceeds max array size");
        }
        // The items are copied into an array made by arrayFactory, so the result's runtime type is
        // ServerInfo[], which the cast below needs.
        Object[] items = list.toArray(Compat.newArray(size, new Object[0]));
        Object[] result = (Object[]) arrayFactory.apply(size);
        System.arraycopy(items, 0, result, 0, size);
        ServerInfo[] serverInfos = (ServerInfo[]) result;
        // Produces, for example, [{"FriendlyName":"Media","UDN":"uuid-1"}].
        return GsonHolder.getGson().toJson(serverInfos);
    }

    @SuppressWarnings("unused")
    private static void setDevice(Device device) {
    }

    @JavascriptInterface
    public void openServer(String udn) {
        ArrayList<MediaItem> result = new ArrayList<>();
        // The device is matched by exact UDN string and the service by type "ContentDirectory".
        // blockingSubscribe fills result on this thread and returns once every browse has
        // completed. With no match the page receives "[]".
        Observable.just(upnpService).map(AndroidUpnpService::get).flatMap(root ->
                Observable.just(root.getRegistry())
                        .map(Registry::getDevices)
                        .flatMap(Observable::fromIterable)
                        .filter(device -> device.getIdentity().getUdn().getIdentifierString().equals(udn))
                        .map(Device::findServices)
                        .flatMap(Observable::fromArray)
                        .filter(node -> "ContentDirectory".equals(node.getServiceType().getType()))
                        .flatMap(node -> browseChildren(root, node)))
                .blockingSubscribe(result::add, Logger::error);
        String json = GsonHolder.getGson().toJson(result);
        // The JSON is inlined as the first argument of the page callback, and the second argument
        // is always false.
        webView.runJavascript("stbUPnP.onOpenServer(" + json + ", false)");
    }

    private ObservableSource<MediaItem> browseChildren(UpnpService root, Service node) throws Exception {
        // The browse starts only when subscribed to. "0" is the root container id in the UPnP
        // ContentDirectory standard, and only its direct children are requested.
        return Observable.create(emitter -> browseContainer(root, node, "0", emitter));
    }

    private void browseContainer(UpnpService root, Service node, String id, ObservableEmitter<MediaItem> emitter) throws Exception {

        root.getControlPoint().execute(new Browse(node, id, BrowseFlag.DIRECT_CHILDREN) {
            @Override
            public final void failure(ActionInvocation invocation, UpnpResponse response, String message) {
                Logger.warn(message);
                // A failed browse is logged and completes without an error, so one failing service
                // adds nothing but does not cancel the others.
                emitter.onComplete();
            }

            @Override
            public final void updateStatus(Browse.Status s) {
                // Only the OK status completes the stream, and any other status leaves it open.
                if (s == Browse.Status.OK)
                    emitter.onComplete();
            }

            @Override
            public final void received(ActionInvocation name, DIDLContent result) {
                // Containers are emitted before items, containers tagged 61 and items tagged 62.
                Stream.of(result.getContainers()).forEach(content -> emit(emitter, content));
                Stream.of(result.getItems()).forEach(item -> emit(emitter, item));
            }

            private void emit(ObservableEmitter<MediaItem> emitter, Container item) {
                emitter.onNext(new MediaItem(item.getId(), item.getTitle(), 61));
            }

            private void emit(ObservableEmitter<MediaItem> emitter, Item item) {
                emitter.onNext(new MediaItem(item.getId(), item.getTitle(), 62));
            }
        });
    }

    @JavascriptInterface
    public void openContext(String udn) {
        // Always answers with an empty list, whatever the udn.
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
        // Always answers with the same single item, whatever the from value.
        MediaItem[] arr = {
                new MediaItem("1", "test 1", 61)
        };
        webView.runJavascript("stbUPnP.onOpenPage(" + GsonHolder.getGson().toJson(arr) + ", false)");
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

    /**
     * One registry device as sent to the page, as its friendly name plus its UDN identifier
     * string.
     */
    static final class ServerInfo {

        @com.google.gson.annotations.SerializedName("FriendlyName")
        String friendlyName;

        @com.google.gson.annotations.SerializedName("UDN")
        String udn;

        ServerInfo(Device device) {
            this.friendlyName = device.getDetails().getFriendlyName();
            this.udn = device.getIdentity().getUdn().getIdentifierString();
        }
    }
}
