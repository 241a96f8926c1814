/*
 * Unchecked exception holding a file name; its message stays null.
 */
package unnamed;

public final class FileLoadException extends RuntimeException {
    private final String fileName;

    public FileLoadException(String fileName) {
        this.fileName = fileName;
    }
}
