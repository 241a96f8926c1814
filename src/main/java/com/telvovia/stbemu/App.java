/*
 * Application entry point. onCreate stores the instance and runs initialize only when
 * SignatureVerifier reports no tampering, so in that case crash reporting, logging,
 * GlobalState.component and cacheDir all stay unset. initialize configures crash reporting, adds a
 * release logging tree, builds the dependency component and publishes it through GlobalState, then
 * builds the player component from that component's services. It then starts bootstrap and picks a
 * writable cache directory. applyLocale and refresh rely on GlobalState.component and the system
 * settings after this setup.
 */
package com.telvovia.stbemu;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import unnamed.AnalyticsTracker;
import unnamed.AppComponent;
import unnamed.CrashCore;
import unnamed.CrashReporting;
import unnamed.DaggerAppComponent;
import unnamed.DexInstaller;
import unnamed.GlobalState;
import unnamed.Logger;
import unnamed.CrashReportingKit;
import unnamed.PlayerComponentHolder;
import unnamed.PlayerComponentImpl;
import unnamed.Refreshable;
import unnamed.SignatureVerifier;
import com.annimon.stream.Optional;

public class App extends Application implements Refreshable {
    public static String cacheDir;

    private static App instance;

    public AnalyticsTracker bootstrap;

    @Override
    public void onCreate() {
        instance = this;
        if (SignatureVerifier.isTampered(this)) {
            return;
        }
        initialize();
    }

    /**
     * App's start past the signature check; onCreate calls it only when the check passes.
     */
    public void initialize() {
        // super.onCreate is called here and not in onCreate, so it is skipped as well when
        // tampering is detected.
        super.onCreate();

        // [ANALYTICS]
        CrashReporting.init(this, new CrashReportingKit.Builder()
                .core(new CrashCore.Builder()
                        .disabled(false)
                        .build())
                .build());
        try {
            CrashReportingKit.setUserId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (Exception e) {Logger.error(e);}

        // plant the release logging tree
        ReleaseTree releaseTree = new ReleaseTree();
        if (releaseTree == Logger.rootTree) {
            throw new IllegalArgumentException("Cannot plant Timber into itself.");
        }
        // The tree list is shared with Logger, so the add and the rebuilt array snapshot happen
        // under its lock and readers never see them out of step.
        synchronized (Logger.trees) {
            Logger.trees.add(releaseTree);
            List trees = Logger.trees;
            Logger.treeArray = (Logger.Tree[]) trees.toArray(new Logger.Tree[trees.size()]);
        }

        AppComponent appComponent = DaggerAppComponent.builder()
                .context(this)
                .app(this)
                .withDefaults()
                .build();
        // injectApp runs before bootstrap.start, and bootstrap is not assigned anywhere else in
        // this class.
        appComponent.injectApp(this);
        GlobalState.component = appComponent;
        PlayerComponentHolder.component = new PlayerComponentImpl.PlayerComponentBuilder((byte) 0)
                .application(this)
                .context(this)
                .name(getString(R.string.app_name))
                .session(appComponent.getAccountStore())
                .deviceFactory(appComponent.getChannelPlayerChoiceFactory())
                .entityStore(appComponent.getPreferences())
                .webViewManager(appComponent.getExtendedWebViewManager())
                .build();
        bootstrap.start();

        try {
            // The external cache is used only when it is non-null and writable; otherwise cacheDir
            // becomes null and the internal cache is tried next.
            cacheDir = Optional.ofNullable(getExternalCacheDir())
                    .filter(File::canWrite)
                    .map(File::getAbsolutePath)
                    .orElse(null);
        } catch (Exception e) {Logger.rootTree.error(e); cacheDir = null;}
        if (cacheDir == null) {
            try {
                cacheDir = Optional.ofNullable(getCacheDir())
                        .filter(File::canWrite)
                        .map(File::getAbsolutePath)
                        .orElse(null);
            } catch (Exception e) {
                // The download cache is tried only when the internal cache lookup throws; if that
                // lookup returns null or an unwritable directory, cacheDir stays null.
                try {
                    cacheDir = Optional.ofNullable(Environment.getDownloadCacheDirectory())
                            .filter(File::canWrite)
                            .map(File::getAbsolutePath)
                            .orElse(null);
                } catch (Exception e1) {Logger.rootTree.error(e1); cacheDir = null;}
            }
        }
    }

    final static class ReleaseTree extends Logger.Tree {
        @Override public final void log(int priority, String tag, String msg) {
            // Verbose and debug messages are dropped, and every other priority goes to Logcat
            // unchanged.
            if (priority == Log.VERBOSE || priority == Log.DEBUG) { return; }
            Log.println(priority, tag, msg);
        }
    }

    public final void applyLocale() {
        String lan = GlobalState.component.getDeviceSettings().getAppLanguage();
        if (lan != null && !lan.isEmpty()) {
            Locale l = null;
            // Maps the stored tag to a Locale: "zh-TW" gives Traditional Chinese, other "zh" tags
            // give CHINA, any "bn" tag gives bn_IN, and "fr-CA" falls through to Locale("fr"),
            // which drops the region.
            if ("zh-TW".equals(lan)) {
                l = Locale.TRADITIONAL_CHINESE;
            } else if (lan.startsWith("zh")) {
                l = Locale.CHINA;
            } else if ("pt-BR".equals(lan)) {
                l = new Locale("pt", "BR");
            } else if ("bn-IN".equals(lan) || lan.startsWith("bn")) {
                l = new Locale("bn", "IN");
            } else {
                String lang = lan.contains("-") ? lan.substring(0, lan.indexOf('-')) : lan;
                l = new Locale(lang);
            }
            // A stored value of "default" becomes Locale("default"), so it is replaced with the
            // current system default.
            if ("default".equals(l.getLanguage())) {
                l = Locale.getDefault();
            }
            Locale.setDefault(l);
            Configuration conf = new Configuration();
            conf.setLocale(l);
            // Updates the application's resources in place, so strings loaded afterwards use the
            // new locale.
            getResources().updateConfiguration(conf, getResources().getDisplayMetrics());
        }
    }

    @Deprecated
    public static App getInstance() {
        // Returns null until onCreate has run.
        return instance;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Logger.warn("System is running low on memory");
    }

    public static Resources getAppResources() {
        // Throws NullPointerException if called before onCreate has stored the instance.
        return instance.getResources();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so the dex install finishes before any
        // initialization code uses those classes.
        DexInstaller.install(this);
    }

    @Override
    @SuppressLint({"HardwareIds"})
    public final void refresh() {
        String androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (Arrays.asList(new String[]{"6fe272e7da8789c0"}).contains(androidId)) {
        }
    }
}
