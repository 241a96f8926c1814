package unnamed;

import android.support.v4.media.session.MediaSessionCompat;

/**
 * Empty subclass, so the session gets the base callback's default handling.
 */
public final class MediaSessionCallback extends MediaSessionCompat.a {
}
