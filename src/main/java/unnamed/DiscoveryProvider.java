package unnamed;

import android.content.Context;

/** Device discovery provider. */
@FunctionalInterface
public interface DiscoveryProvider {
  dbx<String> discover(Context context);
}
