/*
 * Runs the app's single main screen, which hosts the web-view player and its overlay controls.
 * onCreate injects dependencies, registers the player backends, binds the layout, and applies
 * orientation and window flags from the preferences. The first onStart shows a splash fed by
 * messageSubject, prepares the controls, cookies and drawer, and registers receivers on a
 * background thread. The first onResume calls startupTask.start, and loadSource builds the web
 * view for the portal URL. That splash completes one second after loadSource finishes the load
 * branch. Storage-permission results come back through permissionSubject, and the pause, PiP and
 * touch handlers share the controls state held in the ControlsManager singleton.
 */
package com.telvovia.stbemu.activities;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Fragment;
import android.app.backup.BackupManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvovia.stbemu.App;
import com.telvovia.stbemu.R;
import com.telvovia.stbemu.gui.splashscreen.SplashScreenFragment;
import com.telvovia.stbemu.services.TaskSchedulerService;

import java.net.URI;
import java.util.concurrent.TimeUnit;

import org.fourthline.cling.android.AndroidUpnpServiceImpl;

import unnamed.AccountStore;
import unnamed.ActionHandler;
import unnamed.ActivityBinding;
import unnamed.ActivityController;
import unnamed.ActivityHelper;
import unnamed.AlertDialogWrapper;
import unnamed.AnalyticsTracker;
import unnamed.BaseActivity;
import unnamed.ChannelAdapter;
import unnamed.ChannelSpec;
import com.annimon.stream.Optional;
import unnamed.ControlsManager;
import unnamed.DataBinder;
import unnamed.DbProfile;
import unnamed.AppSettingsEntity;
import unnamed.DrawerToggle;
import unnamed.EntityStore;
import unnamed.ExoVideoPlayer;
import unnamed.ExternalPlayer;
import unnamed.ExtendedWebViewManager;
import unnamed.GlobalState;
import unnamed.IjkPlayer;
import unnamed.ItemsSource;
import unnamed.InputHandler;
import unnamed.Logger;
import unnamed.MpvPlayer;
import unnamed.PermissionHelper;
import unnamed.PlayerBuilder;
import unnamed.PlayerManager;
import unnamed.PlayerSettings;
import unnamed.PositionState;
import unnamed.PrimaryControls;
import unnamed.RemoteControl;
import unnamed.RouteManager;
import unnamed.UpdateCheckProvider;
import unnamed.Refreshable;
import unnamed.StatusChecker;
import unnamed.StreamSession;
import unnamed.UiController;
import unnamed.UiUtils;
import unnamed.UpnpHolder;
import unnamed.UserAccount;
import unnamed.ManagedWebView;

@SuppressWarnings("deprecation")
public final class MainActivity extends BaseActivity implements View.OnSystemUiVisibilityChangeListener {
    /**
     * Passed to setControlsMode to choose which controls fragment becomes ControlsManager's
     * current controls: CHANNELS installs primaryControls.
     */
    public static final int CONTROLS_MODE_CHANNELS = 0;
    /**
     * PROFILES installs secondaryControls.
     */
    public final static int CONTROLS_MODE_PROFILES = 1;

    /**
     * Holds the last value given to setControlsMode, including an unknown one, because it is
     * assigned before the mode is checked.
     */
    public int controlsMode = CONTROLS_MODE_CHANNELS;

    /**
     * Apart from primaryControls and drawerToggle, this class never assigns these public fields.
     * onCreate uses them right after GlobalState.component.injectMainActivity(this), so they must
     * be set by then.
     */
    public App app;
    public AnalyticsTracker castController;
    public PrimaryControls primaryControls;
    public AppSettingsEntity profile;
    public RemoteControl lifecycleHelper;
    public EntityStore profileRepository;
    public ExtendedWebViewManager videoPlayer;
    public UiController viewSwitcher;
    public StreamSession streamSession;
    public UpdateCheckProvider updateChecker;
    public AccountStore settings;
    public ActivityController startupTask;
    public PlayerSettings playbackState;
    public UpnpHolder upnpConnection;
    public PlayerManager playerManager;
    public DrawerToggle drawerToggle;
    public ItemsSource mediaMountReceiver;

