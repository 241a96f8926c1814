package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A ListDir answer: folder names (ending in "/") and files. */
public class DirListInfo {
    public List<String> dirs = new ArrayList<>();
    public List<DirListFileInfo> files = new ArrayList<>();

    public void addDir(String name) {
        dirs.add(name);
    }

    public static class DirListInfoBuilder {
    }
}
