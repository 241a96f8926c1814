package unnamed;

/**
 * Readable name of dhd.
 */
public final class Schedulers2 {
    private Schedulers2() {
    }

    public static dcc io() {
        return dhd.b();
    }
}