    private AudioManager audioManager;
    private ActivityBinding binding;
    /**
     * Has three states: null until the first onResume that is not in PiP, true after a resume, and
     * false after a pause that did not return early for PiP. Only null makes onResume call
     * startupTask.start, so that happens once per activity instance.
     */
    private Boolean isResumed = null;
    private ConfigurationReceiver configReceiver = new ConfigurationReceiver();
    /**
     * Copied from the hide-navigation-bar preference and unboxed in onCreate, so the preference
     * must not return null.
     */
    private Boolean fullscreenEnabled;
    /**
     * When true, dispatchTouchEvent treats every ACTION_DOWN as a touch-screen press, whatever the
     * tool type or network type.
     */
    private boolean forceTouchInput = false;
    /**
     * Carries the splash progress texts. Its completion, scheduled by subscribeMessages, removes
     * the splash. Once it completes, later onNext calls are dropped by the PublishSubject.
     */
    private PublishSubject<String> messageSubject = PublishSubject.create();
    /**
     * Receives each forwarded ACTION_DOWN and every other touch event from dispatchTouchEvent.
     */
    private PublishSubject<MotionEvent> touchSubject = PublishSubject.create();
    /**
     * Stays true only until the first onResume that is not in PiP. It keeps that first resume from
     * resuming playback that was never paused.
     */
    private boolean firstResume = true;
    /**
     * Set at the end of every onStart, so only the first onStart of an instance runs the one-time
     * setup block.
     */
    private boolean started = false;
    private ActionHandler secondaryControls;
    private RouteManager mediaRouter;
    private RouteManager.Callback mediaRouterCallback;
    /**
     * Cleared while in picture-in-picture, so a touch then does not reveal the controls.
     */
    private boolean autoHideControls = true;
    /**
     * Carries permission results from onRequestPermissionsResult to loadSource. Being a
     * PublishSubject, it delivers a result only to subscribers present when the result arrives.
     */
    private PublishSubject<PositionState> permissionSubject = PublishSubject.create();

