package unnamed;

/**
 * The name under which DbCookieJar reaches ph's statics.
 */
public final class Stream<T> extends ph<T> {
    private Stream() {
        super(null);
    }
}
