package unnamed;

import com.google.gson.GsonBuilder;

/** Builds the shared SettingsStore (Gson's builder): a = create. */
public class SettingsStoreBuilder {
    public SettingsStore a() {
        return new SettingsStore(new GsonBuilder().setFieldNamingStrategy(f -> f.isAnnotationPresent(ConfigField.class)
                ? f.getAnnotation(ConfigField.class).name() : f.getName()).create());
    }
}
