/*
 * Supplies the app's settings row through injection: each get() fetches the AccountStore from its
 * provider and returns getPreferences(), which reads the first settings row or creates and saves
 * one.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Factory for the device settings store
 */
public final class DeviceSettingsFactory implements Factory {
    private final AppModule module;
    private final Provider<AccountStore> profileStore;

    public DeviceSettingsFactory(AppModule module, Provider<AccountStore> profileStore) {
        this.module = module;
        this.profileStore = profileStore;
    }

    @Override
    public final Object get() {
        // AccountStore caches that row, so calls return the same object until its clear() runs.
        return Preconditions.checkNotNull(profileStore.get().getPreferences(),
            "Cannot return null from a non-@Nullable @Provides method");
    }
}
