package unnamed;

/**
 * BackpressureStrategy. The sources here keep every item, which is BUFFER.
 */
public enum dbl {
    BUFFER
}
