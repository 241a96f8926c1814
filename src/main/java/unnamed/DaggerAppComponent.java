package unnamed;

import android.content.Context;

import com.telvovia.stbemu.App;
import com.telvovia.stbemu.activities.AppSettings;
import com.telvovia.stbemu.activities.FirstStartDialogActivity;
import com.telvovia.stbemu.activities.MainActivity;
import com.telvovia.stbemu.gui.fragments.ScreenButtonsFragment;
import com.telvovia.stbemu.gui.menu.AspectRatioActionProvider;
import com.telvovia.stbemu.gui.menu.AudioLanguageActionProvider;
import com.telvovia.stbemu.gui.menu.MediaPlayerActionProvider;
import com.telvovia.stbemu.gui.menu.ProfileListActionProvider;
import com.telvovia.stbemu.gui.menu.SubtitleLanguageActionProvider;
import com.telvovia.stbemu.keymap.NewKeymapActivity;
import com.telvovia.stbemu.prefs.fragments.CommonSettingsFragment;
import com.telvovia.stbemu.prefs.fragments.ProfilesFragment;
import com.telvovia.stbemu.prefs.fragments.UpdateSettingsFragment;
import com.telvovia.stbemu.receiver.BootReceiver;
import com.telvovia.stbemu.services.TaskSchedulerService;
import com.telvovia.stbemu.services.UpdateRecommendationsService;

