package unnamed;

import io.reactivex.Flowable;

/**
 * Supplies configuration as a ConfigBase wrapped in Flowable, built per call.
 */
public interface ConfigProvider {
    Flowable<ConfigBase> provide();
}
