package unnamed;

/**
 * A provider written as a factory class; usable wherever a dhh is expected.
 */
public interface cxi<T> extends dhh<T> {
}
