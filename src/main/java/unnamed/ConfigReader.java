/*
 * Read-only contract of four ints, four strings and two flags on top of ConfigBase.
 */
package unnamed;

public interface ConfigReader extends ConfigBase {
    int getInt1();

    String getString1();

    boolean isFlag1();

    String getString2();

    int getInt2();

    boolean isFlag2();

    int getInt3();

    String getString3();

    int getInt4();

    String getString4();
}
