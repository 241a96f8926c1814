/*
 * Keeps one public, mutable static PlayerComponent reference, which is null until something
 * assigns it.
 */
package unnamed;

public final class PlayerComponentHolder {
    public static PlayerComponent component;
}
