package unnamed;

import java.util.Arrays;

/**
 * Array helper.
 */
public final class po {
    private po() {
    }

    /** A new array of the given length with the component type of the given one. */
    public static <T> T[] a(int length, T[] array) {
        return Arrays.copyOf(array, length);
    }
}
