package unnamed;

/** One name in a /media/UPnP/ listing: a media server or container (UpnpDirectoryEntry) or an item (UpnpFileEntry). */
public class UpnpEntry {
    private final String name;

    UpnpEntry(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
