package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * openStream and mount may throw IOException; mount also reports its outcome as a boolean.
 */
public interface PluginHost {

    InputStream openStream(String name) throws IOException;

    void refresh();

    boolean mount(String name, String id, PluginInfo info) throws IOException;

    List<PluginDescriptor> getStorages();

    boolean exists(String name);

    boolean remove(String id);

    String resolveUrl(String id);

    PluginInfoSource listDir(String remotePath);

}
