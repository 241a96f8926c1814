package unnamed;

import com.google.gson.Gson;

public final class GsonHolder {
    /**
     * Built once when the class loads; every caller shares this same Gson.
     */
    private static final Gson gson = new GsonFactory()
            .create();

    public static Gson getGson() {
        return gson;
    }

    public static <T> T getValue(String key, Class<T> valueClass) {
        return gson.fromJson(key, valueClass);
    }

    public static String getKey() {
        return "YOUR_SECRET_KEY";
    }
}
