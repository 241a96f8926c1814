package unnamed;

import java.util.List;

/**
 * Readable name of pe's toList (SignatureVerifier).
 */
public final class NonEmptyFilter {
    private NonEmptyFilter() {
    }

    public static <T> pe<T, List<T>> toList() {
        return pe.a();
    }
}