import java.util.Map;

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

  private AccountStoreFactory profileStoreProvider;

  private dhh<AccountStore> profileStoreProvider2;

  private dhh<DateTimeService> dateTimeProvider;

  private dhh<PlayerManager> playlistStoreProvider;

  private dhh<DeviceSettings> settingsStoreProvider;

  private ExtendedWebViewManagerFactory webViewFactoryProvider;

  private dhh<ExtendedWebViewManager> webViewFactoryProvider2;

  private dhh<RemoteControlManager> remoteControlSettingsProvider;

  private ApiServiceFactory apiServiceProvider;

  private dhh<UpdateChecker> updateCheckerProvider;

  private dhh<CacheManager> cacheManagerProvider;

  private dhh<HttpItemsSource> httpClientProvider;

  private dhh<DefaultChannelStore> channelStoreProvider;

  private dhh<SettingsDependency> settingsDependencyProvider;

  private dhh<SettingsNavigator> fileStoreProvider;

  private dhh<ProfileLoader> profileLoaderProvider;

  private dhh<PlayerSettingsImpl> epgRepositoryProvider;

  private App app;

  private dhh<Map<DeviceModelKey, DeviceModel>> mapOfDeviceModelKeyAndDeviceModelProvider;

  private DeviceModelRegistryFactory mediaPlayerHelperFactoryProvider;

  private dhh<DeviceModelRegistry> mediaPlayerHelperProvider;

  private dhh<SettingsHolder> settingsHolderProvider;

  private dhh<NetworkInfoService> bootstrapProvider;

  private dhh<IntentDispatcher> databaseProvider;

  private dhh<ConfigProvider> itvManagerProvider;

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
    this.preferencesProvider = cxh.a(new AppPreferencesFactory(contextProvider));
    // The (dhh) casts are raw-type casts that the compiler does not check, so a type mismatch
    // would only show up as a ClassCastException at runtime.
    this.profileStoreProvider = new AccountStoreFactory(contextProvider, (dhh) preferencesProvider);
    // Every consumer below receives profileStoreProvider2. The unwrapped profileStoreProvider is
    // used only on this line.
    this.profileStoreProvider2 = cxh.a(profileStoreProvider);
    this.dateTimeProvider = cxh.a(DateTimeServiceFactory.getInstance());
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
    this.webViewFactoryProvider = new ExtendedWebViewManagerFactory(contextProvider, profileStoreProvider2);
    this.webViewFactoryProvider2 = cxh.a(webViewFactoryProvider);
    this.remoteControlSettingsProvider =
        cxh.a(new RemoteControlManagerFactory(profileStoreProvider2, webViewFactoryProvider2));

    // Left unwrapped: each b() on it runs NetworkModule.createApiService() and builds a new
    // client.
    this.apiServiceProvider = new ApiServiceFactory(builder.networkModule);
    // Receives the unwrapped apiServiceProvider, so each of its lookups goes straight to that
    // factory.
    this.updateCheckerProvider =
        cxh.a(new UpdateCheckerFactory(apiServiceProvider, (dhh) preferencesProvider, settingsStoreProvider, profileStoreProvider2));

    this.cacheManagerProvider = cxh.a(CacheManagerFactory.getInstance());
    this.httpClientProvider = cxh.a(HttpItemsSourceFactory.getInstance());
    this.channelStoreProvider = cxh.a(DefaultChannelStoreFactory.getInstance());
    this.settingsDependencyProvider = cxh.a(new SettingsDependencyFactory(contextProvider));
    // Both fileStoreProvider and databaseProvider take settingsDependencyProvider, so it is
    // assigned before either of them.
    this.fileStoreProvider = cxh.a(new SettingsNavigatorFactory(contextProvider, (dhh) settingsDependencyProvider));
    this.profileLoaderProvider =
        cxh.a(
            new ProfileLoaderFactory(
                contextProvider, profileStoreProvider2, analyticsTrackerProvider));
    this.epgRepositoryProvider = cxh.a(PlayerSettingsFactory.getInstance());
    // The instance itself is stored. getApp() and the injections hand out exactly the object given
    // to Builder.app().
    this.app = builder.app;

    // Twenty-one models. The first argument is always "mag". The second groups models into
    // families, e.g. MAG 250, 254, 254W1 and 254W2 all fall under "MAG 25x". The last is a
    // distinct lowercase id for each model.
    cxk.a mapBuilder = cxk.a()
        .a(DeviceModelKeys.create("mag", "MAG 200", "MAG 200", "mag-200"), Mag200Provider.getInstance())
        .a(DeviceModelKeys.create("mag", "MAG 24x", "MAG 245", "mag-245"), Mag245RegistryFactory.getInstance())
        .a(DeviceModelKeys.create("mag", "MAG 24x", "MAG 245D", "mag-245-d"), Mag245UpdatableRegistryFactory.getInstance())
        .a(DeviceModelKeys.create("mag", "MAG 25x", "MAG 250", "mag-250"), Mag250RegistryFactory.getInstance())
        .a(DeviceModelKeys.create("mag", "MAG 25x", "MAG 254", "mag-254"), Mag254RegistryFactory.getInstance())
        .a(DeviceModelKeys.create("mag", "MAG 25x", "MAG 254W1", "mag-254w1"), Mag254W1RegistryFactory.getInstance())
        .a(DeviceModelKeys.create("mag", "MAG 25x", "MAG 254W2", "mag-254w2"), Mag254W2RegistryFactory.getInstance())
        .a(DeviceModelKeys.create("mag", "MAG 255", "MAG 255", "mag-255"), Mag255RegistryFactory.getInstance())
        .a(DeviceModelKeys.create("mag", "MAG 255", "MAG 255W1", "mag-255w1"), Mag255W1RegistryFactory.getInstance())
        .a(DeviceModelKeys.create("mag", "MAG 255", "MAG 255W2", "mag-255w2"), Mag255W2RegistryFactory.getInstance())
        .a(DeviceModelKeys.create("mag", "MAG 256", "MAG 256", "mag-256"), Mag256RegistryFactory.getInstance())
        .a(DeviceModelKeys.create("mag", "MAG 260", "MAG 260", "mag-260"), Mag260RegistryFactory.getInstance())
        .a(DeviceModelKeys.create("mag", "MAG 27x", "MAG 270", "mag-270"), Mag270RegistryFactory.getInstance())
        .a(DeviceModelKeys.create("mag", "MAG 27x", "MAG 275", "mag-275"), Mag275CatalogFactory.getInstance())
        .a(DeviceModelKeys.create("mag", "MAG 322", "MAG 322", "mag-322"), Mag322CatalogFactory.getInstance())
        .a(DeviceModelKeys.create("mag", "MAG 324", "MAG 324", "mag-324"), Mag324CatalogFactory.getInstance())
        .a(DeviceModelKeys.create("mag", "MAG 35x", "MAG 351", "mag-351"), Mag351CatalogFactory.getInstance())
        .a(DeviceModelKeys.create("mag", "MAG 35x", "MAG 352", "mag-352"), Mag352CatalogFactory.getInstance())
        .a(DeviceModelKeys.create("mag", "AuraHD", "AuraHD", "aura-hd"), AuraHdProvider.getInstance())
        .a(DeviceModelKeys.create("mag", "AuraHD", "AuraHD1", "aura-hd-1"), AuraHd1Provider.getInstance())
        .a(DeviceModelKeys.create("mag", "AuraHD", "AuraHD9", "aura-hd-9"), AuraHd9Provider.getInstance());
    // The map is fixed here, so a model missing from the chain above is absent from the map given
    // to the registry.
    this.mapOfDeviceModelKeyAndDeviceModelProvider = new cxk<>(mapBuilder.a, (byte) 0);
    // This factory is kept unwrapped and is used only through mediaPlayerHelperProvider.
    this.mediaPlayerHelperFactoryProvider = new DeviceModelRegistryFactory(mapOfDeviceModelKeyAndDeviceModelProvider);
    this.mediaPlayerHelperProvider = cxh.a(mediaPlayerHelperFactoryProvider);
    // Depends on settingsStoreProvider, which in turn depends on the profile store.
    this.settingsHolderProvider =
        cxh.a(new SettingsHolderFactory(contextProvider, settingsStoreProvider));
    this.bootstrapProvider = cxh.a(new NetworkInfoServiceFactory(contextProvider));
    this.databaseProvider =
        cxh.a(new IntentDispatcherFactory(contextProvider, (dhh) settingsDependencyProvider));
    this.itvManagerProvider = cxh.a(ConfigFactory.getInstance());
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
  public IntentHandler getDatabase() {
    return databaseProvider.b();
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
  public ChannelStore getChannelStore() {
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
  public PlaylistStore getPlaylistStore() {
    return playlistStoreProvider.b();
  }

  @Override
  public DeviceSettings getSettingsStore() {
    return settingsStoreProvider.b();
  }

  @Override
  public Displayable getNetworkHelper() {
    return settingsStoreProvider.b();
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
  public DeviceModelRegistry getMediaPlayerHelper() {
    return mediaPlayerHelperProvider.b();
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
    MainActivityInjector.injectPlayerManager(activity, playlistStoreProvider.b());
    MainActivityInjector.injectDeviceSettings(activity, settingsStoreProvider.b());
    MainActivityInjector.injectAccountStore(activity, profileStoreProvider2.b());
    MainActivityInjector.injectAppPreferences(activity, preferencesProvider.b());
    MainActivityInjector.injectWebViewManager(activity, webViewFactoryProvider2.b());
    MainActivityInjector.injectRemoteControlManager(activity, remoteControlSettingsProvider.b());
    MainActivityInjector.injectUpdateChecker(activity, updateCheckerProvider.b());
    MainActivityInjector.injectCacheManager(activity, cacheManagerProvider.b());
    MainActivityInjector.injectItemsSource(activity, httpClientProvider.b());
    MainActivityInjector.injectChannelStore(activity, channelStoreProvider.b());
    MainActivityInjector.injectSettingsNavigator(activity, fileStoreProvider.b());
    MainActivityInjector.injectProfileLoader(activity, profileLoaderProvider.b());
    MainActivityInjector.injectPlayerSettings(activity, epgRepositoryProvider.b());
    // The App instance is passed directly, not through a provider.
    MainActivityInjector.injectApp(activity, app);
    MainActivityInjector.injectAnalyticsTracker(activity, analyticsTrackerProvider.b());
  }

  @Override
  public void injectPlaylistActivity(PlaylistActivity target) {
    PlaylistActivityInjector.injectPlaylist(target, playlistProvider.b());
    PlaylistActivityInjector.injectAccountStore(target, profileStoreProvider2.b());
  }

  @Override
  public void injectMainPresenter(MainPresenter target) {
    MainPresenterInjector.injectAccountStore(target, profileStoreProvider2.b());
    MainPresenterInjector.injectPlayerManager(target, playlistStoreProvider.b());
    MainPresenterInjector.injectDeviceSettings(target, settingsStoreProvider.b());
    MainPresenterInjector.injectAppPreferences(target, preferencesProvider.b());
    MainPresenterInjector.injectWebViewManager(target, webViewFactoryProvider2.b());
  }

  @Override
  public void injectPlayerDialog(PlayerDialog target) {
    PlayerDialogInjector.injectPlayerManager(target, playlistStoreProvider.b());
    PlayerDialogInjector.injectAppPreferences(target, preferencesProvider.b());
    PlayerDialogInjector.injectWebViewManager(target, webViewFactoryProvider2.b());
  }

  @Override
  public void injectStbSettingsFragment(StbSettingsFragment fragment) {
    // These fields are assigned directly, so they cannot be private to the fragment.
    fragment.deviceIdProvider = profileStoreProvider2.b();
    fragment.playerFactory = playlistStoreProvider.b();
    fragment.profileRepository = preferencesProvider.b();
    fragment.firmwareRepository = mediaPlayerHelperProvider.b();
  }

  @Override
  public void injectAudioLanguageProvider(AudioLanguageActionProvider provider) {
    AudioLanguageActionProviderInjector.injectPlayerManager(provider, playlistStoreProvider.b());
  }

  @Override
  public void injectSubtitleLanguageProvider(SubtitleLanguageActionProvider provider) {
    SubtitleLanguageActionProviderInjector.injectPlayerManager(provider, playlistStoreProvider.b());
  }

  @Override
  public void injectMediaPlayerProvider(MediaPlayerActionProvider provider) {
    provider.mediaPlayerHelper = playlistStoreProvider.b();
    provider.config = profileStoreProvider2.b();
  }

  @Override
  public void injectProfileListProvider(ProfileListActionProvider provider) {
    ProfileListActionProviderInjector.injectDeviceSettings(provider, settingsStoreProvider.b());
    ProfileListActionProviderInjector.injectAccountStore(provider, profileStoreProvider2.b());
    ProfileListActionProviderInjector.injectAppPreferences(provider, preferencesProvider.b());
    ProfileListActionProviderInjector.injectCacheManager(provider, cacheManagerProvider.b());
  }

  @Override
  public void injectAspectRatioProvider(AspectRatioActionProvider provider) {
    AspectRatioActionProviderInjector.injectAppPreferences(provider, preferencesProvider.b());
    AspectRatioActionProviderInjector.injectDeviceSettings(provider, settingsStoreProvider.b());
    provider.playerManager = playlistStoreProvider.b();
  }

  @Override
  public void injectWebViewDialog(WebViewDialog target) {
    target.webViewManager = webViewFactoryProvider2.b();
  }

  @Override
  public void injectProfileDialog(ProfileDialog target) {
    ProfileDialogInjector.injectAccountStore(target, profileStoreProvider2.b());
    ProfileDialogInjector.injectAppPreferences(target, preferencesProvider.b());
  }

  @Override
  public void injectAppSettings(AppSettings settings) {
    AppSettingsInjector.injectAccountStore(settings, profileStoreProvider2.b());
  }

  @Override
  public void injectBootReceiver(BootReceiver receiver) {
    BootReceiverInjector.injectDeviceSettings(receiver, settingsStoreProvider.b());
    BootReceiverInjector.injectSettingsHolder(receiver, settingsHolderProvider.b());
  }

  @Override
  public void injectUpdateRecommendationsService(UpdateRecommendationsService service) {
    UpdateRecommendationsServiceInjector.injectAppPreferences(service, preferencesProvider.b());
  }

  @Override
  public void injectDeviceSettingsPresenter(DeviceSettingsPresenter target) {
    target.deviceSettings = settingsStoreProvider.b();
    target.accountStore = profileStoreProvider2.b();
  }

  @Override
  public void injectNewKeymapActivity(NewKeymapActivity activity) {
    NewKeymapActivityInjector.injectSession(activity, preferencesProvider.b());
    NewKeymapActivityInjector.injectPresenter(activity, webViewFactoryProvider2.b());
  }

  @Override
  public void injectPreferencesActivity(PreferencesActivity activity) {
    PreferencesActivityInjector.injectAppPreferences(activity, preferencesProvider.b());
  }

  @Override
  public void injectUpdateService(UpdateService service) {
    UpdateServiceInjector.injectAppPreferences(service, preferencesProvider.b());
    UpdateServiceInjector.injectUpdateChecker(service, updateCheckerProvider.b());
  }

  @Override
  public void injectTaskSchedulerService(TaskSchedulerService service) {
    TaskSchedulerServiceInjector.injectAppPreferences(service, preferencesProvider.b());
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
  public void injectFirstStartDialog(FirstStartDialogActivity activity) {
    FirstStartDialogActivityInjector.injectAccountStore(activity, profileStoreProvider2.b());
  }

  @Override
  public void injectAccountSettingsView(AccountSettingsView presenter) {
    AccountSettingsViewInjector.injectAccountStore(presenter, profileStoreProvider2.b());
  }

  @Override
  public void injectScreenButtonsFragment(ScreenButtonsFragment fragment) {
    fragment.webViewManager = webViewFactoryProvider2.b();
    fragment.playerManager = playlistStoreProvider.b();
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

    private NetworkModule networkModule;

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
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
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
