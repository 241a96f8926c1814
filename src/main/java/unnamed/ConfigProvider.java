package unnamed;

/**
 * Supplies configuration as a ConfigBase wrapped in dbn, built per call.
 */
public interface ConfigProvider {
    dbn<ConfigBase> provide();
}
