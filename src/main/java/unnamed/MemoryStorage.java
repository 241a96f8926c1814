/*
 * Keeps profile values as strings in a HashMap, with ints and booleans written as text and parsed
 * on read. Each put, remove and clear returns true.
 */
package unnamed;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import lombok.NonNull;

/**
 * Not persistent key storage
 */
public final class MemoryStorage implements ProfileStore {
    private Map<String, String> values = new HashMap<>();

    @Override
    public final String getString(String name) {
        return values.get(name);
    }

    @Override
    public final Boolean getBoolean(String name) {
        // A missing key gives Boolean.valueOf(null), which is false; only "true" in any letter
        // case gives true.
        return Boolean.valueOf(values.get(name));
    }

    @Override
    public final Integer getInt(String name) {
        // A missing key, or one stored from a null Integer as "null", gives 0, as ProfileDataStore.
        try {
            return Integer.valueOf(values.get(name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    @NonNull
    public final String requireString(String name) {
        // The require methods only delegate, so a missing string still comes back as null.
        return getString(name);
    }

    @Override
    public final Boolean requireBoolean(String name) {
        return getBoolean(name);
    }

    @Override
    public final Integer requireInteger(String name) {
        return getInt(name);
    }

    @Override
    public final boolean putString(String name, String value) {
        values.put(name, value);
        return true;
    }

    @Override
    public final boolean putInt(String name, Integer value) {
        values.put(name, String.valueOf(value));
        return true;
    }

    @Override
    public final boolean putBoolean(String name, Boolean value) {
        // putBoolean(null) stores "null", which getBoolean then reads as false.
        values.put(name, String.valueOf(value));
        return true;
    }

    @Override
    public final boolean remove(String name) {
        values.remove(name);
        return true;
    }

    @Override
    public final boolean clear() {
        values.clear();
        return true;
    }

    @Override
    public final Collection<String> values() {
        // HashMap.values() is a live view, so later puts and removes show through it.
        return values.values();
    }
}
