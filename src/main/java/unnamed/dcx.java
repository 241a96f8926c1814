package unnamed;

/**
 * Consumer. It is also a dcy that hands its argument on after accepting it, so where an operator
 * has both forms (b(dcx) doOnSubscribe and b(dcy) map), an untyped lambda picks the dcx one
 * (MulticastDiscovery.discover, StbJsBridge.GetSmbServers).
 */
public interface dcx<T> extends dcy<Object, Object> {
    void accept(T t) throws Exception;

    @Override
    @SuppressWarnings("unchecked")
    default Object apply(Object t) throws Exception {
        accept((T) t);
        return t;
    }
}
