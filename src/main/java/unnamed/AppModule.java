package unnamed;

/** The component's module of app-wide values; it holds no state. */
public final class AppModule {
}
