package unnamed;

public final class SettingsHolder2 {
    /**
     * Built once when the class loads; every caller shares this same store.
     */
    private static final SettingsStore settings = new SettingsStoreBuilder()
            .a();

    public static SettingsStore getSettings() {
        return settings;
    }

    public static <T> T getValue(String key, Class<T> valueClass) {
        return settings.a(key, valueClass);
    }

    public static String getKey() {
        return "YOUR_SECRET_KEY";
    }
}
