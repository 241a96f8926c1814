package unnamed;

import java.util.List;

/** An item in a /media/UPnP/ listing: its title and its resources (UpnpFile). */
public class UpnpFileEntry extends UpnpEntry {
    public final String title;
    public final List<UpnpFile> resources;

    UpnpFileEntry(UpnpDirectory item) {
        super(item.title);
        this.title = item.title;
        this.resources = item.getResources();
    }
}
