package unnamed;

/** A media server or a container in a /media/UPnP/ listing. */
public class UpnpDirectoryEntry extends UpnpEntry {
    UpnpDirectoryEntry(String name) {
        super(name);
    }
}
