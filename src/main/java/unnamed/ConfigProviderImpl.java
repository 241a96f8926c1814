/*
 * Emits one freshly built DefaultConfig for each provide call, then completes.
 */
package unnamed;

import io.reactivex.Flowable;

public final class ConfigProviderImpl implements ConfigProvider {

    @Override
    public final Flowable<ConfigBase> provide() {
        return Flowable.just(new DefaultConfig());
    }
}
