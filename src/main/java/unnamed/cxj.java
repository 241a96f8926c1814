package unnamed;

/**
 * Provider of one given instance.
 */
public final class cxj<T> implements cxi<T> {
    private final T instance;

    private cxj(T instance) {
        this.instance = instance;
    }

    public static <T> dhh<T> a(T instance) {
        return new cxj<>(cxm.a(instance, "instance cannot be null"));
    }

    @Override
    public T b() {
        return instance;
    }
}
