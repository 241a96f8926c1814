package unnamed;

/**
 * PublishSubject under its obfuscated names: c() create, a_(T) onNext.
 */
public final class dhe<T> extends ListSource<T> {
    public static <T> dhe<T> c() {
        return new dhe<>();
    }

    public void a_(T item) {
        onNext(item);
    }
}
