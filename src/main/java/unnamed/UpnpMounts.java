package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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
        List<String> names = new ArrayList<>();
        for (String name : path.substring(prefix.length()).split("/")) {
            if (!name.isEmpty()) {
                names.add(name);
            }
        }
        return names.toArray(new String[0]);
    }
}
