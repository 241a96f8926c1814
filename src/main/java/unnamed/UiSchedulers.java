package unnamed;

/**
 * Readable name of dcg.
 */
public final class UiSchedulers {
    private UiSchedulers() {
    }

    public static dcc mainThread() {
        return dcg.a();
    }
}
