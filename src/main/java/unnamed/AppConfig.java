package unnamed;

/**
 * Both nested configs are created with the outer object, and every string field in them is final.
 */
public final class AppConfig {
    @ConfigField(name = "pages")
    public final PagesConfig pages = new PagesConfig();
    @ConfigField(name = "events")
    public final EventsConfig events = new EventsConfig();

    public static final class PagesConfig {
        @ConfigField(name = "systemSettings")
        private final String systemSettings = "systemSettings";
    }

    public static final class EventsConfig {
        @ConfigField(name = "portalOpen")
        private final String portalOpen = "portalOpen";
        @ConfigField(name = "loader")
        private final String loader = "loader";
    }
}
