package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.jupnp.support.model.Res;
import org.jupnp.support.model.item.Item;

/** A ContentDirectory item found by its /media/UPnP/ path, with one UpnpFile for each of its resources. */
public class UpnpDirectory {
    final String title;
    private final List<UpnpFile> resources = new ArrayList<>();

    UpnpDirectory(Item item) {
        title = item.getTitle();
        for (Res res : item.getResources()) {
            resources.add(new UpnpFile(item, res));
        }
    }

    public List<UpnpFile> getResources() {
        return resources;
    }
}
