package unnamed;

import android.content.Context;

import com.telvovia.stbemu.App;
import com.telvovia.stbemu.activities.AppSettings;
import com.telvovia.stbemu.activities.MainActivity;
import com.telvovia.stbemu.keymap.NewKeymapActivity;
import com.telvovia.stbemu.prefs.fragments.CommonSettingsFragment;
import com.telvovia.stbemu.prefs.fragments.ProfilesFragment;
import com.telvovia.stbemu.prefs.fragments.UpdateSettingsFragment;
import com.telvovia.stbemu.receiver.BootReceiver;
import com.telvovia.stbemu.services.TaskSchedulerService;

/**
 * Component implementation. All providers are created once in initialize(). Later getters and
 * injections only call b() on them, so objects are resolved when requested, not at build time.
 */
public final class DaggerAppComponent implements AppComponent {
  private dhh<Context> contextProvider;

  private StringResourceFactory stringResourceProvider;

  private dhh<Integer> themeIdProvider;

  private GoogleAnalyticsTrackerFactory googleAnalyticsTrackerProvider;

  private dhh<AnalyticsTracker> analyticsTrackerProvider;

  private dhh<Playlist> playlistProvider;

  private dhh<AppPreferences> preferencesProvider;

  private dhh<AccountStore> profileStoreProvider;

  private dhh<AccountStore> profileStoreProvider2;

  private dhh<DeviceFactory> dateTimeProvider;

  private dhh<PlayerManager> playlistStoreProvider;

  private dhh<DeviceSettings> settingsStoreProvider;

  private dhh<ExtendedWebViewManager> webViewFactoryProvider;

  private dhh<ExtendedWebViewManager> webViewFactoryProvider2;
  private dhh<RemoteControlManager> remoteControlSettingsProvider;

  private dhh<ActivityController> cacheManagerProvider;

  private dhh<ItemsSource> httpClientProvider;

  private dhh<UpnpHolder> channelStoreProvider;

  private dhh<TextReader> settingsDependencyProvider;

  private dhh<SettingsNavigator> fileStoreProvider;

  private dhh<StreamSession> profileLoaderProvider;

  private dhh<PlayerSettingsImpl> epgRepositoryProvider;

  private App app;

  private dhh<NetworkInfoProvider> bootstrapProvider;

  private dhh<ConfigProvider> itvManagerProvider;

  private ApiServiceFactory apiServiceProvider;

  private dhh<UpdateChecker> updateCheckerProvider;

