package unnamed;

/** What a ConfigProvider supplies (ConfigReader, ConfigReaderV2). */
public interface ConfigBase {
}
