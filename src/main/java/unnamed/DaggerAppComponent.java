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

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Component implementation. All providers are created once in initialize(). Later getters and
 * injections only call get() on them, so objects are resolved when requested, not at build time.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<Context> contextProvider;

  private StringResourceFactory stringResourceProvider;

  private Provider<Integer> themeIdProvider;

  private GoogleAnalyticsTrackerFactory googleAnalyticsTrackerProvider;

  private Provider<AnalyticsTracker> analyticsTrackerProvider;

  private Provider<Playlist> playlistProvider;

  private Provider<AppPreferences> preferencesProvider;

  private Provider<AccountStore> profileStoreProvider;

  private Provider<AccountStore> profileStoreProvider2;

  private Provider<ChannelPlayerChoiceFactory> dateTimeProvider;

  private Provider<PlayerManager> playlistStoreProvider;

  private Provider<AppSettingsEntity> settingsStoreProvider;

  private Provider<ExtendedWebViewManager> webViewFactoryProvider;

  private Provider<ExtendedWebViewManager> webViewFactoryProvider2;
  private Provider<RemoteControlManager> remoteControlSettingsProvider;

  private Provider<ActivityController> cacheManagerProvider;

  private Provider<ItemsSource> httpClientProvider;

  private Provider<UpnpHolder> channelStoreProvider;

  private Provider<TextReader> settingsDependencyProvider;

  private Provider<SettingsNavigator> fileStoreProvider;

  private Provider<StreamSession> profileLoaderProvider;

  private Provider<PlayerSettingsImpl> epgRepositoryProvider;

  private App app;

  private Provider<NetworkInfoProvider> bootstrapProvider;

  private Provider<ConfigProvider> itvManagerProvider;

  private ApiServiceFactory apiServiceProvider;

  private Provider<UpdateChecker> updateCheckerProvider;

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
    this.contextProvider = InstanceFactory.create(builder.context);
    // Kept unwrapped and passed directly to the tracker factory, so every
    // GoogleAnalyticsTrackerFactory.get() call reads the string resource again.
    this.stringResourceProvider = new StringResourceFactory(builder.stringResourceModule, contextProvider);
    // themeId is required: build() throws without it, and withDefaults() is its only setter.
    this.themeIdProvider = InstanceFactory.create(builder.themeId);
    this.googleAnalyticsTrackerProvider =
        new GoogleAnalyticsTrackerFactory(stringResourceProvider, contextProvider, themeIdProvider);

    // The factory is wrapped with DoubleCheck.provider. Injections use this wrapped provider, not the factory
    // itself.
    this.analyticsTrackerProvider = DoubleCheck.provider(googleAnalyticsTrackerProvider);
    this.playlistProvider = DoubleCheck.provider(PlaylistFactory.getInstance());
    this.preferencesProvider = DoubleCheck.provider(() -> new AppPreferences(contextProvider.get()));
    this.profileStoreProvider = () -> new AccountStore(contextProvider.get(), preferencesProvider.get());
    // Every consumer below receives profileStoreProvider2. The unwrapped profileStoreProvider is
    // used only on this line.
    this.profileStoreProvider2 = DoubleCheck.provider(profileStoreProvider);
    this.dateTimeProvider = InstanceFactory.create(ChannelPlayerChoiceFactory.PROFILE_CHANNELS);
    // The (Provider) casts are raw-type casts that the compiler does not check, so a type mismatch
    // would only show up as a ClassCastException at runtime.
    // Depends on the playlist, profile store, date-time and preferences providers, so all four
    // must be assigned before this line.
    this.playlistStoreProvider =
        DoubleCheck.provider(
            PlayerManagerFactory.create(
                contextProvider,
                playlistProvider,
                (Provider) profileStoreProvider2,
                (Provider) dateTimeProvider,
                (Provider) preferencesProvider));

    // Built from the profile store, so profileStoreProvider2 must already be assigned.
    this.settingsStoreProvider =
        DoubleCheck.provider(new DeviceSettingsFactory(builder.stringResourceModule, profileStoreProvider2));
    this.webViewFactoryProvider = () -> new ExtendedWebViewManagerImpl(contextProvider.get(), profileStoreProvider2.get());
    this.webViewFactoryProvider2 = DoubleCheck.provider(webViewFactoryProvider);
    this.remoteControlSettingsProvider =
        DoubleCheck.provider(new RemoteControlManagerFactory(profileStoreProvider2, webViewFactoryProvider2));

    this.cacheManagerProvider = DoubleCheck.provider(ActivityController::new);
    this.httpClientProvider = DoubleCheck.provider(ItemsSource::new);
    this.channelStoreProvider = DoubleCheck.provider(UpnpHolder::new);
    this.settingsDependencyProvider = DoubleCheck.provider(() -> new TextReader() {});
    // fileStoreProvider takes settingsDependencyProvider, so it is assigned first.
    this.fileStoreProvider = DoubleCheck.provider(new SettingsNavigatorFactory(contextProvider, (Provider) settingsDependencyProvider));
    this.profileLoaderProvider = DoubleCheck.provider(StreamSession::new);
    this.epgRepositoryProvider = DoubleCheck.provider(PlayerSettingsFactory.getInstance());
    // The instance itself is stored. getApp() and the injections hand out exactly the object given
    // to Builder.app().
    this.app = builder.app;

    this.bootstrapProvider = DoubleCheck.provider(() -> new NetworkInfoProvider(contextProvider.get()));
    this.itvManagerProvider = DoubleCheck.provider(ConfigProviderFactory.getInstance());
    this.apiServiceProvider = new ApiServiceFactory(new NetworkModule(), contextProvider);
    this.updateCheckerProvider = DoubleCheck.provider(() -> new UpdateChecker((ApiService) apiServiceProvider.get(),
        preferencesProvider.get(), profileStoreProvider2.get()));
  }

  @Override
  public EntityStore getPreferences() {
    return preferencesProvider.get();
  }

  @Override
  public NetworkInfoProvider getNetworkInfoProvider() {
    return bootstrapProvider.get();
  }

  @Override
  public UiController getUiController() {
    return fileStoreProvider.get();
  }

  @Override
  public ActivityController getActivityController() {
    return cacheManagerProvider.get();
  }

  @Override
  public ExtendedWebViewManager getExtendedWebViewManager() {
    return webViewFactoryProvider2.get();
  }

  @Override
  public ItemsSource getItemsSource() {
    return httpClientProvider.get();
  }

  @Override
  public UpnpHolder getUpnpHolder() {
    return channelStoreProvider.get();
  }

  @Override
  public PlayerSettings getPlayerSettings() {
    return epgRepositoryProvider.get();
  }

  @Override
  public AccountStore getAccountStore() {
    return profileStoreProvider2.get();
  }

  @Override
  public ConfigProvider getConfigProvider() {
    return itvManagerProvider.get();
  }

  @Override
  public PlayerHost getPlayerHost() {
    return playlistStoreProvider.get();
  }

  @Override
  public AppSettingsEntity getDeviceSettings() {
    return settingsStoreProvider.get();
  }

  @Override
  public RemoteControlSettings getRemoteControlSettings() {
    return settingsStoreProvider.get();
  }

  @Override
  public ChannelPlayerChoiceFactory getChannelPlayerChoiceFactory() {
    return dateTimeProvider.get();
  }

  @Override
  public App getApp() {
    return app;
  }

  @Override
  public void injectApp(App app) {
    // The analytics tracker goes into the App field named bootstrap.
    app.bootstrap = analyticsTrackerProvider.get();
  }

  @Override
  public void injectMainActivity(MainActivity activity) {
    // Every field is resolved at call time through get(). Call this after build() and before the
    // activity reads its fields.
    activity.playerManager = playlistStoreProvider.get();
    activity.profile = settingsStoreProvider.get();
    activity.settings = profileStoreProvider2.get();
    activity.profileRepository = preferencesProvider.get();
    activity.videoPlayer = webViewFactoryProvider2.get();
    activity.startupTask = cacheManagerProvider.get();
    activity.mediaMountReceiver = httpClientProvider.get();
    activity.upnpConnection = channelStoreProvider.get();
    activity.viewSwitcher = fileStoreProvider.get();
    activity.streamSession = profileLoaderProvider.get();
    activity.playbackState = epgRepositoryProvider.get();
    // The App instance is passed directly, not through a provider.
    activity.app = app;
    activity.castController = analyticsTrackerProvider.get();
    activity.lifecycleHelper = remoteControlSettingsProvider.get();
    activity.updateChecker = updateCheckerProvider.get();
  }

  @Override
  public void injectAppSettings(AppSettings settings) {
    settings.accountStore = profileStoreProvider2.get();
    settings.database = preferencesProvider.get();
  }

  @Override
  public void injectNewKeymapActivity(NewKeymapActivity activity) {
    KeymapActivityInjector.injectSession(activity, preferencesProvider.get());
    KeymapActivityInjector.injectPresenter(activity, webViewFactoryProvider2.get());
  }

  @Override
  public void injectTaskSchedulerService(TaskSchedulerService service) {
    service.database = preferencesProvider.get();
  }

  @Override
  public void injectBootReceiver(BootReceiver receiver) {
    receiver.settings = settingsStoreProvider.get();
  }

  @Override
  public void injectProfilesFragment(ProfilesFragment fragment) {
    fragment.database = preferencesProvider.get();
    fragment.preferences = profileStoreProvider2.get();
  }

  @Override
  public void injectCommonSettingsFragment(CommonSettingsFragment fragment) {
    fragment.rcSettings = remoteControlSettingsProvider.get();
    fragment.database = preferencesProvider.get();
    fragment.preferences = profileStoreProvider2.get();
  }

  @Override
  public void injectProfileListAdapter(ProfileListAdapter adapter) {
    adapter.accountStore = profileStoreProvider2.get();
    adapter.profileRepository = preferencesProvider.get();
  }

  @Override
  public void injectUpdateSettingsFragment(UpdateSettingsFragment fragment) {
    fragment.updateChecker = updateCheckerProvider.get();
    fragment.preferences = profileStoreProvider2.get();
  }

  @Override
  public void injectKeyMapAdapter(KeyMapAdapter keyMapAdapter) {
    KeyMapAdapterInjector.injectSession(keyMapAdapter, preferencesProvider.get());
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
      this.themeId = Preconditions.checkNotNull(Integer.valueOf(2132017154));
      return this;
    }

    @Override
    public AppComponent.Builder app(App app) {
      this.app = Preconditions.checkNotNull(app);
      return this;
    }

    @Override
    public AppComponent.Builder context(Context context) {
      this.context = Preconditions.checkNotNull(context);
      return this;
    }
  }
}
