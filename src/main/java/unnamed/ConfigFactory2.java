package unnamed;

/**
 * Factory for the device settings store
 */
public final class ConfigFactory2 implements cxi {
    private final AppModule module;
    private final dhh<AccountStore> profileStore;

    public ConfigFactory2(AppModule module, dhh<AccountStore> profileStore) {
        this.module = module;
        this.profileStore = profileStore;
    }

    @Override
    public final Object b() {
        // Device settings are taken from the profile store's getPreferences() on every call and
        // must not be null.
        return (DeviceSettings) cxm.a(profileStore.b().getPreferences(),
            "Cannot return null from a non-@Nullable @Provides method");
    }
}
