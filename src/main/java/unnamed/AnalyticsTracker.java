/*
 * Analytics contract with calls for setup, per-activity session start, screen-name reporting and
 * shutdown.
 */
package unnamed;

import android.app.Activity;

/**
 * GoogleAnalytics tracker
 */
public interface AnalyticsTracker {

    void start();
    void startSession(Activity activity);
    void sendScreen(String name);
    void stop();
}
