/*
 * Media session callback that overrides none of the handlers it inherits.
 */
package unnamed;

import android.media.session.MediaSession;

public final class MediaSessionCallback extends MediaSession.Callback {
}
