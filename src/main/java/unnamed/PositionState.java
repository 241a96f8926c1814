/*
 * Immutable pair of a position and whether that position has focus.
 */
package unnamed;

public final class PositionState {
    public final int position;
    public final boolean focused;

    public PositionState(int position, boolean focused) {
        this.position = position;
        this.focused = focused;
    }
}
