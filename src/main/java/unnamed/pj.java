package unnamed;

/**
 * Consumer. It is also a pk that maps to an empty stream, so where an operator has both forms
 * (pg.a(pj) ifPresent and pg.a(pk) map, ph.b(pj) forEach and ph.b(pk) flatMap), an untyped lambda
 * picks the pj one (StbJsBridge.SetSubtitlesLang, RemoteControlManager.sendEvent).
 */
public interface pj<T> extends pk<T, ph<Void>> {
    void accept(T t);

    @Override
    default ph<Void> apply(T t) {
        accept(t);
        return ph.a();
    }
}
