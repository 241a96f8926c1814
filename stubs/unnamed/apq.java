package unnamed;

/**
 * Stand-in for the analytics library's parameter-name helper (obfuscated as apq), which is not
 * rebuilt here. Own code.
 */
public final class apq {
    /** The name of an indexed parameter, e.g. ("&cd", 1) gives "&cd1". */
    public static String a(String prefix, int index) {
        return prefix + index;
    }
}
