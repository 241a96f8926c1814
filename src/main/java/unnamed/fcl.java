package unnamed;

/**
 * Obfuscated name of Logger.
 */
public final class fcl extends Logger {
    /** The root tree. */
    public static final Logger.Tree c = rootTree;

    private fcl() {
    }
}
