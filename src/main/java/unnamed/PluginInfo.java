/*
 * Describes a plugin by name, version and author, all as strings.
 */
package unnamed;

public interface PluginInfo {
    String getName();

    String getVersion();

    String getAuthor();
}
