/*
 * Reports app usage through the shared GoogleAnalytics instance. start() reads the app's version
 * name, fetches or creates the app tracker, configures it, and stores it in the tracker field that
 * later screen sends read. sendScreen() defers each report by 500 ms onto the main thread, where
 * sendScreenView() builds and sends a screen-view hit. startSession() and stop() consult the same
 * GoogleAnalytics instance and skip their work when its appOptOut flag is set.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Main app tracker
 */
public final class GoogleAnalyticsTracker implements AnalyticsTracker {

    private final String appName;
    private final Context context;
    /**
     * Passed to analytics.newTracker when the app tracker is created; the component fills it from
     * the builder's themeId.
     */
    private final int versionCode;
    /**
     * Assigned only by start(); null until then, and read by sendScreenView.
     */
    private Tracker tracker;
    /**
     * Cache keyed by tracker type, touched only inside the synchronized getTracker.
     */
    private Map<TrackerType, Tracker> trackers;
    /**
     * Bound to the main looper, so delayed sends run on the UI thread whatever thread calls
     * sendScreen.
     */
    private Handler handler;

    public GoogleAnalyticsTracker(String appName, Context context, int versionCode) {
        this.trackers = new HashMap<>();
        this.handler = new Handler(Looper.getMainLooper());
        this.appName = appName;
        this.context = context;
        this.versionCode = versionCode;
    }

    @Override
    public void start() {
        Context context = this.context.getApplicationContext();

        try {
            // Flags 0 request only basic package info. A NameNotFoundException skips the tracker
            // setup and is only logged.
            String appVersion = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), 0).versionName;

            tracker = getTracker(TrackerType.APP_TRACKER);

            // Null when getTracker produced no tracker; the settings are then skipped.
            if (tracker != null) {
                tracker.set("&an", appName);
                tracker.set("&av", appVersion);
                tracker.enableExceptionReporting(true);
                tracker.enableAutoActivityTracking(true);
                tracker.advertisingIdCollection = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(e);
        }
    }

    private synchronized Tracker getTracker(TrackerType type) {
        // Uses containsKey rather than a null check, so a type that produced null is cached as
        // null and never retried.
        if (!trackers.containsKey(type)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
            Tracker t = null;
            if (type == TrackerType.APP_TRACKER) {
                // Only APP_TRACKER creates a tracker; GLOBAL_TRACKER and ECOMMERCE_TRACKER map to
                // null.
                t = analytics.newTracker(versionCode);
            }
            trackers.put(type, t);
        }
        return trackers.get(type);
    }

    private void sendScreenView(String screenName) {
        // Reads the field at run time, so start() must have set it before the delayed send fires.
        Tracker t = tracker;

        HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder();
        builder.set(AnalyticsParameters.indexed("&cd", 1), screenName);

        t.send(builder.build());
    }

    @Override
    public void sendScreen(final String screenName) {
        // Each call schedules its own send, and calls are not merged: two calls within 500 ms send
        // two hits.
        handler.postDelayed(() -> GoogleAnalyticsTracker.this.sendScreenView(screenName), 500);
    }

    @Override
    public void startSession(Activity activity) {
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);

        if (!analytics.appOptOut) {
            analytics.reportActivityStart(activity);
        }
    }

    @Override
    public void stop() {
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
        if (!analytics.appOptOut) {
            analytics.dispatchLocalHits();
        }
    }

    enum TrackerType {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }
}
