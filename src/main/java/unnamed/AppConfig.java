/*
 * Gson-mapped application settings holding a pages section and an events section, each with string
 * values that default to their own JSON key names.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public final class AppConfig {
    @SerializedName("pages")
    public final PagesConfig pages = new PagesConfig();
    @SerializedName("events")
    public final EventsConfig events = new EventsConfig();

    public static final class PagesConfig {
        @SerializedName("systemSettings")
        private final String systemSettings = "systemSettings";
    }

    public static final class EventsConfig {
        @SerializedName("portalOpen")
        private final String portalOpen = "portalOpen";
        @SerializedName("loader")
        private final String loader = "loader";
    }
}
