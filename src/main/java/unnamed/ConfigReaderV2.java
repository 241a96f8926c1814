/*
 * Exposes three int values on top of ConfigBase; DefaultConfig implements it.
 */
package unnamed;

public interface ConfigReaderV2 extends ConfigBase {

    int getPrimary();

    int getSecondary();

    int getTertiary();

}
