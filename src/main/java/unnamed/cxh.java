package unnamed;

/**
 * Provider that builds its instance once, on the first b(), and hands out that instance afterwards.
 */
public final class cxh<T> implements dhh<T> {
    private static final Object UNSET = new Object();

    private volatile dhh<T> delegate;
    private volatile Object instance = UNSET;

    private cxh(dhh<T> delegate) {
        this.delegate = delegate;
    }

    public static <T> dhh<T> a(dhh<T> delegate) {
        if (delegate instanceof cxh) {
            return delegate;
        }
        return new cxh<>(cxm.a(delegate));
    }

    @Override
    @SuppressWarnings("unchecked")
    public T b() {
        Object result = instance;
        if (result == UNSET) {
            synchronized (this) {
                result = instance;
                if (result == UNSET) {
                    result = delegate.b();
                    instance = result;
                    delegate = null;
                }
            }
        }
        return (T) result;
    }
}
