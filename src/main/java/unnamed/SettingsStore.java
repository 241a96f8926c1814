package unnamed;

import com.google.gson.Gson;

/** The shared Gson under the names the bridges call: a = fromJson, b = toJson. */
public class SettingsStore {
    private final Gson gson;

    SettingsStore(Gson gson) {
        this.gson = gson;
    }

    public <T> T a(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public <T> T a(String json, java.lang.reflect.Type type) {
        return gson.fromJson(json, type);
    }

    public String b(Object value) {
        return gson.toJson(value);
    }
}
