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

/**
 * Provides app-wide services
 */
public interface AppComponent {

    /**
     * Members injection: each call fills fields of an instance that already exists, and never
     * creates it. Call it before the injected fields are read.
     */
    void injectApp(App app);
    void injectMainActivity(MainActivity activity);
    void injectAppSettings(AppSettings settings);
    void injectFirstStartDialog(FirstStartDialogActivity activity);
    void injectScreenButtonsFragment(ScreenButtonsFragment fragment);

    void injectAspectRatioProvider(AspectRatioActionProvider provider);
    void injectAudioLanguageProvider(AudioLanguageActionProvider provider);
    void injectMediaPlayerProvider(MediaPlayerActionProvider provider);
    void injectProfileListProvider(ProfileListActionProvider provider);
    void injectSubtitleLanguageProvider(SubtitleLanguageActionProvider provider);

    void injectNewKeymapActivity(NewKeymapActivity activity);
    void injectCommonSettingsFragment(CommonSettingsFragment fragment);
    void injectProfilesFragment(ProfilesFragment fragment);
    void injectUpdateSettingsFragment(UpdateSettingsFragment fragment);
    void injectBootReceiver(BootReceiver receiver);
    void injectTaskSchedulerService(TaskSchedulerService service);
    void injectUpdateRecommendationsService(UpdateRecommendationsService service);

    void injectAccountSettingsView(AccountSettingsView presenter);
    void injectDeviceSettingsPresenter(DeviceSettingsPresenter presenter);
    void injectMainPresenter(MainPresenter presenter);
    void injectWebViewDialog(WebViewDialog dialog);
    void injectProfileDialog(ProfileDialog dialog);
    void injectPreferencesActivity(PreferencesActivity activity);
    void injectPlayerDialog(PlayerDialog dialog);
    void injectKeyMapAdapter(KeyMapAdapter keyMapAdapter);
    void injectStbSettingsFragment(StbSettingsFragment fragment);
    void injectProfileListAdapter(ProfileListAdapter adapter);
    void injectUpdateService(UpdateService service);
    void injectPlaylistActivity(PlaylistActivity activity);

    /**
     * These accessors return objects from the component's providers, typed by interface, so
     * callers depend only on those interfaces.
     */
    DbSession getPreferences();
    NetworkInfoProvider getBootstrap();
    IntentHandler getDatabase();
    UiController getFileStore();
    ActivityController getCacheManager();
    ExtendedWebViewManager getPageCache();
    ItemsSource getHttpClient();
    ChannelStore getChannelStore();
    PlayerSettings getEpgRepository();
    AccountStore getProfileStore();
    ConfigProvider getPlayerManager();
    PlaylistStore getPlaylistStore();
    DeviceSettings getSettingsStore();
    Displayable getNetworkHelper();
    DeviceFactory getTimeProvider();
    /**
     * Returns the very App passed to Builder.app(), not a provided copy.
     */
    App getApp();
    DeviceModelRegistry getMediaPlayerHelper();

    /**
     * Obtained through DaggerAppComponent.builder(). context(), app() and withDefaults() must all
     * be called before build(), or build() throws IllegalStateException naming the missing type.
     */
    interface Builder {
        /**
         * This is the only way to set the required theme id, so leaving it out makes build() fail.
         */
        Builder withDefaults();
        Builder app(App app);
        Builder context(Context context);
        AppComponent build();
    }
}
