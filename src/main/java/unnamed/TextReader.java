package unnamed;

/**
 * What SettingsNavigator is given beside the context (the component's settings dependency); none
 * of its members is called.
 */
public interface TextReader {
}
