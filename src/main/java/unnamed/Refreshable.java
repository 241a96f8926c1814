package unnamed;

/**
 * Implemented by the application; MainActivity calls it on every start.
 */
public interface Refreshable {
    void refresh();
}
