package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * openStream and install may throw IOException; install also reports its outcome as a boolean.
 */
public interface PluginHost {

    InputStream openStream(String name) throws IOException;

    void reset();

    boolean install(String name, String id, PluginInfo info) throws IOException;

    List<PluginDescriptor> getPlugins();

    boolean isLoaded(String name);

    boolean isEnabled(String id);

    String getPath2(String id);

    PluginInfoSource getInfo(String remotePath);

}