  /**
   * Reachable only through Builder.build(), after the required inputs have been checked.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each factory captures provider fields assigned above it. Moving an assignment
   * below its first use would pass null into that factory.
   */
  private void initialize(final Builder builder) {
    // The context comes straight from the builder, and build() has already rejected a null one.
    this.contextProvider = cxj.a(builder.context);
    // Kept unwrapped and passed directly to the tracker factory, so every
    // GoogleAnalyticsTrackerFactory.b() call reads the string resource again.
    this.stringResourceProvider = new StringResourceFactory(builder.stringResourceModule, contextProvider);
    // themeId is required: build() throws without it, and withDefaults() is its only setter.
    this.themeIdProvider = cxj.a(builder.themeId);
    this.googleAnalyticsTrackerProvider =
        new GoogleAnalyticsTrackerFactory(stringResourceProvider, contextProvider, themeIdProvider);

    // The factory is wrapped with cxh.a. Injections use this wrapped provider, not the factory
    // itself.
    this.analyticsTrackerProvider = cxh.a(googleAnalyticsTrackerProvider);
    this.playlistProvider = cxh.a(PlaylistFactory.getInstance());
    this.preferencesProvider = cxh.a(() -> new AppPreferences(contextProvider.b()));
    this.profileStoreProvider = () -> new AccountStore(contextProvider.b(), preferencesProvider.b());
    // Every consumer below receives profileStoreProvider2. The unwrapped profileStoreProvider is
    // used only on this line.
    this.profileStoreProvider2 = cxh.a(profileStoreProvider);
    this.dateTimeProvider = cxj.a(DeviceFactory.PROFILE_CHANNELS);
    // The (dhh) casts are raw-type casts that the compiler does not check, so a type mismatch
    // would only show up as a ClassCastException at runtime.
    // Depends on the playlist, profile store, date-time and preferences providers, so all four
    // must be assigned before this line.
    this.playlistStoreProvider =
        cxh.a(
            PlayerManagerFactory.create(
                contextProvider,
                playlistProvider,
                (dhh) profileStoreProvider2,
                (dhh) dateTimeProvider,
                (dhh) preferencesProvider));

    // Built from the profile store, so profileStoreProvider2 must already be assigned.
    this.settingsStoreProvider =
        cxh.a(new ConfigFactory2(builder.stringResourceModule, profileStoreProvider2));
    this.webViewFactoryProvider = () -> new ExtendedWebViewManagerImpl(contextProvider.b(), profileStoreProvider2.b());
    this.webViewFactoryProvider2 = cxh.a(webViewFactoryProvider);
    this.remoteControlSettingsProvider =
        cxh.a(new RemoteControlManagerFactory(profileStoreProvider2, webViewFactoryProvider2));

    this.cacheManagerProvider = cxh.a(ActivityController::new);
    this.httpClientProvider = cxh.a(ItemsSource::new);
    this.channelStoreProvider = cxh.a(UpnpHolder::new);
    this.settingsDependencyProvider = cxh.a(() -> new TextReader() {});
    // fileStoreProvider takes settingsDependencyProvider, so it is assigned first.
    this.fileStoreProvider = cxh.a(new SettingsNavigatorFactory(contextProvider, (dhh) settingsDependencyProvider));
    this.profileLoaderProvider = cxh.a(StreamSession::new);
    this.epgRepositoryProvider = cxh.a(PlayerSettingsFactory.getInstance());
    // The instance itself is stored. getApp() and the injections hand out exactly the object given
    // to Builder.app().
    this.app = builder.app;

    this.bootstrapProvider = cxh.a(() -> new NetworkInfoProvider(contextProvider.b()));
    this.itvManagerProvider = cxh.a(ConfigFactory.getInstance());
    this.apiServiceProvider = new ApiServiceFactory(new NetworkModule(), contextProvider);
    this.updateCheckerProvider = cxh.a(() -> new UpdateChecker((ApiService) apiServiceProvider.b(),
        preferencesProvider.b(), profileStoreProvider2.b()));
  }

  @Override
  public DbSession getPreferences() {
    return preferencesProvider.b();
  }

  @Override
  public NetworkInfoProvider getBootstrap() {
    return bootstrapProvider.b();
  }

  @Override
  public UiController getFileStore() {
    return fileStoreProvider.b();
  }

  @Override
  public ActivityController getCacheManager() {
    return cacheManagerProvider.b();
  }

  @Override
  public ExtendedWebViewManager getPageCache() {
    return webViewFactoryProvider2.b();
  }

  @Override
  public ItemsSource getHttpClient() {
    return httpClientProvider.b();
  }

  @Override
  public UpnpHolder getChannelStore() {
    return channelStoreProvider.b();
  }

  @Override
  public PlayerSettings getEpgRepository() {
    return epgRepositoryProvider.b();
  }

  @Override
  public AccountStore getProfileStore() {
    return profileStoreProvider2.b();
  }

  @Override
  public ConfigProvider getPlayerManager() {
    return itvManagerProvider.b();
  }

  @Override
  public PlayerHost getPlaylistStore() {
    return playlistStoreProvider.b();
  }

  @Override
  public DeviceSettings getSettingsStore() {
    return settingsStoreProvider.b();
  }

  @Override
  public Captioned getNetworkHelper() {
    return (Captioned) settingsStoreProvider.b();
  }

  @Override
  public DeviceFactory getTimeProvider() {
    return dateTimeProvider.b();
  }

  @Override
  public App getApp() {
    return app;
  }

  @Override
  public void injectApp(App app) {
    // The analytics tracker goes into the App field named bootstrap.
    app.bootstrap = analyticsTrackerProvider.b();
  }

