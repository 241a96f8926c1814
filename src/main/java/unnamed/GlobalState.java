/*
 * Process-wide static slot for the application component, null until some code assigns it.
 */
package unnamed;

public final class GlobalState {
    public static AppComponent component;
}
