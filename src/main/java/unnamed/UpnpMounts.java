package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The UPnP mounts of a bridge by path prefix. */
public class UpnpMounts {
    private final Map<String, UpnpMount> mounts = new HashMap<>();

    public void register(String prefix, UpnpMount mount) {
        mounts.put(prefix, mount);
    }

    public UpnpMount getMount(String prefix) {
        return mounts.get(prefix);
    }

    public Map<String, UpnpMount> getMounts() {
        return mounts;
    }

    /** The non-empty names of the path after the prefix. */
    public String[] splitPath(String prefix, String path) {
        return ph.a(java.util.Arrays.asList(path.substring(prefix.length()).split("/")))
                .a((pm<String>) name -> !name.isEmpty()).b().toArray(new String[0]);
    }
}
