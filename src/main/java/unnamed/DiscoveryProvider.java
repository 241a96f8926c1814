/*
 * Declares one method that turns a Context into a stream of strings.
 */
package unnamed;

import io.reactivex.Observable;
import android.content.Context;

/** Device discovery provider. */
@FunctionalInterface
public interface DiscoveryProvider {
  Observable<String> discover(Context context);
}
