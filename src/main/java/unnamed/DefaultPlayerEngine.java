package unnamed;

/**
 * Declares no members of its own, so every behaviour comes from TrackInfo. Being final, it
 * cannot be subclassed further.
 */
public final class DefaultPlayerEngine extends TrackInfo {}
