package unnamed;

import java.util.Collection;

/** String key/value store of the portal's JS API (ProfileDataStore in the database, MemoryStorage in memory). */
public interface ProfileStore {
    String getString(String name);

    Boolean getBoolean(String name);

    Integer getInt(String name);

    String requireString(String name);

    Boolean requireBoolean(String name);

    Integer requireInteger(String name);

    boolean putString(String name, String value);

    boolean putInt(String name, Integer value);

    boolean putBoolean(String name, Boolean value);

    boolean remove(String name);

    boolean clear();

    Collection<String> values();
}
