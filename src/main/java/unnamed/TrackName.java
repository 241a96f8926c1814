package unnamed;

/** A message a player posts for the user, e.g. the text of a playback error (TrackEntry). */
public interface TrackName {
    String getName();
}
