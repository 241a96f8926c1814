/*
 * Serves the /media/UPnP/ tree by turning a path of names into ContentDirectory Browse calls on
 * the bound UPnP service. browse lists the devices for an empty path, and otherwise the containers
 * and then the items under the named container. find lists the parent of the last name and picks
 * the item with that title. Both go through list, which finds the server by friendly name and
 * walks container titles down from the root; each Browse blocks the calling thread until its
 * callback answers or the wait runs out.
 */
package unnamed;

import io.reactivex.Observable;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.fourthline.cling.android.AndroidUpnpService;
import org.jupnp.UpnpService;
import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.meta.Device;
import org.jupnp.model.meta.Service;
import org.jupnp.support.contentdirectory.callback.Browse;
import org.jupnp.support.model.BrowseFlag;
import org.jupnp.support.model.DIDLContent;
import org.jupnp.support.model.container.Container;
import org.jupnp.support.model.item.Item;

/**
 * /media/UPnP/ over the bound UPnP service: the first name is a media server's friendly name, the
 * next ones container titles from its root "0", the last one may be an item title. Each step is a
 * ContentDirectory Browse of the direct children, waited for.
 */
public class UpnpMountPoint implements UpnpMount {
    /**
     * The wait applies to each Browse separately, so the path [server, a, b] makes three Browses
     * and can wait up to 90 seconds.
     */
    private static final long BROWSE_SECONDS = 30;
    /**
     * Every holder reads the same static bound service, so this mount sees the service once
     * MainActivity's binding connects, and null before that.
     */
    private final AndroidUpnpService upnpService = new UpnpHolder();

    public UpnpMountPoint(Object prefs) {
    }

    @Override
    public Observable<UpnpEntry> browse(String[] path) {
        return Observable.create(emitter -> {
            // With no names the entries are all devices the registry knows, by friendly name,
            // whether or not they offer a ContentDirectory.
            if (path.length == 0) {
                for (Device device : service().getRegistry().getDevices()) {
                    emitter.onNext(new UpnpDirectoryEntry(device.getDetails().getFriendlyName()));
                }
            } else {
                DIDLContent content = list(path);
                for (Container container : content.getContainers()) {
                    emitter.onNext(new UpnpDirectoryEntry(container.getTitle()));
                }
                for (Item item : content.getItems()) {
                    emitter.onNext(new UpnpFileEntry(new UpnpDirectory(item)));
                }
            }
            emitter.onComplete();
        });
    }

    @Override
    public UpnpDirectory find(String path) {
        // For "Server/Music/Song" the names are [Server, Music, Song]: the first two are walked as
        // a container path, and Song is looked for among that container's items.
        String[] names = path.split("/");
        try {
            for (Item item : list(Arrays.copyOf(names, names.length - 1)).getItems()) {
                // The first item with an equal title wins; a single name leaves an empty parent
                // path, which list cannot resolve, so the lookup ends in the catch below.
                if (item.getTitle().equals(names[names.length - 1])) {
                    return new UpnpDirectory(item);
                }
            }
        } catch (Exception e) {
            // Any failure, such as an unbound service, an unknown server or container, or a Browse
            // that runs out of time, is logged and answers null.
            Logger.error(e);
        }
        return null;
    }

    private UpnpService service() throws IOException {
        UpnpService service = upnpService.get();
        if (service == null) {
            throw new IOException("UPnP service not bound");
        }
        return service;
    }

    /** The children of the container that the path names (server, then container titles). */
    private DIDLContent list(String[] path) throws Exception {
        UpnpService service = service();
        Service directory = null;
        // When friendly names or ContentDirectory services repeat, the last one found is used.
        for (Device device : service.getRegistry().getDevices()) {
            if (device.getDetails().getFriendlyName().equals(path[0])) {
                for (Service candidate : device.findServices()) {
                    if ("ContentDirectory".equals(candidate.getServiceType().getType())) {
                        directory = candidate;
                    }
                }
            }
        }
        if (directory == null) {
            throw new IOException("No media server " + path[0]);
        }
        DIDLContent content = browse(service, directory, "0");
        for (int i = 1; i < path.length; i++) {
            String id = null;
            for (Container container : content.getContainers()) {
                if (container.getTitle().equals(path[i])) {
                    id = container.getId();
                }
            }
            if (id == null) {
                throw new IOException("No container " + path[i]);
            }
            content = browse(service, directory, id);
        }
        return content;
    }

    private static DIDLContent browse(UpnpService service, Service directory, String id) throws Exception {
        CompletableFuture<DIDLContent> result = new CompletableFuture<>();
        service.getControlPoint().execute(new Browse(directory, id, BrowseFlag.DIRECT_CHILDREN) {
            @Override
            public void received(ActionInvocation invocation, DIDLContent content) {
                result.complete(content);
            }

            @Override
            public void updateStatus(Status status) {
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse response, String message) {
                result.completeExceptionally(new IOException(message));
            }
        });
        // A failure reported by the callback comes out wrapped in an ExecutionException, and no
        // answer in time throws a TimeoutException.
        return result.get(BROWSE_SECONDS, TimeUnit.SECONDS);
    }
}