  @Override
  public void injectMainActivity(MainActivity activity) {
    // Every field is resolved at call time through b(). Call this after build() and before the
    // activity reads its fields.
    activity.playerManager = playlistStoreProvider.b();
    activity.profile = settingsStoreProvider.b();
    activity.settings = profileStoreProvider2.b();
    activity.profileRepository = preferencesProvider.b();
    activity.videoPlayer = webViewFactoryProvider2.b();
    activity.startupTask = cacheManagerProvider.b();
    activity.mediaMountReceiver = httpClientProvider.b();
    activity.upnpConnection = channelStoreProvider.b();
    activity.viewSwitcher = fileStoreProvider.b();
    activity.streamSession = profileLoaderProvider.b();
    activity.playbackState = epgRepositoryProvider.b();
    // The App instance is passed directly, not through a provider.
    activity.app = app;
    activity.castController = analyticsTrackerProvider.b();
    activity.lifecycleHelper = remoteControlSettingsProvider.b();
    activity.dialogFactory = updateCheckerProvider.b();
  }

  @Override
  public void injectAppSettings(AppSettings settings) {
    settings.accountStore = profileStoreProvider2.b();
    settings.database = preferencesProvider.b();
  }

  @Override
  public void injectNewKeymapActivity(NewKeymapActivity activity) {
    KeymapActivityInjector.injectSession(activity, preferencesProvider.b());
    KeymapActivityInjector.injectPresenter(activity, webViewFactoryProvider2.b());
  }

  @Override
  public void injectTaskSchedulerService(TaskSchedulerService service) {
    service.database = preferencesProvider.b();
  }

  @Override
  public void injectBootReceiver(BootReceiver receiver) {
    receiver.settings = settingsStoreProvider.b();
  }

  @Override
  public void injectProfilesFragment(ProfilesFragment fragment) {
    fragment.database = preferencesProvider.b();
    fragment.preferences = profileStoreProvider2.b();
  }

  @Override
  public void injectCommonSettingsFragment(CommonSettingsFragment fragment) {
    fragment.rcSettings = remoteControlSettingsProvider.b();
    fragment.database = preferencesProvider.b();
    fragment.preferences = profileStoreProvider2.b();
  }

  @Override
  public void injectProfileListAdapter(ProfileListAdapter adapter) {
    adapter.deviceIdGenerator = profileStoreProvider2.b();
    adapter.profileRepository = preferencesProvider.b();
  }

  @Override
  public void injectUpdateSettingsFragment(UpdateSettingsFragment fragment) {
    fragment.updateChecker = updateCheckerProvider.b();
    fragment.preferences = profileStoreProvider2.b();
  }

  @Override
  public void injectKeyMapAdapter(KeyMapAdapter keyMapAdapter) {
    KeyMapAdapterInjector.injectSession(keyMapAdapter, preferencesProvider.b());
  }

  /**
   * Collects the inputs for build(). Module instances are optional and get defaults. context, app
   * and themeId are mandatory.
   */
  static final class Builder implements AppComponent.Builder {
    private AppModule stringResourceModule;

    private Context context;

    private App app;

    private Integer themeId;

    private Builder() {}

    /**
     * Modules are created here when absent, so callers never need to supply them.
     */
    @Override
    public AppComponent build() {
      if (stringResourceModule == null) {
        this.stringResourceModule = new AppModule();
      }
      // A missing input fails here with IllegalStateException naming its type, e.g.
      // "android.content.Context must be set".
      if (context == null) {
        throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
      }
      if (app == null) {
        throw new IllegalStateException(App.class.getCanonicalName() + " must be set");
      }
      if (themeId == null) {
        throw new IllegalStateException(Integer.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    @Override
    public AppComponent.Builder withDefaults() {
      // Sets the required themeId to a fixed value. There is no other setter for it.
      this.themeId = cxm.a(Integer.valueOf(2132017154));
      return this;
    }

    @Override
    public AppComponent.Builder app(App app) {
      this.app = cxm.a(app);
      return this;
    }

    @Override
    public AppComponent.Builder context(Context context) {
      this.context = cxm.a(context);
      return this;
    }
  }
}
