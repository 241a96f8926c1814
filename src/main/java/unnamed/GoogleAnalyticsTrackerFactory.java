package unnamed;

import android.content.Context;

/**
 * Creates new app tracker
 */
public final class GoogleAnalyticsTrackerFactory implements cxi {
  private final dhh<String> appName;
  private final dhh<Context> context;
  private final dhh<Integer> versionCode;

  public GoogleAnalyticsTrackerFactory(
      dhh<String> appName,
      dhh<Context> context,
      dhh<Integer> versionCode) {
    this.appName = appName;
    this.context = context;
    this.versionCode = versionCode;
  }

  /**
   * Returns a new tracker on every call. versionCode is unboxed here, so a null Integer throws
   * NullPointerException.
   */
  @Override
  public final Object b() {
    return new GoogleAnalyticsTracker(appName.b(), context.b(), versionCode.b().intValue());
  }
}
