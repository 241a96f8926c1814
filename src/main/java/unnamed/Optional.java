package unnamed;

/**
 * The name under which HttpClientFactory reaches pg's statics.
 */
public final class Optional<T> extends pg<T> {
    private Optional() {
        super(null);
    }
}