    private final BroadcastReceiver usbReceiver = new BroadcastReceiver() {
        @Override
        @TargetApi(12)
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The device extra may be absent, so both branches check it for null before reading
            // the name.
            UsbDevice device = intent.getParcelableExtra("device");
            if ("com.android.example.USB_PERMISSION".equals(action)) {
                synchronized (this) {
                    if (intent.getBooleanExtra("permission", false)) {
                        if (device != null) {
                            device.getDeviceName();
                        }
                    }
                }
            } else if ("android.hardware.usb.action.USB_ACCESSORY_ATTACHED".equals(action) && device != null) {
                device.getDeviceName();
            }
        }
    };

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // Every managed web view is laid out again first, so the player UI and overlay update
        // against the new system-bar insets.
        videoPlayer.list().forEach(ManagedWebView::requestLayout);
        currentPlayer().updateUi();
        currentPlayer().updateOverlay();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Android requires requestFeature before the content view is set, which happens later
        // through DataBinder.bind. Moving these calls below that would throw.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        getWindow().requestFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        setTheme(R.style.ThemeAppCompat_Dark_NoActionBar);
        super.onCreate(savedInstanceState);

        // Must run before the next lines, which use startupTask, viewSwitcher and playerManager.
        GlobalState.component.injectMainActivity(this);

        startupTask.attachActivity(this);
        viewSwitcher.attach(this);

        // Backends are keyed by id strings. loadSource later looks one up with user.getPlayerId().
        playerManager.registerPlayer("exo", R.string.exo_player_name, ExoVideoPlayer.class);
        playerManager.registerPlayer("ijk", R.string.ijk_player_name, IjkPlayer.class);

        // The mpv backend is registered only on API 21 and above, so an "mpv" id has no entry on
        // older devices.
        if (Build.VERSION.SDK_INT >= 21)
            playerManager.registerPlayer("mpv", R.string.mpv_player_name, MpvPlayer.class);

        playerManager.setFallbackPlayer(IjkPlayer.class);

        binding = (ActivityBinding) DataBinder.bind(this, R.layout.activity_main);

        app.applyLocale();

        // A String switch throws NullPointerException on null, so getScreenOrientation must return
        // a value. Anything other than the two names gives sensor landscape, which follows the
        // device between both landscape directions.
        fullscreenEnabled = settings.getPreferences().getHideNavigationBar();
        String orientation = settings.getPreferences().getScreenOrientation();
        switch (orientation) {
            case "landscape":
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case "reverse_landscape":
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                break;
            default:
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                break;
        }
        if (fullscreenEnabled) {
            View decorView = findViewById(android.R.id.content).getRootView();
            // Applied only when the hide-navigation-bar preference is on.
            // onSystemUiVisibilityChange handles the relayout when the system changes these flags
            // later.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        forceTouchInput = settings.getPreferences().getAlwaysShowOverlayButtons();
        forceTouchInput = forceTouchInput & true;
        getWindow().setFormat(PixelFormat.RGBA_8888);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Only the exact preference value 2 adds the hardware-acceleration window flag; any other
        // value leaves the window default.
        if (settings.getPreferences().getActivityHardwareAcceleration() == 2) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        // Needs binding, so it must stay after DataBinder.bind.
        playerManager.setPlayerView(binding.content.videoContainer.videoView);
        ActivityHelper.setup(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        ((Refreshable) getApplication()).refresh();
        // On later starts this restarts the session that onStop ended. The first start opens it
        // inside the setup block instead.
        if (started) {
            castController.startSession(this);
        }

        // One-time setup: later onStart calls only refresh the application and start the cast
        // session that onStop ends. started becomes true after the first pass whether or not setup
        // dialogs were shown.
        if (!started) {
            // The splash covers the main screen until the splash messages end (subscribeMessages).
            Fragment splash = new SplashScreenFragment();
            // The splash sits on top of android.R.id.content until messageSubject completes.
            getFragmentManager().beginTransaction().add(android.R.id.content, splash).commit();
            // Message values are ignored. The completion handler uses commitAllowingStateLoss
            // because it fires a second later from a Handler, possibly after the activity state
            // was saved, when a plain commit would throw IllegalStateException.
            messageSubject.subscribe(MainActivity::ignore, Logger::error,
                    () -> getFragmentManager().beginTransaction().remove(splash).commitAllowingStateLoss());
            postMessageRes(R.string.splash_chromecast_init);

            // Both fragments come from the inflated layout. They are disposed and stopped here,
            // and they stay inactive until setControlsMode installs one as current.
            primaryControls = (PrimaryControls) getFragmentManager().findFragmentById(R.id.primary_controls);
            secondaryControls = (ActionHandler) getFragmentManager().findFragmentById(R.id.secondary_controls);
            primaryControls.dispose();
            primaryControls.onStop();
            secondaryControls.dispose();
            secondaryControls.onStop();

            // Gives the ControlsManager singleton a back-reference to this activity. onPause
            // clears it when the activity is finishing.
            ControlsManager.getInstance().activity = this;
            castController.startSession(this);
            postMessageRes(R.string.splash_audio_init);

            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // Sets music volume to the fixed index 9 on the first onStart of every instance,
            // whatever level the user had.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 9, AudioManager.FLAG_VIBRATE);

            postMessageRes(R.string.splash_webview_init);
            videoPlayer.attachTo(binding.content.playerFrame);

            // Must come before CookieSyncManager.getInstance below, which throws
            // IllegalStateException if no instance was created.
            CookieSyncManager.createInstance(this);

            // A RuntimeException is only logged. The dialog branch handles any other Exception,
            // choosing the not-found message when it is a PackageManager.NameNotFoundException.
            try {
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                cookieManager.removeSessionCookie();

                if (Build.VERSION.SDK_INT != Build.VERSION_CODES.KITKAT) {
                    cookieManager.hasCookies();
                }
                CookieSyncManager.getInstance().sync();
            } catch (RuntimeException e) {
                Logger.error(e);
            } catch (Exception e) {
                Logger.error(e);
                new AlertDialogWrapper.Builder(this)
                        .setTitle(R.string.player_error)
                        .setMessage(e instanceof PackageManager.NameNotFoundException
                                ? R.string.warning_android_webview_no_not_found
                                : R.string.warning_android_webview_error)
                        .setPositiveButton(R.string.general_action_ok, (di, which) -> onDismissClicked(di, which))
                        .create()
                        .show();
            }
            postMessageRes(R.string.splash_activity_init);

            // The list stays invisible here. Its ItemClickListener opens the drawer through
            // showNavigation.
            binding.channelList.setVisibility(View.INVISIBLE);
            binding.channelList.setAdapter(new ChannelAdapter(this));

            binding.channelList.setOnItemClickListener(new ItemClickListener());
            // A transparent scrim keeps the video undimmed while the drawer is open.
            binding.drawerLayout.setScrimColor(Color.TRANSPARENT);
            // Closing the drawer resets the controls. Opening it hides them and moves focus into
            // the drawer so key navigation lands there.
            drawerToggle = new DrawerToggle(this, binding.drawerLayout, primaryControls.getToolbar()) {
                @Override
                public void onDrawerClosed(View drawerView) {
                    super.onDrawerClosed(drawerView);
                    ControlsManager.getInstance().reset();
                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);
                    ControlsManager.getInstance().hide();
                    drawerView.bringToFront();
                    drawerView.requestFocus();
                }
            };
            binding.drawerLayout.addDrawerListener(drawerToggle);
            // setControlsMode ends by making the controls visible. The next line hides them, so
            // startup leaves primaryControls installed but hidden.
            setControlsMode(CONTROLS_MODE_CHANNELS);
            ControlsManager.getInstance().setVisible(false);

            // The router and its callback are made once per instance. onPause removes the
            // callback's record when the activity finishes.
            if (mediaRouter == null) {
                mediaRouter = RouteManager.getInstance(getApplicationContext());
                mediaRouterCallback = new ChromecastCallback();
            }

            // If a class UiUtils needs is missing at runtime, the NoClassDefFoundError is
            // swallowed and setup continues. onPause treats UiUtils.release the same way.
            try {
                UiUtils.setup(this);
            } catch (NoClassDefFoundError e) {
            }

            boolean showDialog = settings.getPreferences().getFirstStart();

            if (showDialog) {
                // Clearing first makes getUser read the account afresh, so the dialog shows the
                // current language and timezone.
                settings.clear();
                UserAccount user = settings.getUser();
                new AlertDialogWrapper.Builder(this)
                        .setTitle(R.string.dialog_general_title)
                        .setMessage(getString(R.string.reload_details,
                                user.getLanguage(), user.getTimezone()))
                        .setPositiveButton(R.string.general_action_reload,
                                (di, which) -> onReloadClicked(di, which))
                        .create()
                        .show();
            }

            // The first-start flag is cleared and saved as soon as the dialog is shown, not when
            // it is answered, so the dialog appears at most once even if dismissed.
            if (showDialog) {
                profile.setFirstStart(Boolean.FALSE);
                profileRepository.save(profile);
            }
            // Registration runs on a new thread, so its timing relative to the rest of onStart is
            // not fixed. The receivers still get broadcasts on the main thread, the default for
            // registerReceiver.
            new Thread(this::registerReceivers).start();
            postMessageRes(R.string.splash_debug_init);

            // Each player event is shown as a long Toast with its name. observeOn moves delivery
            // to the main thread, as Toast requires.
            playerManager.getEvents().observeOn(AndroidSchedulers.mainThread())
                    .subscribe(message -> {
                        Toast.makeText(MainActivity.this,
                                message.getName(),
                                Toast.LENGTH_LONG).show();
                    });
            // Bound through the application context. onPause unbinds through the same context when
            // finishing, which must match for unbindService to succeed.
            getApplicationContext().bindService(
                    new Intent(this, AndroidUpnpServiceImpl.class),
                    upnpConnection.getServiceConnection(),
                    Context.BIND_AUTO_CREATE);
        }
        started = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with startSession in onStart, so the session runs only while the activity is
        // visible.
        castController.stop();
    }

    private void postMessageRes(int resId) {
        postMessage(getString(resId));
    }

    private void postMessage(String message) {
        messageSubject.onNext(message);
    }

    /**
     * One second later, on the main thread, messageSubject completes, which ends further splash
     * messages; an error is logged.
     */
    private void subscribeMessages() {
        // Action.run is declared to throw Exception, so the delayed call wraps it and logs any
        // failure rather than letting it escape the Handler.
        TimeUnit unit = TimeUnit.SECONDS;
        Action onComplete = messageSubject::onComplete;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            try {
                onComplete.run();
            } catch (Exception e) {
                Logger.error(e);
            }
        }, unit.toMillis(1));
    }

    /**
     * Runs on the background thread started in onStart.
     */
    private void registerReceivers() {
        // Register a broadcast receiver for media mount events
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_CHECKING);
        filter.addAction(Intent.ACTION_MEDIA_SCANNER_STARTED);
        filter.addAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        filter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
        filter.addAction(Intent.ACTION_MEDIA_SHARED);
        filter.addAction(Intent.ACTION_MEDIA_BUTTON);
        filter.addAction(Intent.ACTION_MEDIA_EJECT);
        filter.addAction(Intent.ACTION_MEDIA_REMOVED);
        filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTABLE);
        filter.addAction(Intent.ACTION_MEDIA_NOFS);
        // Media broadcasts carry a file: URI. Without this data scheme the filter would not match
        // them at all.
        filter.addDataScheme("file");
        // The injected ItemsSource must also be a BroadcastReceiver, or this cast throws
        // ClassCastException.
        registerReceiver((BroadcastReceiver) mediaMountReceiver, filter);

        IntentFilter configFilter = new IntentFilter();
        configFilter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
        registerReceiver(configReceiver, configFilter);

        streamSession.start();
        UiUtils.enable(this);

        startService(new Intent(this, TaskSchedulerService.class));

        // The USB registration has its own try, so a failure there is logged without affecting the
        // receivers above.
        IntentFilter usbFilter = new IntentFilter("com.android.example.USB_PERMISSION");
        usbFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        usbFilter.addAction(UsbManager.ACTION_USB_ACCESSORY_ATTACHED);

        try {
            registerReceiver(usbReceiver, usbFilter);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    private void onReloadClicked(DialogInterface di, int which) {
        reloadPlayer();
        di.dismiss();
    }

    private static void onDismissClicked(DialogInterface di, int which) {
        di.dismiss();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // DPAD_CENTER key-ups are consumed here and never reach the default handling. Every other
        // key falls through to super.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Only request code 1002 is handled, and only when the current player is an
            // ExternalPlayer that is playing and not stopped.
            case 1002:
                try {
                    videoPlayer.pauseAll();
                    ChannelSpec player = playerManager.getCurrentPlayer();

                    if (player instanceof ExternalPlayer) {
                        int keyCode = 0;

                        DbProfile user = (DbProfile) settings.getUser();

                        if (player.isPlaying() && !player.isStopped()) {
                            // Key choice when key events are enabled: back takes priority over
                            // home, and home over enter. For example, back off, exit on and ok on
                            // gives KEYCODE_HOME. No enabled choice leaves keyCode 0, and nothing
                            // is sent.
                            if (user.external_player_send_key_event) {
                                if (user.external_player_send_back_key_event) {
                                    keyCode = KeyEvent.KEYCODE_BACK;
                                } else if (user.external_player_send_exit_key_event) {
                                    keyCode = KeyEvent.KEYCODE_HOME;
                                } else if (user.external_player_send_ok_key_event) {
                                    keyCode = KeyEvent.KEYCODE_ENTER;
                                }
                            }
                            if (keyCode > 0) {
                                final int finalKey = keyCode;

                                // The key is pressed only when input handlers are present.
                                videoPlayer.getInputHandlers().ifPresent(target
                                        -> sendKey(finalKey, target));
                            }
                        }
                    }
                } catch (RuntimeException e) {
                    Logger.error(e);
                }
                break;
        }
    }

    private static void sendKey(int key, InputHandler target) {
        target.press(key);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Every branch, including the default, sets the reported orientation to landscape before
        // super sees the change.
        String orientation = settings.getPreferences().getScreenOrientation();

        switch (orientation) {
            case "landscape":
                newConfig.orientation = Configuration.ORIENTATION_LANDSCAPE;
                break;
            case "reverse_landscape":
                newConfig.orientation = Configuration.ORIENTATION_LANDSCAPE;
                break;
            default:
                newConfig.orientation = Configuration.ORIENTATION_LANDSCAPE;
                break;
        }
        app.applyLocale();
        super.onConfigurationChanged(newConfig);
        // Refresh the drawer indicator and sync the toggle state
        DrawerToggle toggle = drawerToggle;
        // If no indicator was set explicitly, the theme's up indicator is fetched again, because a
        // configuration change can change the theme resources. syncState then redraws the toggle.
        if (!toggle.homeAsUpIndicatorSet) {
            toggle.homeAsUpIndicator = toggle.getThemeUpIndicator();
        }
        toggle.syncState();
    }

    public void reloadPlayer() {
        loadSource();
    }

    /**
     * Shared by reloadPlayer and the first-start and URL dialogs. The controls reset and the
     * sensor-landscape request happen even when skip_reload is "1", which returns before anything
     * is loaded.
     */
    public void loadSource() {
        ControlsManager.getInstance().reset();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        // onNewIntent never calls setIntent, so this reads the intent that started the activity,
        // not a later one.
        Intent intent = getIntent();
        String skipReload = intent.getStringExtra("skip_reload");

        if ("1".equals(skipReload)) {
            return;
        }

        // Clearing first makes getUser reload the account, so an edited portal URL is picked up.
        settings.clear();

        UserAccount user = settings.getUser();

        // getPortalUrl must not return null, or trim throws. Surrounding whitespace is removed
        // before parsing.
        String url = user.getPortalUrl().trim();

        if (url.startsWith("/")) {
            url = "file://" + url;
        }

        URI videoUri;

        try {
            videoUri = URI.create(url);
        } catch (IllegalArgumentException e) {
            Logger.error(e);
            showUrlDialog(user);
            return;
        }

        // A URI without a scheme, such as a bare relative path, gives an empty Optional. It then
        // takes the load branch without a permission check.
        Optional<String> scheme = Optional.ofNullable(videoUri)
                .map(URI::getScheme)
                .filter(MainActivity::isNotNull);

        // Only a file scheme needs storage access. When the helper returns false, the load waits
        // for a permission result requested with code 2.
        if (scheme.isPresent() && "file".equals(scheme.get())
                && !PermissionHelper.checkAndRequestPermissions(this,
                2,
                R.string.source_player_file_storage_permission)) {
            // take(1) takes a single matching result. On grant, startup is run again rather than
            // continuing this call.
            permissionSubject.filter(MainActivity::isGrantResult)
                    .take(1)
                    .subscribe(this::handlePermissionResult, Logger::error, MainActivity::doNothing);
        } else {
            // Existing web views are destroyed before the new one is added, so only the view for
            // this URI remains. A fresh listener is built for each load with the current user.
            getPlayerFrame().bringToFront();
            videoPlayer.destroyAll();
            videoPlayer.setListener(PlayerBuilder.builder()
                    .withContext(this)
                    .withActivity(this)
                    .withUser(user)
                    .withComponent(GlobalState.component)
                    .build());
            videoPlayer.add(videoPlayer.createForUri(this, videoUri));

            // The previous current player is reset before the player for the user's id becomes
            // current and is prepared.
            currentPlayer().reset();
            playerManager.setCurrentPlayer(playerManager.getPlayer(user.getPlayerId()))
                    .prepare();

            SurfaceView exoSurface = (SurfaceView) findViewById(R.id.surface_view);

            exoSurface.setVisibility(View.VISIBLE);
            exoSurface.forceLayout();
            // Schedules the splash to end one second after this load.
            subscribeMessages();
            // recordSource runs on the io scheduler, off the main thread.
            Observable.just(videoUri)
                    .observeOn(Schedulers.io())
                    .subscribe(u -> recordSource(user, u));
        }
    }

    /**
     * Keeps only results whose position is 2, the same number loadSource passes as the request
     * code.
     */
    private static boolean isGrantResult(PositionState result) throws Exception {
        return result.position == 2;
    }

    /**
     * A granted result reruns the whole startup task. A denied one only shows an error dialog, and
     * nothing is loaded.
     */
    private void handlePermissionResult(PositionState result) throws Exception {
        if (result.focused) {
            startupTask.start();
        } else {
            new AlertDialogWrapper.Builder(this)
                    .setTitle(R.string.player_error)
                    .setMessage(R.string.reload_no_file_storage_permission)
                    .setPositiveButton(R.string.general_action_ok, null)
                    .create()
                    .show();
        }
    }

    /**
     * A null URI skips setting the source, but the session tag is always set from the player id.
     */
    private void recordSource(UserAccount user, URI u) throws Exception {
        if (u != null) {
            streamSession.setSource(u.toString());
        }
        streamSession.setSessionTag(user.getPlayerId());
    }

    private static void doNothing() throws Exception {
    }

    private static boolean isNotNull(String scheme) {
        return scheme != null;
    }

    private static void ignore(Object message) {
    }

    /**
     * Lets the user correct a portal URL that failed to parse. The field starts with the current
     * URL, and OK saves it and loads again.
     */
    private void showUrlDialog(UserAccount user) {
        LinearLayout layout = new LinearLayout(this);

        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(20, 20, 20, 20);

        TextView textView = new TextView(this);

        textView.setText(R.string.dialog_heading_configuration);

        final EditText input = new EditText(this);

        input.setText("");
        input.append(user.getPortalUrl());
        layout.addView(textView);
        layout.addView(input);

        new AlertDialogWrapper.Builder(this)
                .setTitle(R.string.player_error)
                .setView(layout)
                .setPositiveButton(R.string.general_action_ok,
                        (di, which) -> onUrlEdited(user, input, di, which))
                .setNegativeButton(R.string.general_action_cancel, null)
                .create()
                .show();
    }

    /**
     * The text is saved untrimmed. loadSource trims it before parsing.
     */
    private void onUrlEdited(UserAccount user, EditText input, DialogInterface di, int which) {
        user.setPortalUrl(input.getText().toString());
        profileRepository.save(user);
        reloadPlayer();
        di.dismiss();
    }

    private ChannelSpec currentPlayer() {
        return playerManager.getCurrentPlayer();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onResume() {
        super.onResume();

        // Makes the hardware volume keys change the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Returning here skips startup, playback resume and the isResumed update, so a PiP window
        // keeps its state unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInPipMode()) {
            // Do not perform startup while in PiP mode
            return;
        }

        if (isResumed == null) {
            Bundle extras = getIntent().getExtras();

            if (extras != null) {
                // getLong returns 0 when the key is absent, so only a positive id replaces and
                // saves the profile id.
                long latestVersion = extras.getLong("profile-id");

                if (latestVersion > 0) {
                    profile.setProfileId(latestVersion);
                    profileRepository.save(profile);
                }
            }
            startupTask.start();
        }

        // Resumes playback only after a real background trip, and only when the
        // pause-in-background preference made onPause pause it.
        if (!firstResume && settings.getPreferences().getPauseMediaInBackground()) {
            videoPlayer.resumeAll();
            currentPlayer().restore();
        }
        firstResume = false;

        lifecycleHelper.start(this);
        isResumed = true;

        // With no scheduler, onStartupCheck runs at once on the main thread during subscribe. Its
        // value is passed to logValue, and errors are logged.
        Observable.create(this::onStartupCheck)
                .subscribe(MainActivity::logValue, Logger::error);
    }

    private static void logValue(Boolean value) throws Exception {
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);

        // Entering PiP turns auto-hide off and hides the controls. If nothing is playing, the
        // video view is brought forward.
        if (isInPictureInPictureMode) {
            setAutoHide(false);
            currentPlayer().setPipMode(true);

            if (!currentPlayer().isPlaying()) {
                viewSwitcher.getVideoView().ifPresent(View::bringToFront);
            }
        } else {
            // On leaving PiP, a stopped player brings the video view forward, and any other player
            // brings the player frame forward.
            setAutoHide(true);
            currentPlayer().setPipMode(false);

            if (currentPlayer().isStopped()) {
                viewSwitcher.getVideoView().ifPresent(View::bringToFront);
            } else {
                viewSwitcher.getPlayerFrame().ifPresent(View::bringToFront);
            }
        }
    }

    /**
     * Turning auto-hide off also hides the controls at once. Turning it on only lets a later touch
     * show them.
     */
    private void setAutoHide(boolean enable) {
        autoHideControls = enable;

        if (!autoHideControls) {
            ControlsManager.getInstance().setVisible(false);
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    private boolean isInPipMode() {
        if (isInPictureInPictureMode()) {
            return true;
        }
        return false;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onPause() {
        super.onPause();

        // On API 24 and above, a pause that is already in PiP, or that enters it, returns early.
        // lifecycleHelper then keeps running, playback is not paused, and isResumed stays true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (isInPipMode()) {
                return;
            } else if (profile.isPipModeOnPause()) {
                try {
                    enterPictureInPictureMode();
                    return;
                } catch (IllegalStateException e) {
                    Logger.logWarning("PiP mode is not supported by this device");
                    return;
                }
            }
        }
        lifecycleHelper.dispose();

        if (settings.getPreferences().getPauseMediaInBackground()) {
            long playbackPosition = currentPlayer().getPosition();
            long playbackDuration = currentPlayer().getDuration();
            long resumeTime;

            // Sets a point 5 s before the current position. For example, duration 60000 and
            // position 30000 give 25000. Duration 60000 and position 57000 fall within the last 5
            // s and give 0. Position 3000 gives -2000, which is not stored, so the earlier value
            // stays.
            if (playbackDuration - playbackPosition < 5000) {
                resumeTime = 0;
            } else {
                resumeTime = playbackPosition - 5000;
            }
            currentPlayer().pause();

            if (resumeTime >= 0) {
                ((DbProfile) settings.getUser()).video_resume_time = resumeTime;
            }
        }
        isResumed = false;

        // Only a finishing activity drops the ControlsManager back-reference, removes the router
        // callback, releases UiUtils and unbinds the UPnP service.
        if (isFinishing()) {
            ControlsManager.getInstance().activity = null;

            // Unregister the route callback
            RouteManager router = mediaRouter;
            RouteManager.Callback callback = mediaRouterCallback;
            // A null callback throws. findCallbackRecord returns a negative index when the
            // callback is not recorded, and then nothing is removed or updated.
            if (callback == null) {
                throw new IllegalArgumentException("callback must not be null");
            }
            RouteManager.checkCallingThread();
            int index = router.findCallbackRecord(callback);
            if (index >= 0) {
                router.callbackRecords.remove(index);
                RouteManager.globalRouter.updateDiscoveryRequest();
            }

            try {
                UiUtils.release();
            } catch (NoClassDefFoundError e) {
            }
            getApplicationContext().unbindService(upnpConnection.getServiceConnection());
        }
    }

    /**
     * Each receiver is unregistered in its own try. unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered, which can happen because
     * registration runs on a background thread. One failure then does not skip the others.
     */
    @Override
    public void onDestroy() {
        audioManager = null;

        currentPlayer().release();

        try {
            unregisterReceiver(usbReceiver);
        } catch (Exception e) {
            Logger.error(e);
        }

        try {
            unregisterReceiver((BroadcastReceiver) mediaMountReceiver);
        } catch (Exception e) {
            Logger.error(e);
        }

        try {
            unregisterReceiver(configReceiver);
        } catch (Exception e) {
            Logger.error(e);
        }

        try {
            // Tells the backup service that app data changed, so the next backup pass includes it.
            new BackupManager(getApplicationContext()).dataChanged();
        } catch (Exception e) {
            Logger.error(e);
        }
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the local intent object gets the reorder flag. getIntent still returns the original
        // intent.
        intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        String action = intent.getStringExtra("action");

        // An "init" action extra resets the current player and reruns startup.
        if ("init".equals(action)) {
            currentPlayer().reset();
            startupTask.start();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN decides whether the controls show. All other touch events go straight
        // to touchSubject, and every event still reaches super.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ControlsManager controlsManager = ControlsManager.getInstance();
            boolean fromTouchScreen = event.getToolType(0) == MotionEvent.TOOL_TYPE_FINGER;
            // && binds tighter than ||, so this means (finger and network type not 2) or
            // forceTouchInput. A finger press with network type 2 therefore takes the else branch
            // unless forceTouchInput is set.
            boolean enableControls = fromTouchScreen && UiUtils.getNetworkType(this) != 2 || forceTouchInput;

            if (enableControls) {
                boolean forward = false;

                // A press inside the visible controls bar is not forwarded. For example, with a
                // measured height of 120, y 50 stays with the controls, while y 300 is forwarded
                // and can reveal them.
                if (binding.controlsContainer.controlsView.getVisibility() == View.VISIBLE) {
                    float y = event.getY();
                    int height = binding.controlsContainer.controlsView.getMeasuredHeight();

                    forward = !(y > 0 && y < height);
                } else {
                    forward = true;
                }

                if (forward) {
                    touchSubject.onNext(event);
                }
                if (forward && controlsManager.isEnabled() && autoHideControls) {
                    controlsManager.setVisible(true);
                }
            } else {
                // For a non-touch press with the primary button, a key is sent to the web view's
                // input handler. The controls then show for 3000 ms if enabled.
                if (event.getButtonState() == MotionEvent.BUTTON_PRIMARY) {
                    videoPlayer.getInputHandlers().ifPresent(MainActivity::sendBackKey);
                }

                if (controlsManager.isEnabled()) {
                    controlsManager.setVisibleFor(3000L);
                }
            }
        } else {
            touchSubject.onNext(event);
        }
        return super.dispatchTouchEvent(event);
    }

    private static void sendBackKey(InputHandler target) {
        target.press(KeyEvent.KEYCODE_ENTER);
    }

    /**
     * The manager hides only when it reports being shown, but the overlay is hidden in either
     * case.
     */
    public void hideControls() {
        if (ControlsManager.getInstance().shown) {
            ControlsManager.getInstance().hide();
        }
        primaryControls.hideOverlay();
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        super.onPanelClosed(featureId, menu);
    }

    // Temporarily report a large screen size while opening the menu on bigger screens
    @Override
    public void openOptionsMenu() {
        super.openOptionsMenu();
        Configuration configuration = getResources().getConfiguration();
        // Only the size bits of screenLayout are compared, so any size above LARGE, such as
        // XLARGE, is reported as LARGE while the menu opens. The original value is then restored.
        if ((configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) > Configuration.SCREENLAYOUT_SIZE_LARGE) {
            final int originalScreenLayout = configuration.screenLayout;
            configuration.screenLayout = Configuration.SCREENLAYOUT_SIZE_LARGE;
            super.openOptionsMenu();
            configuration.screenLayout = originalScreenLayout;
        } else {
            super.openOptionsMenu();
        }
    }

    /**
     * onPostCreate runs after onStart, so drawerToggle, created in the first onStart, exists here.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state.
        drawerToggle.syncState();
    }

    public void showNavigation() {
        binding.drawerLayout.openDrawer(binding.channelList);
    }

    public FrameLayout getPlayerFrame() {
        return binding.content.playerFrame;
    }

    /**
     * The previous controls are stopped before the switch. An unknown mode is logged, and the
     * stopped controls stay current. Either way the controls end visible and reset.
     */
    public void setControlsMode(int mode) {
        controlsMode = mode;

        ActionHandler currentControls = ControlsManager.getInstance().currentControls;

        if (currentControls != null) {
            currentControls.onStop();
        }

        switch (mode) {
            case CONTROLS_MODE_CHANNELS:
                ControlsManager.getInstance().currentControls = primaryControls;
                break;
            case CONTROLS_MODE_PROFILES:
                ControlsManager.getInstance().currentControls = secondaryControls;
                break;
            default:
                Logger.error("Incorrect controls mode: %d", mode);
                break;
        }
        ControlsManager.getInstance().setVisible(true);
        ControlsManager.getInstance().reset();
    }

    public View getVideoView() {
        return binding.content.videoContainer.videoView;
    }

    /**
     * Packs the request code and the grant flag from PermissionHelper.isGranted into one
     * PositionState. loadSource filters for it through permissionSubject.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean granted = PermissionHelper.isGranted(grantResults);

        permissionSubject.onNext(new PositionState(requestCode, granted));
    }

    /**
     * Emits true only when the status check returns 0. It always completes, so the subscriber in
     * onResume receives at most one value.
     */
    private void onStartupCheck(ObservableEmitter<Boolean> emitter) throws Exception {
        if (StatusChecker.getInstance().check(this) == 0) {
            emitter.onNext(Boolean.TRUE);
        }
        emitter.onComplete();
    }

    /**
     * Receiver for configuration change broadcasts.
     */
    public final class ConfigurationReceiver extends BroadcastReceiver {
        protected ConfigurationReceiver() {
        }

        @Override
        @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
        public void onReceive(Context context, Intent intent) {
        }
    }

    /**
     * A click on any channel-list row calls showNavigation, which opens the drawer holding that
     * list.
     */
    final class ItemClickListener implements AdapterView.OnItemClickListener {
        private ItemClickListener() {
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            showNavigation();
        }
    }

    /**
     * Created once in onStart and removed from the router's records in onPause when the activity
     * finishes. A connection shows a short message.
     */
    final class ChromecastCallback extends RouteManager.Callback {
        private ChromecastCallback() {
        }

        @Override
        public void onConnect() {
            UiUtils.showMessage(MainActivity.this, "Chromecast connect");
        }

        @Override
        public void onRouteSelected(RouteManager.RouteInfo info) {
        }
    }
}
