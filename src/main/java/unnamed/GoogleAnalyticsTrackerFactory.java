/*
 * Creates a new GoogleAnalyticsTracker on each get(), reading the app name, context and version
 * code from its providers at that moment. The component wraps it in DoubleCheck, so only one
 * tracker is built.
 */
package unnamed;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Creates new app tracker
 */
public final class GoogleAnalyticsTrackerFactory implements Factory {
  private final Provider<String> appName;
  private final Provider<Context> context;
  private final Provider<Integer> versionCode;

  public GoogleAnalyticsTrackerFactory(
      Provider<String> appName,
      Provider<Context> context,
      Provider<Integer> versionCode) {
    this.appName = appName;
    this.context = context;
    this.versionCode = versionCode;
  }

  @Override
  public final Object get() {
    // intValue() throws NullPointerException if the version provider yields null.
    return new GoogleAnalyticsTracker(appName.get(), context.get(), versionCode.get().intValue());
  }
}
