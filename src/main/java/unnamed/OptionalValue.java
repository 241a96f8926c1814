package unnamed;

/**
 * Another readable name of pg (DeviceJsInterface, UpdateSettingsFragment).
 */
public class OptionalValue<T> extends Maybe2<T> {
    private OptionalValue(T value) {
        super(value);
    }

    public static <T> OptionalValue<T> ofNullable(T value) {
        return new OptionalValue<>(value);
    }
}
