/*
 * Builds the app's object graph by wiring providers by hand. The builder validates its inputs, and
 * the constructor runs initialize() once, which assigns each provider field in dependency order so
 * that later fields can take earlier ones as arguments. Most providers are wrapped in
 * DoubleCheck.provider, which caches the first result, so getters and inject methods share one
 * instance per type for the life of the component. Getters return objects through those providers,
 * and inject methods copy them into fields of framework classes and adapters.
 */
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
  /**
   * Wraps the builder's context; the providers below that need a Context read it from here.
   */
  private Provider<Context> contextProvider;

  private StringResourceFactory stringResourceProvider;

  /**
   * Holds the builder's themeId. The analytics tracker factory receives it as its versionCode
   * argument.
   */
  private Provider<Integer> themeIdProvider;

  private GoogleAnalyticsTrackerFactory googleAnalyticsTrackerProvider;

  private Provider<AnalyticsTracker> analyticsTrackerProvider;

  private Provider<Playlist> playlistProvider;

  private Provider<AppPreferences> preferencesProvider;

  private Provider<AccountStore> accountStoreFactory;

  private Provider<AccountStore> accountStoreProvider;

  private Provider<ChannelPlayerChoiceFactory> channelPlayerChoiceFactoryProvider;

  private Provider<PlayerManager> playerManagerProvider;

  private Provider<AppSettingsEntity> appSettingsProvider;

  /**
   * Builds a new ExtendedWebViewManagerImpl on each get(); it is read only to create the cached
   * extendedWebViewManagerProvider.
   */
  private Provider<ExtendedWebViewManager> extendedWebViewManagerFactory;

  private Provider<ExtendedWebViewManager> extendedWebViewManagerProvider;
  private Provider<RemoteControlManager> remoteControlManagerProvider;

  private Provider<ActivityController> activityControllerProvider;

  private Provider<ItemsSource> itemsSourceProvider;

  private Provider<UpnpHolder> upnpHolderProvider;

  private Provider<TextReader> textReaderProvider;

  private Provider<SettingsNavigator> settingsNavigatorProvider;

  private Provider<StreamSession> streamSessionProvider;

  private Provider<PlayerSettingsImpl> playerSettingsProvider;

  /**
   * Plain reference from the builder, returned by getApp and injectMainActivity without a
   * provider.
   */
  private App app;

  private Provider<NetworkInfoProvider> networkInfoProviderProvider;

  private Provider<ConfigProvider> configProviderProvider;

  /**
   * Not cached, so each get() builds a new Retrofit client; it is read only inside
   * updateCheckerProvider, whose DoubleCheck limits that to one call.
   */
  private ApiServiceFactory apiServiceProvider;

  private Provider<UpdateChecker> updateCheckerProvider;

  /**
   * Private; only Builder.build() creates instances, after validating its inputs.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Lambdas read provider fields from this at call time, so their order is free. Factory objects
   * receive the field values at assignment, so a provider passed before it is assigned would
   * arrive as null.
   */
  private void initialize(final Builder builder) {
    this.contextProvider = InstanceFactory.create(builder.context);
    // Kept unwrapped and passed directly to the tracker factory, so every
    // GoogleAnalyticsTrackerFactory.get() call reads the string resource again.
    this.stringResourceProvider = new StringResourceFactory(builder.stringResourceModule, contextProvider);
    this.themeIdProvider = InstanceFactory.create(builder.themeId);
    // themeIdProvider fills the factory's versionCode slot, so the integer set in withDefaults
    // reaches analytics.newTracker.
    this.googleAnalyticsTrackerProvider =
        new GoogleAnalyticsTrackerFactory(stringResourceProvider, contextProvider, themeIdProvider);

    // The factory is wrapped with DoubleCheck.provider. Injections use this wrapped provider, not the factory
    // itself.
    this.analyticsTrackerProvider = DoubleCheck.provider(googleAnalyticsTrackerProvider);
    this.playlistProvider = DoubleCheck.provider(PlaylistFactory.getInstance());
    // One AppPreferences per component, shared by getPreferences and every inject method that sets
    // a database, session or profileRepository field.
    this.preferencesProvider = DoubleCheck.provider(() -> new AppPreferences(contextProvider.get()));
    this.accountStoreFactory = () -> new AccountStore(contextProvider.get(), preferencesProvider.get());
    // Every consumer below receives accountStoreProvider. The unwrapped accountStoreFactory is
    // used only on this line.
    this.accountStoreProvider = DoubleCheck.provider(accountStoreFactory);
    // Fixed value: each get() returns PROFILE_CHANNELS.
    this.channelPlayerChoiceFactoryProvider = InstanceFactory.create(ChannelPlayerChoiceFactory.PROFILE_CHANNELS);
    // The (Provider) casts are raw-type casts that the compiler does not check, so a type mismatch
    // would only show up as a ClassCastException at runtime.
    // Depends on the playlist, account store, channel player choice and preferences providers, so all four
    // must be assigned before this line.
    this.playerManagerProvider =
        DoubleCheck.provider(
            PlayerManagerFactory.create(
                contextProvider,
                playlistProvider,
                (Provider) accountStoreProvider,
                (Provider) channelPlayerChoiceFactoryProvider,
                (Provider) preferencesProvider));

    // Built from the account store, so accountStoreProvider must already be assigned.
    this.appSettingsProvider =
        DoubleCheck.provider(new DeviceSettingsFactory(builder.stringResourceModule, accountStoreProvider));
    this.extendedWebViewManagerFactory = () -> new ExtendedWebViewManagerImpl(contextProvider.get(), accountStoreProvider.get());
    this.extendedWebViewManagerProvider = DoubleCheck.provider(extendedWebViewManagerFactory);
    // Receives the cached account store and web view manager providers, so the remote control
    // manager shares those instances with other consumers.
    this.remoteControlManagerProvider =
        DoubleCheck.provider(new RemoteControlManagerFactory(accountStoreProvider, extendedWebViewManagerProvider));

    // These three build their objects with no-arg constructors on first get().
    this.activityControllerProvider = DoubleCheck.provider(ActivityController::new);
    this.itemsSourceProvider = DoubleCheck.provider(ItemsSource::new);
    this.upnpHolderProvider = DoubleCheck.provider(UpnpHolder::new);
    // Supplies an empty anonymous TextReader, created once on first get().
    this.textReaderProvider = DoubleCheck.provider(() -> new TextReader() {});
    // settingsNavigatorProvider takes textReaderProvider, so it is assigned first.
    this.settingsNavigatorProvider = DoubleCheck.provider(new SettingsNavigatorFactory(contextProvider, (Provider) textReaderProvider));
    this.streamSessionProvider = DoubleCheck.provider(StreamSession::new);
    this.playerSettingsProvider = DoubleCheck.provider(PlayerSettingsFactory.getInstance());
    this.app = builder.app;

    this.networkInfoProviderProvider = DoubleCheck.provider(() -> new NetworkInfoProvider(contextProvider.get()));
    this.configProviderProvider = DoubleCheck.provider(ConfigProviderFactory.getInstance());
    this.apiServiceProvider = new ApiServiceFactory(new NetworkModule(), contextProvider);
    // Built on first request. At that moment the API client is created, reading the base URL
    // preference once for the checker's lifetime.
    this.updateCheckerProvider = DoubleCheck.provider(() -> new UpdateChecker((ApiService) apiServiceProvider.get(),
        preferencesProvider.get(), accountStoreProvider.get()));
  }

  @Override
  public EntityStore getPreferences() {
    // The cached AppPreferences, returned as an EntityStore.
    return preferencesProvider.get();
  }

  @Override
  public NetworkInfoProvider getNetworkInfoProvider() {
    return networkInfoProviderProvider.get();
  }

  @Override
  public UiController getUiController() {
    // The UI controller is the cached SettingsNavigator.
    return settingsNavigatorProvider.get();
  }

  @Override
  public ActivityController getActivityController() {
    return activityControllerProvider.get();
  }

  @Override
  public ExtendedWebViewManager getExtendedWebViewManager() {
    return extendedWebViewManagerProvider.get();
  }

  @Override
  public ItemsSource getItemsSource() {
    return itemsSourceProvider.get();
  }

  @Override
  public UpnpHolder getUpnpHolder() {
    return upnpHolderProvider.get();
  }

  @Override
  public PlayerSettings getPlayerSettings() {
    return playerSettingsProvider.get();
  }

  @Override
  public AccountStore getAccountStore() {
    return accountStoreProvider.get();
  }

  @Override
  public ConfigProvider getConfigProvider() {
    return configProviderProvider.get();
  }

  @Override
  public PlayerHost getPlayerHost() {
    // The cached PlayerManager serves as the PlayerHost; MainActivity.playerManager gets this same
    // object.
    return playerManagerProvider.get();
  }

  @Override
  public AppSettingsEntity getDeviceSettings() {
    return appSettingsProvider.get();
  }

  @Override
  public RemoteControlSettings getRemoteControlSettings() {
    // Same instance as getDeviceSettings, viewed through the RemoteControlSettings type.
    return appSettingsProvider.get();
  }

  @Override
  public ChannelPlayerChoiceFactory getChannelPlayerChoiceFactory() {
    // Always PROFILE_CHANNELS, the value fixed in initialize().
    return channelPlayerChoiceFactoryProvider.get();
  }

  @Override
  public App getApp() {
    return app;
  }

  @Override
  public void injectApp(App app) {
    // The first get() creates the GoogleAnalyticsTracker; MainActivity.castController later
    // receives this same instance.
    app.bootstrap = analyticsTrackerProvider.get();
  }

  @Override
  public void injectMainActivity(MainActivity activity) {
    // Every field is resolved at call time through get(). Call this after build() and before the
    // activity reads its fields.
    activity.playerManager = playerManagerProvider.get();
    // These fields receive the same cached instances the getters return; for example,
    // activity.settings is the object that getAccountStore returns.
    activity.profile = appSettingsProvider.get();
    activity.settings = accountStoreProvider.get();
    activity.profileRepository = preferencesProvider.get();
    activity.videoPlayer = extendedWebViewManagerProvider.get();
    activity.startupTask = activityControllerProvider.get();
    activity.mediaMountReceiver = itemsSourceProvider.get();
    activity.upnpConnection = upnpHolderProvider.get();
    activity.viewSwitcher = settingsNavigatorProvider.get();
    activity.streamSession = streamSessionProvider.get();
    activity.playbackState = playerSettingsProvider.get();
    activity.app = app;
    activity.castController = analyticsTrackerProvider.get();
    activity.lifecycleHelper = remoteControlManagerProvider.get();
    // The first request builds UpdateChecker and the API client; UpdateSettingsFragment receives
    // the same checker.
    activity.updateChecker = updateCheckerProvider.get();
  }

  @Override
  public void injectAppSettings(AppSettings settings) {
    // Shares the account store and preferences instances that MainActivity holds.
    settings.accountStore = accountStoreProvider.get();
    settings.database = preferencesProvider.get();
  }

  @Override
  public void injectNewKeymapActivity(NewKeymapActivity activity) {
    // The session gets the shared AppPreferences and the presenter gets the shared web view
    // manager, both set through static helpers.
    KeymapActivityInjector.injectSession(activity, preferencesProvider.get());
    KeymapActivityInjector.injectPresenter(activity, extendedWebViewManagerProvider.get());
  }

  @Override
  public void injectTaskSchedulerService(TaskSchedulerService service) {
    service.database = preferencesProvider.get();
  }

  @Override
  public void injectBootReceiver(BootReceiver receiver) {
    // The same device settings instance that MainActivity.profile receives.
    receiver.settings = appSettingsProvider.get();
  }

  @Override
  public void injectProfilesFragment(ProfilesFragment fragment) {
    fragment.database = preferencesProvider.get();
    fragment.preferences = accountStoreProvider.get();
  }

  @Override
  public void injectCommonSettingsFragment(CommonSettingsFragment fragment) {
    // rcSettings gets the RemoteControlManager that MainActivity.lifecycleHelper also holds.
    fragment.rcSettings = remoteControlManagerProvider.get();
    fragment.database = preferencesProvider.get();
    fragment.preferences = accountStoreProvider.get();
  }

  @Override
  public void injectProfileListAdapter(ProfileListAdapter adapter) {
    adapter.accountStore = accountStoreProvider.get();
    adapter.profileRepository = preferencesProvider.get();
  }

  @Override
  public void injectUpdateSettingsFragment(UpdateSettingsFragment fragment) {
    // The same checker instance MainActivity.updateChecker holds.
    fragment.updateChecker = updateCheckerProvider.get();
    fragment.preferences = accountStoreProvider.get();
  }

  @Override
  public void injectKeyMapAdapter(KeyMapAdapter keyMapAdapter) {
    // Session gets the shared AppPreferences through a static helper.
    KeyMapAdapterInjector.injectSession(keyMapAdapter, preferencesProvider.get());
  }

  /**
   * Collects inputs for build(). Only app, context and withDefaults set fields.
   */
  static final class Builder implements AppComponent.Builder {
    /**
     * No setter assigns this, so build() always creates a fresh AppModule.
     */
    private AppModule stringResourceModule;

    private Context context;

    private App app;

    private Integer themeId;

    private Builder() {}

    /**
     * Checks run in order: context, then app, then themeId. For example, calling only context(...)
     * and app(...) fails with "java.lang.Integer must be set".
     */
    @Override
    public AppComponent build() {
      if (stringResourceModule == null) {
        this.stringResourceModule = new AppModule();
      }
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
      // Sets the fixed theme id integer; without this call, build() throws.
      this.themeId = Preconditions.checkNotNull(Integer.valueOf(2132017154));
      return this;
    }

    @Override
    public AppComponent.Builder app(App app) {
      // checkNotNull throws NullPointerException at once on null, before build() runs.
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
