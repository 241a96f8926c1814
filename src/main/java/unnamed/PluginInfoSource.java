/*
 * Lists a directory's contents both as plain names and as DirEntry objects.
 */
package unnamed;

import java.util.List;

public interface PluginInfoSource {

    List<String> getNames();

    List<DirEntry> getEntries();

}
