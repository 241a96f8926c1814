/*
 * Exposes a JavaScript API to a portal page running in a managed WebView and turns each call into
 * work on the player, the key-value stores, the storage manager, SMB and UPnP browsing, or device
 * settings. The constructor fills the ExecAction command table, loads language tracks, registers
 * the UPnP mount, applies the HTTP proxy preferences and subscribes to player statuses. init then
 * subscribes to storage events, and release disposes both subscriptions. Play parses one command
 * string into protocol, URL and options, rewrites local, mounted and UPnP paths, and posts
 * startPlayback to the main-thread handler, as most seek, PIG, viewport and window setters also
 * do. Player statuses return through onPlaybackEvent and notifyPlayerState, which send portal
 * event codes into the page.
 */
package unnamed;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import org.reactivestreams.Subscription;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.hardware.display.DisplayManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.Display;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;

import com.telvovia.stbemu.R;
import com.telvovia.stbemu.core.stb.mag.api.IMagKeyCodes;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jcifs.Config;
import jcifs.UniAddress;
import jcifs.smb.NtlmPasswordAuthentication;
import jcifs.smb.SmbAuthException;
import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;

import unnamed.StorageInfoList.StorageInfo;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.annimon.stream.Collectors;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.Predicate;

/**
 * Every public method marked JavascriptInterface can be called by page scripts under its exact
 * Java name, so the capitalized names and overloads are part of the script-facing contract.
 * Android runs these calls on a WebView background thread, which is why view and player changes
 * are posted to mainHandler or uiHelper instead of being made inline.
 */
public class StbJsBridge extends BaseBridge {

    /**
     * Instance field initializers run after super(view) and before the rest of this body, whatever
     * their position in the class, so trackInfos and commandHandlers already exist when the body
     * fills them. CheckResult is suppressed because the language subscription below is not kept.
     */
    @SuppressLint("CheckResult")
    public StbJsBridge(ManagedWebView view) {
        super(view);

        // Each language track that LanguageLoader emits is appended to trackInfos as it arrives; a
        // failure is only logged and leaves the list partly filled.
        LanguageLoader.loadLanguages(getContext()).subscribe(trackInfos::add, Logger::error);

        // Keys are the first space-separated word of an ExecAction command, and each handler
        // receives the second word or an empty string.
        commandHandlers.put("reboot", this::rebootDevice);
        commandHandlers.put("tvsystem", this::saveTvSystem);
        commandHandlers.put("make_dir", this::makeDirectoryCmd);
        commandHandlers.put("umount_dir", this::unmountDirectory);
        commandHandlers.put("timezone", this::saveTimezone);
        commandHandlers.put("front_panel", StbJsBridge::setFrontPanelCmd);
        getPreferences().getString("portal_device_id");
        // Starting at 1 matches the full-screen state in applyPigLayout, so GetPIGState reports 1
        // until a portal calls SetPIG.
        pigState = 1;

        upnpRegistry.register("/media/UPnP/", new UpnpMountPoint(prefs));

        // The player's HTTP proxy is enabled only when http_proxy_enabled is true and
        // web_proxy_enabled is false; host and port are passed to the video view in both cases, so
        // a later SetWebProxy or ResetWebProxy only has to flip the enabled flag or replace them.
        boolean httpProxyEnabled = getPreferences().getBoolean("http_proxy_enabled") && !getPreferences().getBoolean("web_proxy_enabled");
        String httpProxyHost = getPreferences().getString("http_proxy_host");
        int httpProxyPort = getPreferences().getInt("http_proxy_port");
        videoView.setHttpProxy(httpProxyHost, httpProxyPort);
        videoView.setProxyEnabled(httpProxyEnabled);

        // Player status events go to onPlaybackEvent; an error ends the stream after printing its
        // stack trace, and release disposes this subscription.
        statusSubscription = playerHost.getStatuses().subscribe(this::onPlaybackEvent, Throwable::printStackTrace);
    }

    /**
     * Filled asynchronously by the language loader started in the constructor, so it can still be
     * incomplete shortly after construction.
     */
    private final ArrayList<MediaTrack> trackInfos = new ArrayList<>();
    /**
     * Read only by Play for /ram/mnt URLs; the map keys are not used there, only each value's
     * mountPath, remotePath, localPath and isLocal.
     */
    private HashMap<String, MountPoint> mountPoints = new HashMap<>();
    /**
     * True only after SetMode(1); any other mode value clears it.
     */
    private boolean windowMode = false;

    /**
     * Looked up by ExecAction with the command's first word; an unknown word makes ExecAction log
     * and return false.
     */
    private HashMap<String, Function<String, Boolean>> commandHandlers = new HashMap<>();

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the bridge, and
     * every mainHandler.post in this class runs its work on that thread.
     */
    private Handler mainHandler = new Handler();

    /**
     * Gates StartLocalCfg: when EnableServiceButton(false) has been called the settings screen is
     * not opened.
     */
    private boolean serviceButtonEnabled = true;

    /**
     * Last onState given to SetPIG, stored before the layout change is posted, so GetPIGState
     * reflects the request even before it has been applied.
     */
    private int pigState = 1;
    /**
     * Both flags record the last state requested through SetWinMode for layers 1 and 0.
     */
    private boolean chromaKeyEnabled = false;
    private boolean transparentEnabled = false;

    /**
     * Cache of the last geometry requested through SetViewport, compared against to skip repeated
     * requests; applyPigLayout replaces it when switching to full screen.
     */
    private Viewport viewport = new Viewport();

    private static final Pattern PLAY_URL_PATTERN = Pattern.compile("^(?:(\\w+)\\s+)?(.*?)(?:(?:\\s+)((?:(?:a|v|s)track|position|subURL):.*))*$");

    /**
     * Created in init and disposed in release; it stays null if release runs before init.
     */
    private Disposable playerSubscription = null;
    private Disposable statusSubscription = null;

    /**
     * Returns whatever the environment store reports for the write of the tvsystem key.
     */
    private Boolean saveTvSystem(String arg) {
        return getEnvStore().putString("tvsystem", arg);
    }

    private Boolean saveTimezone(String arg) {
        return getEnvStore().putString("timezone_conf", arg);
    }

    /**
     * Reports success for any argument without storing it.
     */
    private static Boolean setFrontPanelCmd(String arg) {
        return Boolean.TRUE;
    }

    /**
     * Must run after construction: the storage-event subscription made here is what release
     * disposes, and the dialog wrapper attached here is detached there. The doOnSubscribe and
     * doFinally hooks are no-ops.
     */
    @Override
    public void init() {
        super.init();

        playerSubscription = streamSource.observe().doOnSubscribe(StbJsBridge::ignoreDisposable).doFinally(StbJsBridge::noop)
                .subscribe(this::onUsbEvent);
        alertDialogWrapper.attach();
    }

    /**
     * Event id 3 is a mount and 4 an unmount; any other id is ignored. The storage list is
     * refreshed before the key event and the page notification so that a portal querying storage
     * in response already sees the new set.
     */
    private void onUsbEvent(Identifiable event) throws Exception {
        switch (event.getId()) {
            case 3: {
                getStorageManager().refresh();
                videoView.sendKeyEvent(IMagKeyCodes.USB_MOUNTED);
                // The second argument is 1 for a mount and 0 for an unmount, the same flag the
                // unmount branch passes as 0.
                EventDispatcher.dispatchOnMount(getWebViewManager(), 1);
                break;
            }
            case 4: {
                getStorageManager().refresh();
                videoView.sendKeyEvent(IMagKeyCodes.USB_UNMOUNTED);
                EventDispatcher.dispatchOnMount(getWebViewManager(), 0);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void release() {
        super.release();

        if(playerSubscription != null && !playerSubscription.isDisposed()) {
            playerSubscription.dispose();
        }

        if(statusSubscription != null && !statusSubscription.isDisposed()) {
            statusSubscription.dispose();
        }

        alertDialogWrapper.detach();
    }

    /**
     * Stopped status events are dropped before the switch. Statuses 2 and 8 expand into four calls
     * in a fixed order; through notifyPlayerState they reach the page as portal events 7, 2 and 4,
     * because 8 maps to nothing. Status 17 and 6 both reach the page as 5, 1 as 1, and 4 and 5
     * send nothing.
     */
    private void onPlaybackEvent(StatusInfo event) throws Exception {
        if(event.isStopped()) return;
        switch (event.getStatus()) {
            case 2:
            case 8:
                notifyPlayerState(7);
                notifyPlayerState(10);
                notifyPlayerState(8);
                notifyPlayerState(2);
                break;
            case 17:
                notifyPlayerState(17);
                break;
            case 1: {
                notifyPlayerState(1);
                break;
            }
            case 4: {
                notifyPlayerState(4);
                break;
            }
            case 5: {
                notifyPlayerState(5);
                break;
            }
            case 6: {
                notifyPlayerState(6);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Translates an internal player code into a portal event code, with 0 meaning "send nothing".
     * Any exception is logged here, because an exception thrown from onPlaybackEvent would end the
     * RxJava status subscription and no further statuses would be delivered.
     */
    private void notifyPlayerState(int evt) {
        try {
            int portalEvt;
            switch (evt) {
                case 1: {
                    portalEvt = 1;
                    break;
                }
                case 2: {
                    portalEvt = 4;
                    break;
                }
                // Codes 4, 5 and 9 return before dispatch, so the page gets no event for them.
                case 4:
                case 5:
                case 9:
                    return;
                case 6:
                case 17: {
                    portalEvt = 5;
                    break;
                }
                case 7: {
                    portalEvt = 7;
                    break;
                }
                case 10: {
                    portalEvt = 2;
                    break;
                }
                default:
                    portalEvt = 0;
                    break;
            }

            if(portalEvt != 0) {
                EventDispatcher.dispatchOnEvent(getWebViewManager(), portalEvt, "");
            }
        } catch (Exception ex) {
            Logger.error(ex);
        }
    }

    private boolean rebootDevice(String arg) {
        return true;
    }

    /**
     * A null argument yields FALSE without touching the file system; otherwise the path is mapped
     * to its real location and then created.
     */
    private boolean makeDirectoryCmd(String arg) {
        boolean result = (Boolean) Optional.ofNullable(arg).map((Function<String, String>) this::mapRamPath)
                .map((Function<String, Boolean>) this::createDirectory).orElse(Boolean.FALSE);
        return result;
    }

    /**
     * Only the first matching prefix is considered. Example: with root R, "/ram/mnt/usb" becomes
     * "R/mnt/usb" and "/media/usb1/x" becomes "R/media/usb1/x"; any other path is returned
     * unchanged.
     */
    private String mapRamPath(String path) {
        if (path.startsWith("/ram/mnt")) {
            return path.replace("/ram/mnt", pathRoots.getRoot() + "/mnt");
        } else if (path.startsWith("/media/")) {
            return path.replace("/media/", pathRoots.getRoot() + "/media/");
        }

        return path;
    }

    /**
     * The exact path "/records" is handled separately: it is created under the external storage
     * directory when storage is mounted, the directory exists and is writable, and each failed
     * check is logged, but this branch returns false in every case.
     */
    private Boolean createDirectory(String path) {
        if("/records".equals(path)) {
            String externalStorageState = Environment.getExternalStorageState();
            if ("mounted".equals(externalStorageState)) {
                File externalStorageDir = Environment.getExternalStorageDirectory().getAbsoluteFile();
                if (externalStorageDir.exists()) {
                    if (externalStorageDir.canWrite()) {
                        File recordsDir = new File(externalStorageDir.getAbsolutePath() + "/records");
                        recordsDir.mkdirs();
                    } else {
                        Logger.error("Cannot create directory %s in %s", "/records", externalStorageDir.getAbsoluteFile());
                    }
                } else {
                    Logger.error("Directory %s does not exist!", externalStorageDir.getAbsoluteFile());
                }
            } else {
                Logger.error("External storage is not writable!");
            }

            return false;
        }

        // For other paths an existing directory counts as failure, as does a failed mkdirs; after
        // a successful mkdirs the result is the outcome of the extra shell mkdir -p on the quoted
        // path.
        File f = new File(path);
        if (f.exists()) {
            return false;
        }

        boolean mkdirs = f.mkdirs();
        if (!mkdirs) {
            Logger.warn("Directory %s not created", path);
            return false;
        } else {
            return shellHelper.run("mkdir -p " + shellQuote(path));
        }
    }

    /**
     * Wraps the argument in single quotes and turns each embedded quote into close-quote, escaped
     * quote, reopen-quote, so the shell sees one word. Example: it's becomes 'it'\''s', which the
     * shell reads back as it's.
     */
    private static String shellQuote(String arg) {
        return "'" + arg.replace("'", "'\\''") + "'";
    }

    /**
     * Applies the same prefix rewrite as mapRamPath, then returns the boolean that shellHelper
     * reports for the umount command on the quoted path.
     */
    private boolean unmountDirectory(String arg) {
        if (arg.startsWith("/ram/mnt")) {
            arg = arg.replace("/ram/mnt", pathRoots.getRoot() + "/mnt");
        } else if (arg.startsWith("/media/")) {
            arg = arg.replace("/media/", pathRoots.getRoot() + "/media/");
        }

        return shellHelper.run("umount " + shellQuote(arg));
    }

    /**
     * Both this method and gSTB return the bridge itself, so scripts that look up the object by
     * either name reach the same instance.
     */
    @JavascriptInterface
    public StbJsBridge QueryInterface(String name) {
        return this;
    }

    @JavascriptInterface
    public StbJsBridge gSTB() {
        return this;
    }

    @JavascriptInterface
    public void SetObjectCacheCapacities(int param1, int param2, int param3) {

    }

    @JavascriptInterface
    public void LoadCASIniFile(String path) {

    }

    @JavascriptInterface
    public void Debug(String root) {

    }

    @JavascriptInterface
    public void ResetUserFs() {

    }

    @JavascriptInterface
    public void SetEventCallbackExt() {

    }

    @JavascriptInterface
    public void DeinitPlayer() {

    }

    @JavascriptInterface
    public void DeleteAllCookies() {

    }

    @JavascriptInterface
    @Deprecated
    public void Step() {

    }

    @JavascriptInterface
    public void SetPixmapCacheSize(int max_entry_count) {

    }

    /**
     * Only records the flag in the environment store under mc_proxy_enabled.
     */
    @JavascriptInterface
    public void EnableMulticastProxy(boolean isMulticastProxyEnabled) {
        getEnvStore().putBoolean("mc_proxy_enabled", isMulticastProxyEnabled);
    }

    @JavascriptInterface
    public boolean SetNativeStringMode(boolean mode) {
        return true;
    }

    @JavascriptInterface
    public void EnableTvButton(boolean enableTVButton) {

    }

    @JavascriptInterface
    public void SetSubtitlesEncoding(String encoding) {
        getPlayer().setSubtitlesEncoding(encoding);
    }

    @JavascriptInterface
    public void LoadExternalSubtitles(String link) {

    }

    @JavascriptInterface
    public void SetInputLang(String lang) {

    }

    /**
     * Reads the same language key that SetUiLang writes.
     */
    @JavascriptInterface
    public String GetInputLang() {
        return getEnvStore().getString("language");
    }

    /**
     * Accepts either a bare language string or a JSON object whose lang field holds it, chosen by
     * a leading brace. Example: '{"lang":"en"}' stores "en" and "en" stores "en"; malformed JSON
     * is logged and nothing is stored; null is ignored.
     */
    @JavascriptInterface
    public void SetUiLang(String lang) {
        if (lang == null) {
            return;
        }
        if (lang.startsWith("{")) {
            try {
                getEnvStore().putString("language", GsonHolder.getGson().fromJson(lang, UiLangArg.class).lang);
            } catch (com.google.gson.JsonSyntaxException e) {
                Logger.error(e);
            }
            return;
        }
        getEnvStore().putString("language", lang);
    }

    /**
     * Stored verbatim in the attribute store under settings_init_attr.
     */
    @JavascriptInterface
    public void SetSettingsInitAttr(String attr) {
        getAttributeStore().putString("settings_init_attr", attr);
    }

    @JavascriptInterface
    public void SetScreenSaverInitAttr(String attr) {

    }

    /**
     * The one-argument form forwards to the two-argument form with loop set to true.
     */
    @JavascriptInterface
    public void setFrontPanel(String text) {
        setFrontPanel(text, true);
    }

    @JavascriptInterface
    public void setFrontPanel(String text, boolean loop) {

    }

    @JavascriptInterface
    public String GetPosStr() {
        return "";
    }

    @JavascriptInterface
    public int SetPosStr(String pos) {
        return 0;
    }

    @JavascriptInterface
    public int Set3DtoFullscreenConversionMode(int mode) {
        return 0;
    }

    @JavascriptInterface
    public int Get3DtoFullscreenConversionMode() {
        return 0;
    }

    @JavascriptInterface
    public void SetCheckSSLCertificate(int flag) {

    }

    @JavascriptInterface
    public int SetInputBufferSize(int min_ms, int max_ms) {
        return 0;
    }

    @JavascriptInterface
    public int GetInputBufferLoad() {
        return 100;
    }

    @JavascriptInterface
    public int SetSyncOffsetForRT(int v) {
        return 0;
    }

    @JavascriptInterface
    public int GetSyncOffsetForRT() {
        return 0;
    }

    /**
     * Plays the no_context argument through PlayTracksPosTime with an empty solution; -1 in the
     * track and position slots means those options are left out. The return value is always 0.
     */
    @JavascriptInterface
    public int PlayTracks(String urls, String no_context, int audio_track_index, int video_track_index) {
        this.PlayTracksPosTime("", no_context, -1, -1, -1);
        return 0;
    }

    /**
     * pos is in seconds; startPlayback converts it to milliseconds, and -1 would mean no position
     * option.
     */
    @JavascriptInterface
    public int PlayPosTime(String url, int pos) {
        PlayTracksPosTime("", url, -1, -1, pos);
        return 0;
    }

    @JavascriptInterface
    public int PlaySolutionPosTime(String solution, String url, int pos) {
        PlayTracksPosTime(solution, url, -1, -1, pos);
        return 0;
    }

    @JavascriptInterface
    public int PlayTracksPosTime(String solution, String url, int atrackid, int vtrackid, int pos) {
        String audioTrackOption = "";
        String videoTrackOption = "";
        String positionOption = "";
        int result = 0;

        if (atrackid != -1) {
            audioTrackOption = "atrack:" + atrackid;
        }
        if (vtrackid != -1) {
            videoTrackOption = "vtrack:" + vtrackid;
        }
        if (pos != -1) {
            positionOption = "position:" + pos;
        }

        Play((solution + " " + url + " " + audioTrackOption + " " + videoTrackOption + " " + positionOption).trim().replaceAll(" +", " "));
        return result;
    }

    @JavascriptInterface
    public int PlaySolution(String solution, String url) {
        PlayTracksPosTime(solution, url, -1, -1, -1);
        return 0;
    }

    @JavascriptInterface
    public void EnableCustomNavigation(boolean isEnabled) {

    }

    @JavascriptInterface
    public void EnableSpatialNavigation(boolean isEnabled) {

    }

    /**
     * Numbers storages from 1 in the order getStorages returns them; an AtomicInteger is used
     * because the lambda cannot change a local int. The argument is not read. The list is
     * serialized wrapped in StorageInfoList.
     */
    @JavascriptInterface
    public String GetStorageInfo(String unused) {
        AtomicInteger index = new AtomicInteger(1);
        List<StorageInfo> storageInfos = (List<StorageInfo>) Stream.of(getStorageManager().getStorages())
                .map((Function<PluginDescriptor, StorageInfo>) it -> this.storageInfoAt(index, it)).collect(Collectors.toList());
        return GsonHolder.getGson().toJson(new StorageInfoList(storageInfos));
    }

    /**
     * Uses the same 1-based numbering as GetStorageInfo, advancing the counter for every storage
     * it passes. A storage matches when its internal name equals the id plus a trailing slash.
     * Example: if the third storage's internal name is "USB-1/", id "USB-1" returns its info
     * numbered 3.
     */
    private Optional<StorageInfo> findStorageInfo(String id) {
        AtomicInteger index = new AtomicInteger(1);
        for (PluginDescriptor pluginInfo : getStorageManager().getStorages()) {
            if (pluginInfo.getStbInternalName().equals(id + "/")) {
                return Optional.of(buildStorageInfo(pluginInfo, index.getAndIncrement()));
            } else {
                index.incrementAndGet();
            }
        }
        return Optional.empty();
    }

    private StorageInfo storageInfoAt(AtomicInteger index, PluginDescriptor pluginInfo) {
        return buildStorageInfo(pluginInfo, index.getAndIncrement());
    }

    /**
     * Sizes come from StatFs on the real path and are bytes as decimal strings. Example: 1,000,000
     * blocks of 4096 bytes gives totalSize "4096000000". The id argument is not passed to the
     * builder, and isReadOnly is always reported as 0.
     */
    private static StorageInfo buildStorageInfo(PluginDescriptor pluginDescriptor, int id) {
        StorageInfo.StorageInfoBuilder storageInfo = new StorageInfo.StorageInfoBuilder();

        StatFs stat = new StatFs(pluginDescriptor.getRealPath());
        long blockCount = stat.getBlockCountLong();
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();

        // Descriptor media type 3 stays 3, 4 becomes 2, and every other value becomes 1.
        switch (pluginDescriptor.getMediaType()) {
            case 3: {
                storageInfo.mediaType = 3;
                break;
            }
            case 4: {
                storageInfo.mediaType = 2;
                break;
            }
            default: {
                storageInfo.mediaType = 1;
                break;
            }
        }
        storageInfo.partitionNum = pluginDescriptor.getPartitionNum();

        storageInfo.fsType = fsTypeCode(pluginDescriptor.getFilesystem());
        storageInfo.label = pluginDescriptor.getLabel();
        storageInfo.mountPath = pluginDescriptor.getMountPath();
        storageInfo.vendor = pluginDescriptor.getVendor();
        storageInfo.model = pluginDescriptor.getModel();
        storageInfo.serialNumber = pluginDescriptor.getSn();

        storageInfo.totalSize = String.valueOf(blockCount * blockSize);
        storageInfo.freeSize = String.valueOf(availableBlocks * blockSize);
        storageInfo.isReadOnly = 0;

        return storageInfo.build();
    }

    /**
     * Maps a filesystem name to a numeric code: msdos 1, vfat and fuse 2, ext2 3, ext3 4, ntfs and
     * ntfs-3g 5, ext4 6, and any other name 0.
     */
    private static int fsTypeCode(String fs) {
        switch (fs) {
            case "msdos":
                return 1;
            case "vfat":
            case "fuse":
                return 2;
            case "ext2":
                return 3;
            case "ext3":
                return 4;
            case "ntfs":
            case "ntfs-3g":
                return 5;
            case "ext4":
                return 6;
            default:
                return 0;
        }
    }

    /**
     * Per-entry filter used by ListDir through filterEntry; this class accepts every name, and a
     * subclass can override it to hide entries.
     */
    protected boolean acceptsFileName(String path) {
        return true;
    }

    /**
     * Dispatches on the command's leading word, tested in this order with startsWith, so a command
     * beginning with "mount" is treated as a mount even if the word continues. Anything unmatched
     * goes to the rdir handler. A null result becomes "", and any exception, such as a missing
     * argument, is logged and also yields "".
     */
    @JavascriptInterface
    public String RDir(String command) {
        String result = null;
        try {
            String cmd = command.trim();

            if(cmd.startsWith("getenv")) {
                String[] params = cmd.split(" ");
                // This branch returns directly, so a missing key is returned as the store's value
                // without the null-to-empty conversion at the end.
                return getEnvStore().getString(params[1]);
            } else if(cmd.startsWith("setenv")) {
                // The limit of 3 keeps spaces inside the value. Example: setenv name "a b" stores
                // a b under name and returns a b. A value that is a single double quote passes
                // both checks, substring(1, 0) throws, and the call returns "".
                String[] params = cmd.split(" ", 3);
                String envVal = params[2];
                if(envVal.startsWith("\"") && envVal.endsWith("\"")) {
                    envVal = envVal.substring(1, envVal.length() - 1);
                }
                result = envVal;
                getEnvStore().putString(params[1], envVal);
            } else if(cmd.startsWith("tempfile")) {
                String[] params = cmd.split(" ");
                // Only "tempfile read NAME" does anything; it returns the text of the asset
                // mag/NAME.
                if("read".equals(params[1])) {
                    String templateFile = params[2];
                    result = AndroidUtils.readAssetText(getContext(), "mag/" + templateFile);
                }
            } else if(cmd.startsWith("RemoveFile") || cmd.startsWith("RemoveDir")) {
                String[] params = cmd.split(" ");
                // Exactly one path argument is required; otherwise the error is logged and ""
                // returned.
                if(params.length != 2) {
                    Logger.error("Incorrect params: %s", cmd);
                    return "";
                }

                String path = params[1];
                boolean removed = getStorageManager().remove(path);
                // The reply is inverted from the boolean: "0" when the path was removed and "1"
                // when it was not.
                result = String.valueOf(removed? 0 : 1);
            } else if(cmd.startsWith("get_storage_info")) {
                result = storageInfoJson(cmd);
            } else if(cmd.startsWith("mount")) {
                result = mountCifs(cmd);
            } else {
                result = getRdirHandler().execute(cmd);
            }
        } catch(Exception ex) {
            Logger.error(ex);
        }
        if(result == null) {
            result = "";
        }
        return result;
    }

    /**
     * Slash runs are collapsed only for the UPnP test, which always answers false; the storage
     * manager receives the path as given.
     */
    private boolean isPathExisting(String path) {
        String correctPath = path.replaceAll("/{2,}", "/");

        if (correctPath.startsWith("/media/UPnP/")) {
            return false;
        }

        return getStorageManager().exists(path);
    }

    /**
     * "get_storage_info" alone returns a bare JSON array of every storage numbered from 1; with an
     * id it returns that storage's object, or "{}" when none matches. Any exception also gives
     * "{}".
     */
    private String storageInfoJson(String command) {
        String json = "{}";

        try {
            String[] split = command.split(" ");
            if (split.length == 1) {
                List<StorageInfo> storageInfos = new ArrayList<>();
                int index = 1;

                for (PluginDescriptor pluginInfo : getStorageManager().getStorages()) {
                    StorageInfo storageInfo = buildStorageInfo(pluginInfo, index);
                    storageInfos.add(storageInfo);
                    index++;
                }

                json = GsonHolder.getGson().toJson(storageInfos);
            } else {
                json = (String) findStorageInfo(split[1]).map((Function<StorageInfo, String>) GsonHolder.getGson()::toJson).orElse("{}");
            }
        } catch (Exception e) {
            Logger.error(e);
            json = "{}";
        }

        return json;
    }

    /**
     * Expects "mount cifs HOST DIR [opts]", where opts is a comma-separated list of key=value
     * pairs; only username and password are read. Example: "mount cifs H D username=u,password=p"
     * mounts D for H with login u and password p. Fewer than four words, or a second word other
     * than cifs, returns the error text.
     */
    private String mountCifs(String command) {
        String[] split = command.split(" ");
        if (split.length > 3 && "cifs".equals(split[1])) {
            try {
                String login = "";
                String pass = "";
                String host = split[2];
                String dir = split[3];

                String[] opts = split.length > 4 ? split[4].split(",") : new String[0];

                for (String opt : opts) {
                    String[] kv = opt.split("=");
                    String key = kv[0];
                    String value = "";
                    // A pair without '=' or with more than one '=' splits into a length other than
                    // 2 and leaves the value empty.
                    if (kv.length == 2) {
                        value = kv[1];
                    }

                    if ("username".equals(key)) {
                        login = value;
                    } else if ("password".equals(key)) {
                        pass = value;
                    }
                }

                getStorageManager().mount(dir, host, new MountPointAuth(login, pass));
                return "Ok";
            } catch (Exception e) {
                Logger.error(e);
                return "Error: mount failed";
            }
        }

        return "Error: mount failed";
    }

    /**
     * null and the literal string "null" both mean "no language"; a value starting with a brace is
     * read as JSON and its value field used; anything else is taken as is. Malformed JSON throws
     * to the caller.
     */
    private static Optional<String> parseLangOptional(String value) {
        if(value == null || "null".equals(value)) {
            return Optional.empty();
        } else {
            if (value.startsWith("{")) {
                return Optional.of(GsonHolder.getGson().fromJson(value, StringValue.class).value);
            } else {
                return Optional.of(value);
            }
        }
    }

    /**
     * Each language that is present is stored in the environment store, then both are handed to
     * the player, with an absent one passed as null. Each argument is parsed twice, once for
     * storage and once for the player call.
     */
    @JavascriptInterface
    public void SetAudioLangs(String primary, String secondary) {
        parseLangOptional(primary).ifPresent(this::setPriAudioLang);
        parseLangOptional(secondary).ifPresent(this::setSecAudioLang);
        getPlayer().setAudioLanguages(parseLangOptional(primary).orElse(null), parseLangOptional(secondary).orElse(null));
    }

    private void setPriAudioLang(String lang) {
        getEnvStore().putString("pri_audio_lang", lang);
    }

    private void setSecAudioLang(String lang) {
        getEnvStore().putString("sec_audio_lang", lang);
    }

    @JavascriptInterface
    public void SetSubtitleLangs(String primary, String secondary) {
        parseLangOptional(primary).ifPresent(this::setPriSubLang);
        parseLangOptional(secondary).ifPresent(this::setSecSubLang);
        getPlayer().setSubtitleLanguages(parseLangOptional(primary).orElse(null), parseLangOptional(secondary).orElse(null));
    }

    private void setPriSubLang(String lang) {
        getEnvStore().putString("pri_subtitle_lang", lang);
    }

    private void setSecSubLang(String lang) {
        getEnvStore().putString("sec_subtitle_lang", lang);
    }

    /**
     * Serializes every audio track as a PidInfo holding its pid, name and languages;
     * GetAudioPIDsEx adds the MIME type.
     */
    @JavascriptInterface
    public String GetAudioPIDs() {
        List list = Stream.of(getPlayer().getAudioTracks()).map((Function<MediaTrack, PidInfo>) StbJsBridge::toPidInfo).toList();
        return GsonHolder.getGson().toJson(list);
    }

    private static PidInfo toPidInfo(MediaTrack track) {
        return new PidInfo(track.getPid(), track.getName(), track.getLanguages());
    }

    @JavascriptInterface
    public String GetAudioPIDsEx() {
        List list = Stream.of(getPlayer().getAudioTracks()).map((Function<MediaTrack, PidInfoEx>) StbJsBridge::toPidInfoEx).toList();
        return GsonHolder.getGson().toJson(list);
    }

    private static PidInfoEx toPidInfoEx(MediaTrack track) {
        return new PidInfoEx(track.getPid(), track.getName(), track.getLanguages(), track.getMimeType());
    }

    /**
     * Uses the same PidInfo fields as GetAudioPIDs, built from the subtitle tracks.
     */
    @JavascriptInterface
    public String GetSubtitlePIDs() {
        List list = Stream.of(getPlayer().getSubtitleTracks()).map((Function<MediaTrack, PidInfo>) StbJsBridge::toSubtitlePidInfo).toList();
        return GsonHolder.getGson().toJson(list);
    }

    private static PidInfo toSubtitlePidInfo(MediaTrack track) {
        return new PidInfo(track.getPid(), track.getName(), track.getLanguages());
    }

    /**
     * The configuration text is read from and written to the single key cfg of the config store.
     */
    @JavascriptInterface
    public String ReadCFG() {
        return getConfigStore().getString("cfg");
    }

    @JavascriptInterface
    public void WriteCFG(String cfg) {
        getConfigStore().putString("cfg", cfg);
    }

    /**
     * Forwards with an empty screen argument.
     */
    @JavascriptInterface
    public void Play(String url) {
        Play(url, "");
    }

    private static String collapseSlashes(String url) {
        return url.replaceAll("(?<!:)/{2,}", "/");
    }

    /**
     * A null command stops the player. Otherwise the command is split by PLAY_URL_PATTERN; the
     * solution defaults to "auto" and becomes the item's protocol.
     */
    @JavascriptInterface
    public void Play(final String command, String screen) {
        if (command == null) {
            getPlayer().stop();
            return;
        }

        Matcher pm = PLAY_URL_PATTERN.matcher(command);
        if (pm.matches()) {
            MediaItem item = new MediaSource();
            String solution = pm.group(1) != null ? pm.group(1) : "auto";
            item.setProtocol(solution);

            final String url = pm.group(2);
            String encodedUrl = collapseSlashes(url);

            if (url.startsWith("file:///")) {
                item.setUrl(url);
            } else if (!encodedUrl.startsWith("/media/UPnP/") && url.startsWith("/")) {
                String urlToPlay = getStorageManager().resolveUrl(url);
                item.setUrl(urlToPlay);
            } else {
                item.setUrl(encodedUrl);
            }

            // Options are split on single spaces, so PlayTracksPosTime's collapsed spacing yields
            // one option per element.
            final String[] options = pm.group(3) != null ? pm.group(3).split(" ") : new String[]{};

            // postUrl keeps the URL as chosen above; the rewrites below change only the item, and
            // startPlayback uses postUrl solely for its "blocked" check.
            String postUrl = (String) item.getUrl().orElse("");

            if (postUrl.startsWith("/ram/mnt")) {
                Logger.warn("Incorrect code branch for /ram/mnt: %s", postUrl);
                // The first mount point whose mountPath occurs in the URL wins. A remote one
                // replaces that part with "smb:" plus its remote path and marks source type 5; a
                // local one replaces it with its local path.
                for (Map.Entry<String, MountPoint> point : mountPoints.entrySet()) {
                    MountPoint mountPoint = point.getValue();
                    if (postUrl.contains(mountPoint.mountPath)) {
                        if (!mountPoint.isLocal) {
                            item.setUrl(postUrl.replace(mountPoint.mountPath, "smb:" + mountPoint.remotePath));
                            item.setSourceType(5);
                        } else {
                            item.setUrl(postUrl.replace(mountPoint.mountPath, mountPoint.localPath));
                        }
                        break;
                    }
                }
            } else if (postUrl.startsWith("/media/UPnP/")) {
                // The URL is split relative to the UPnP mount, the matching directory is looked
                // up, and its first resource supplies the real URL and metadata. Source type 6 is
                // what getDurationMs later checks before using the item's own duration.
                String[] path = upnpRegistry.splitPath("/media/UPnP/", (String) item.getUrl().orElse(""));
                UpnpMount upnpMount = upnpRegistry.getMount("/media/UPnP/");

                if (upnpMount == null) {
                    Logger.error("Mount point /media/UPnP/ not found");
                } else {
                    UpnpDirectory upnpDir = upnpMount.find(TextUtils.join("/", path));

                    if (upnpDir != null) {
                        UpnpFile upnpFile = (UpnpFile) upnpDir.getResources().get(0);

                        item.setUrl(upnpFile.getUrl());
                        item.setTitle(upnpFile.getTitle());
                        item.setArtist(upnpFile.getArtist());
                        item.setAlbum(upnpFile.getAlbum());
                        item.setGenre(upnpFile.getGenre());
                        item.setDate(upnpFile.getDate());
                        item.setSize(upnpFile.getSize());
                        item.setResourceDuration(upnpFile.getDuration());
                        item.setMimeType(upnpFile.getMimeType());
                        item.setSourceType(6);
                        item.setResolution(upnpFile.getResolution());
                    }
                }
            }

            // All playback work runs on the handler's thread; the JavaScript call returns before
            // playback starts.
            mainHandler.post(() -> startPlayback(item, postUrl, options));
        } else {
            // The pattern fails, for example, on a command containing a line break, because . does
            // not match line terminators.
            Logger.error("Incorrect URL string: %s. Cannot match!", command);
        }
    }

    /**
     * Options are "key:value" pairs; only position is acted on, and a value of "undefined" or a
     * pair with extra colons, such as a subURL holding a URL, is skipped. Example: "position:90"
     * starts at 90000 ms. A non-numeric position throws, is logged by the outer catch, and nothing
     * is played.
     */
    private void startPlayback(MediaItem item, String postUrl, String[] options) {
        try {
            int startTimeMillis = 0;

            for (String option : options) {
                String[] optionParts = option.split(":");
                if (optionParts.length == 2 && !"undefined".equals(optionParts[1])) {
                    switch (optionParts[0]) {
                        case "position":
                            startTimeMillis = Integer.parseInt(optionParts[1]) * 1000; // seconds to milliseconds
                            break;
                        case "atrack":
                        case "vtrack":
                        case "strack":
                            break;
                    }
                }
            }

            // The fixed three-character sequence in this literal is replaced by a single space
            // before the URL is used.
            item.setUrl(((String) item.getUrl().orElse("")).replace("\u2063\u2063\u2063", " "));

            if ("blocked".equals(postUrl)) {
                return;
            }

            // The item's state is reset before the start position is set, so the position chosen
            // above is what the item carries into play.
            item.resetState();
            item.setPosition(Long.valueOf(startTimeMillis));
            String urlString = (String) item.getUrl().orElse("");

            // Items without a title and with an absolute path get the last path segment as their
            // title. Example: "/media/usb/movie.mkv" gives "movie.mkv"; a path ending in "/" gets
            // no title.
            if (item.getTitle() == null && urlString.startsWith("/")) {
                int lastPathPos = urlString.lastIndexOf('/');
                if (lastPathPos > 0 && lastPathPos < urlString.length() - 1) { // make sure its not last symbol
                    item.setTitle(urlString.substring(lastPathPos + 1)); // set last part name as title
                }
            }

            ChannelSpec channel = getPlayer();
            // A request for the URL that is already playing is ignored, so repeated Play calls for
            // one channel do not restart it.
            if (channel.getUrl().equals(item.getUrl().get()) && channel.isPlaying()) {
                Logger.error("We are already playing " + item.getUrl() + ", skipping...");
                return;
            }

            channel.play(item);

        } catch (Exception ex) {
            Logger.error(ex);
        }
    }

    @JavascriptInterface
    public boolean IsHashVersion1RateLimitGood() {
        return true;
    }

    @JavascriptInterface
    public void SetSubtitlesSize(int size) {

    }

    @JavascriptInterface
    public void SetSubtitlesFont(String path) {

    }

    @JavascriptInterface
    public void SetSyncCorrection(int param1, int param2) {

    }

    @JavascriptInterface
    public void SetSyncOffsetCorrection(int offset) {

    }

    @JavascriptInterface
    public void SetAspect() {
        SetAspect(0);
    }

    /**
     * On API 20 and later the device counts as awake when any display is in a state other than
     * off, and the method returns true only when every display is off. Older versions ask
     * PowerManager whether the screen is on. The standByMode flag written by StandBy is not read.
     */
    @JavascriptInterface
    public boolean GetStandByStatus() {
        Context context = getContext();
        boolean screenOn;
        if (Build.VERSION.SDK_INT >= 20) {
            Display[] displays = ((DisplayManager) context.getApplicationContext().getSystemService(Context.DISPLAY_SERVICE))
                    .getDisplays();
            screenOn = false;
            for (Display display : displays) {
                if (display.getState() != Display.STATE_OFF) {
                    screenOn = true;
                    break;
                }
            }
        } else {
            screenOn = ((PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE)).isScreenOn();
        }
        return !screenOn;
    }

    @JavascriptInterface
    public void StandBy(boolean mode) {
        getEnvStore().putBoolean("standByMode", mode);
    }

    @JavascriptInterface
    public void Stop() {
        getPlayer().stop();
    }

    /**
     * Stops playback before reinitializing the player with 1 and resetting the CAS controller, so
     * the new settings apply to the next Play.
     */
    @JavascriptInterface
    public void InitPlayer() {
        getPlayer().stop();
        getPlayer().init(1);
        casController.reset();
    }

    @JavascriptInterface
    public void EnableJavaScriptInterrupt(boolean isEnabled) {

    }

    @JavascriptInterface
    public void Pause() {
        getPlayer().pause();
    }

    @JavascriptInterface
    public void Continue() {
        getPlayer().resume();
    }

    /**
     * Seconds are converted to milliseconds on the handler's thread; the 0 returned does not wait
     * for the seek.
     */
    @JavascriptInterface
    public int SetPosTime(int seconds) {
        mainHandler.post(() -> seekToSecond(seconds));
        return 0;
    }

    private void seekToSecond(int seconds) {
        // The long literal makes the multiplication 64-bit; with int arithmetic anything above
        // 2,147,483 seconds would overflow.
        long ms = seconds * 1000L;
        getPlayer().seekTo(ms);
        getPlayer().getMediaItem().setPosition(ms);
    }

    /**
     * A string containing a colon is parsed to milliseconds by DurationParser and sought at once
     * on the calling thread; a string ending in % is passed to SetPosPercent, so "25%" seeks to a
     * quarter. Any other text is ignored, parse errors are logged, and the result is always 0.
     */
    @JavascriptInterface
    public int SetPos(String position) {
        try {
            if (position.contains(":")) {
                long targetPosMs = DurationParser.parseDurationMillis(position);
                seekTo(targetPosMs);
            } else if (position.endsWith("%")) {
                int percent = Integer.parseInt(position.substring(0, position.length() - 1));
                SetPosPercent(percent);
            }
        } catch (Exception ex) {
            Logger.error(ex);
        }
        return 0;
    }

    @JavascriptInterface
    public void SetPosTimeEx(int posMs) {
        // Negative positions are ignored; others are milliseconds sought on the handler's thread.
        if(posMs < 0) return;
        mainHandler.post(() -> seekToMillis(posMs));
    }

    private void seekToMillis(int posMs) {
        seekTo(posMs);
    }

    /**
     * Uses the player's duration, but for source type 6 items, which Play sets for UPnP files, a
     * reported 0 is replaced by the item's stored duration or 0. Any failure yields 0, which the
     * percent getters treat as "unknown".
     */
    private long getDurationMs() {
        try {
            ChannelSpec channel = getPlayer();
            long duration = channel.getDuration();
            MediaItem item = channel.getMediaItem();
            if ((duration == 0) && (item.getSourceType() == 6)) {
                duration = (Long) item.getDuration().orElse(0L);
            }
            return duration;
        } catch (Exception e) {
            Logger.error(e);
            return 0;
        }
    }

    /**
     * Besides returning the player position, writes it back into the current media item, so each
     * position getter also refreshes the item.
     */
    private long getPositionMs() {
        try {
            ChannelSpec channel = getPlayer();
            long position = channel.getPosition();
            MediaItem item = channel.getMediaItem();
            item.setPosition(position);
            return position;
        } catch (Exception e) {
            Logger.error(e);
            return 0;
        }
    }

    /**
     * Records the target in the media item right after seeking, so the item's position matches the
     * request even before the player reports a new one.
     */
    private void seekTo(long ms) {
        ChannelSpec channel = getPlayer();
        channel.seekTo(ms);
        channel.getMediaItem().setPosition(ms);
    }

    @JavascriptInterface
    public int SetPosPercent(int percent) {
        mainHandler.post(() -> seekToPercent(percent));
        return 0;
    }

    /**
     * Multiplies before dividing in long arithmetic. Example: a 600000 ms duration at 25 percent
     * seeks to 150000 ms. With an unknown duration of 0 it seeks to 0.
     */
    private void seekToPercent(int percent) {
        long duration = getDurationMs();
        long target = duration * percent / 100;
        seekTo(target);
    }

    @JavascriptInterface
    public void SetPosPercentEx(int positionEx) {
        mainHandler.post(() -> seekToPercentEx(positionEx));
    }

    /**
     * The argument is in hundredths of a percent. Example: 2500 on a 600000 ms duration gives
     * 600000 * 2500 / 10000 = 150000 ms.
     */
    private void seekToPercentEx(int percent) {
        long duration = getDurationMs();
        long target = duration * percent / 10000;
        seekTo(target);
    }

    @JavascriptInterface
    public int GetPosTime() {
        // The cast applies before the division, so the millisecond value is truncated to int first
        // and then divided. Example: 125499 ms gives 125. Negative results are reported as 0.
        int position = (int) getPositionMs() / 1000;

        if (position < 0) {
            position = 0;
        }
        return position;
    }

    @JavascriptInterface
    public int GetPosTimeEx() {
        int position = (int) getPositionMs();

        if (position < 0) {
            position = 0;
        }
        return position;
    }

    @JavascriptInterface
    public int GetPosPercent() {
        int result;
        // The duration is cut to int before the zero test, and the position is scaled in long
        // arithmetic. Example: 150000 ms into 600000 ms gives 25.
        int duration = (int) getDurationMs();
        if (duration == 0) {
            result = 0;
        } else {
            result = (int) (getPositionMs() * 100 / duration);
        }
        if (result < 0) {
            result = 0;
        }
        return result;
    }

    @JavascriptInterface
    public int GetPosPercentEx() {
        long duration = getDurationMs();
        int result;
        if (duration == 0) {
            result = 0;
        } else {
            // Rounds to tenths of a percent and multiplies by 10, giving hundredths whose last
            // digit is always 0. Example: 123456 ms of 600000 ms is 205.76 tenths, rounded to 206,
            // reported as 2060.
            result = Math.round(getPositionMs() * 1000.0F / duration) * 10;
        }
        if (result < 0) {
            result = 0;
        }
        return result;
    }

    @JavascriptInterface
    public int GetMediaLen() {
        // Duration in whole seconds, truncated; GetMediaLenEx returns milliseconds. Negative
        // values are reported as 0.
        int duration = (int) (getDurationMs() / 1000);

        if (duration < 0) {
            duration = 0;
        }
        return duration;
    }

    @JavascriptInterface
    public int GetMediaLenEx() {
        int duration = (int) getDurationMs();

        if (duration < 0) {
            duration = 0;
        }
        return duration;
    }

    @JavascriptInterface
    public void SetAudioPID(int id) {
        getPlayer().setAudioTrack(id);
    }

    @JavascriptInterface
    public void SetSubtitlePID(int id) {
        getPlayer().setSpuTrack(id);
    }

    /**
     * pigState is stored immediately so GetPIGState answers at once; the layout change runs later
     * on the handler's thread.
     */
    @JavascriptInterface
    public void SetPIG(int onState, int subId, int x, int y) {
        pigState = onState;
        mainHandler.post(() -> applyPigLayout(onState, x, y));
    }

    /**
     * State 1 goes full screen at the decor view's current size and discards the geometry cache
     * that SetViewport compares against. Any other state leaves full screen and sets the player
     * surface's left and top margins to x and y while keeping it MATCH_PARENT.
     */
    private void applyPigLayout(int onState, int x, int y) {
        try {
            ChannelSpec channel = getPlayer();

            if (onState == 1) {
                View rootView = getActivity().getWindow().getDecorView();
                viewport = new Viewport();
                channel.setFullscreen(true);
                channel.setDisplaySize(rootView.getWidth(), rootView.getHeight(), 0, 0);

            } else {
                channel.setFullscreen(false);
                FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                );
                flp.leftMargin = x;
                flp.topMargin = y;
                channel.getSurfaceView().setLayoutParams(flp);
            }

        } catch (Exception ex) {
            Logger.error(ex);
        }
    }

    @JavascriptInterface
    public void SetAlphaLevel(String level) {

    }

    @JavascriptInterface
    public int SetVolume(int volume) {
        return getVolumeControl().setVolume(volume);
    }

    @JavascriptInterface
    public int SetFlicker(int v1, int v2, int v3) {
        return 0;
    }

    @JavascriptInterface
    public void SetDefaultFlicker(int flicker) {

    }

    @JavascriptInterface
    public void SetLoop(int loop) {

    }

    @JavascriptInterface
    public void SetVideoControl(int num) {

    }

    @JavascriptInterface
    public void SetVideoState(int state) {

    }

    /**
     * The colour and width are applied as the video view's chroma key on the handler's thread.
     */
    @JavascriptInterface
    public void SetChromaKey(int colorValue, int width) {
        mainHandler.post(() -> setChromaKeyColor(colorValue, width));
    }

    @JavascriptInterface
    public void SetTransparentColor(int color) {
        mainHandler.post(() -> setTransparentColorPrivate(color));
    }

    /**
     * This getter and GetTransparentColor both return the video view's current chroma key,
     * whichever setter placed it.
     */
    @JavascriptInterface
    public int getChromaKey() {
        return videoView.getChromaKey();
    }

    @JavascriptInterface
    public int GetTransparentColor() {
        return videoView.getChromaKey();
    }

    /**
     * Applies the colour with the fixed tolerance 0x00FFFFFF rather than a caller-supplied width.
     */
    private void setTransparentColorPrivate(int chromaColor) {
        setChromaKeyColor(chromaColor, 0x00FFFFFF);
    }

    private void setChromaKeyColor(int chromaColor, int tolerance) {
        videoView.setChromaKey(chromaColor, tolerance);
    }

    /**
     * The video view is invalidated on the handler's thread so it redraws with the new mode.
     */
    @JavascriptInterface
    public void SetMode(int mode) {
        windowMode = mode == 1;
        mainHandler.post(videoView::invalidate);
    }

    @JavascriptInterface
    public void SetWinMode(int layer, int state) {
        uiHelper.runOnUi(() -> applyWindowMode(layer, state));
    }

    /**
     * Layer 1 switches the player's chroma key and layer 0 the video view's; state 1 enables and
     * any other state disables. Other layer numbers are ignored. The flag fields are updated
     * before each call so they match the last request even if the call throws.
     */
    private void applyWindowMode(int layer, int state) {
        try {
            if (layer == 1) {
                chromaKeyEnabled = state == 1;
                getPlayer().setChromaKeyEnabled(chromaKeyEnabled);
            } else if (layer == 0) {
                transparentEnabled = state == 1;
                videoView.setEnableChromaKey(transparentEnabled);
                videoView.requestLayout();
            }
        } catch (Exception ex) {
            Logger.error(ex);
        }
    }

    @JavascriptInterface
    public int SetTopWin(int layer) {
        mainHandler.post(() -> setTopWindow(layer));
        return 0;
    }

    /**
     * Layer 1 raises the player frame and puts the player's surface on top of the window; layer 0
     * raises the video view and takes the surface off the top. Other layers do nothing.
     */
    private void setTopWindow(int layer) {
        try {
            if (layer == 1) {
                uiHelper.getPlayerFrame().ifPresent(View::bringToFront);
                getPlayer().setZOrderOnTop(true);
            } else if (layer == 0) {
                uiHelper.getVideoView().ifPresent(View::bringToFront);
                getPlayer().setZOrderOnTop(false);
            }
        } catch (Exception ex) {
            Logger.error(ex);
        }
    }

    @JavascriptInterface
    public void SetWinAlphaLevel(int winId, int colorTransparent) {
        mainHandler.post(() -> setWinAlpha(winId, colorTransparent));
    }

    /**
     * Window 0 sets the video view's alpha colour; window 1 sets the alpha of the player surface's
     * background, which Drawable.setAlpha takes in the range 0 to 255. A missing surface or
     * background is logged and nothing changes.
     */
    private void setWinAlpha(int winId, int colorTransparent) {
        if (winId == 0) {
            // video view
            videoView.setAlphaColor(colorTransparent);
        } else if (winId == 1) {
            SurfaceView sView = getPlayer().getSurfaceView();
            if (sView != null) {
                Drawable bgDrawable = sView.getBackground();
                if (bgDrawable == null) {
                    Logger.error("sView.getBackground() is NULL");
                    return;
                }

                bgDrawable.setAlpha(colorTransparent);
            } else {
                Logger.error("SurfaceView is NULL");
            }
        }
    }

    @JavascriptInterface
    public int SetAspect(int aspect) {
        return 0;
    }

    /**
     * State 1 mutes the music stream and any other value unmutes it; flag 0 means the system shows
     * no volume UI.
     */
    @JavascriptInterface
    public void SetMute(int state) {
        Context context = getContext();
        boolean isMuteEnabled = state == 1;
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, isMuteEnabled ? AudioManager.ADJUST_MUTE : AudioManager.ADJUST_UNMUTE, 0);
    }

    @JavascriptInterface
    public int GetVolume() {
        return getVolumeControl().getVolume();
    }

    /**
     * Reports 1 when the music stream is muted and 0 otherwise, regardless of how it was muted.
     */
    @JavascriptInterface
    public int GetMute() {
        Context context = getContext();
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.isStreamMute(AudioManager.STREAM_MUSIC) ? 1 : 0;
    }

    @JavascriptInterface
    public void SetupRTSP(int deviceId, int channelId) {

    }

    /**
     * A request equal to the cached geometry is logged and skipped. Otherwise the cache is updated
     * at once, before the player change posted to the handler runs. Viewport.set takes width and
     * height first, then x and y. The result is always 0.
     */
    @JavascriptInterface
    public int SetViewport(int x, int y, int width, int height) {
        if (viewport.width == width && viewport.height == height
                && viewport.x == x && viewport.y == y
                ) {
            Logger.error("Requested viewport is the same");
        } else {
            viewport.set(width, height, x, y);
            mainHandler.post(() -> applyViewport(x, y, width, height));
        }

        return 0;
    }

    private void applyViewport(int x, int y, int width, int height) {
        getPlayer().setViewport(x, y, width, height);
    }

    /**
     * Only the first four arguments are used; the player geometry and grabber flag are not passed
     * on.
     */
    @JavascriptInterface
    public void SetViewportEx(int x, int y, int width, int height, int playerX, int playerY, int playerWidth, int playerHeight, boolean grabber) {
        SetViewport(x, y, width, height);
    }

    @JavascriptInterface
    public void SetViewportEx(int x, int y, int width, int height, int playerX, int playerY, int playerWidth, int playerHeight) {
        SetViewportEx(x, y, width, height, playerX, playerY, playerWidth, playerHeight, false);
    }

    @JavascriptInterface
    public boolean IsPlaying() {
        return getPlayer().isPlaying();
    }

    @JavascriptInterface
    public boolean IsVirtualKeyboardActive() {
        return false;
    }

    @JavascriptInterface
    public boolean IsVirtualKeyboardActiveEx() {
        return false;
    }

    /**
     * Joins the hardware, firmware and chip identifiers into one version line and, when the
     * emulation_allow_ua_detection preference is set, appends a fixed user-agent style suffix.
     */
    @JavascriptInterface
    public String Version() {
        String jsVer = BaseMagConfig.getHardwareId();
        String stbVer = BaseMagConfig.getFirmwareId();
        String playerEngineVer = BaseMagConfig.getChipId();

        String result = String.format("JS API version: %s; STB API version: %s; Player Engine version: %s",
                jsVer, stbVer, playerEngineVer);

        if (getPreferences().getBoolean("emulation_allow_ua_detection")) {
            result += String.format(" StbEmu(%s; %s)", "", 1);
        }

        return result;
    }

    @JavascriptInterface
    public void SetupSPdif(int encodingType) {

    }

    @JavascriptInterface
    public void SetSubtitles(boolean enable) {
        getPlayer().setSubtitlesEnabled(enable);
    }

    @JavascriptInterface
    public void ClearStatistics() {

    }

    @JavascriptInterface
    public int GetSpeed() {
        return getPlayer().getSpeed();
    }

    @JavascriptInterface
    public int GetAudioPID() {
        // Returns the pid of the player's current audio track; GetSubtitlePID does the same for
        // the subtitle track.
        return getPlayer().getAudioTrack().getPid();
    }

    @JavascriptInterface
    public int GetSubtitlePID() {
        return getPlayer().getSubtitleTrack().getPid();
    }

    /**
     * True whenever the player is not full screen, taken from the player rather than from the
     * stored pigState.
     */
    @JavascriptInterface
    public boolean GetPIG() {
        return !getPlayer().isFullscreen();
    }

    @JavascriptInterface
    public int GetAlphaLevel() {
        return 0;
    }

    @JavascriptInterface
    public int GetWinAlphaLevel(int winType) {
        return 0;
    }

    @JavascriptInterface
    public void IgnoreUpdates(boolean val) {

    }

    /**
     * Splits on single spaces and passes only the second word to the handler, so "make_dir /a b"
     * creates "/a". An empty string splits into one empty word and is reported as an unknown
     * command; a string of spaces alone splits into nothing and takes the empty-command branch.
     */
    @JavascriptInterface
    public boolean ExecAction(String cmd) {
        String[] params = cmd.split(" ");

        boolean result;

        if (params.length == 0) {
            Logger.error("Cannot execute an empty command");
            result = false;
        } else {
            Function<String, Boolean> handler = commandHandlers.get(params[0]);
            if (handler != null) {
                String argument = params.length > 1 ? params[1] : "";
                result = handler.apply(argument);
            } else {
                Logger.error("Command %s not found in the list", params[0]);
                result = false;
            }
        }
        return result;
    }

    @JavascriptInterface
    public void SetCASType(int type) {
        casController.setType(type);
    }

    /**
     * Copies each argument into the CAS controller, which InitPlayer resets.
     */
    @JavascriptInterface
    public void SetCASParam(String serverUrl, int streamId, String keyInfo, int info1, int info2) {
        casController.setServerUrl(serverUrl);
        casController.setStreamId(streamId);
        casController.setKeyInfo(keyInfo);
        casController.setInfo1(info1);
        casController.setInfo2(info2);
    }

    @JavascriptInterface
    public void SetAdditionalCasParam(String key, String value) {
        casController.getAdditionalParams().put(key, value);
    }

    /**
     * Any non-zero flag enables descrambling.
     */
    @JavascriptInterface
    public void SetCASDescrambling(int flag) {
        casController.setDescrambling(flag != 0);
    }

    @JavascriptInterface
    public int GetAspect() {
        return 0;
    }

    /**
     * Folders and files use the same existence check, so either method answers true for any
     * existing path, and false for anything under /media/UPnP/.
     */
    @JavascriptInterface
    public boolean IsFolderExist(String path) {
        return isPathExisting(path);
    }

    @JavascriptInterface
    public boolean IsFileExist(String path) {
        return isPathExisting(path);
    }

    /**
     * The event name is wrapped in single quotes to form a JavaScript string argument. Example:
     * "reload" is sent as 'reload' to onPortalEvent.
     */
    @JavascriptInterface
    public void SendEventToPortal(String eventName) {
        EventDispatcher.dispatchEvent(getWebViewManager(), "onPortalEvent", String.format("'%1$s'", eventName));
    }

    @JavascriptInterface
    public boolean IsWebWindowExist() {
        return false;
    }

    /**
     * True only when there is an active web view whose base URI starts with the fixed content URI
     * prefix tested in isInternalPortal; no active view gives false.
     */
    @JavascriptInterface
    public boolean IsInternalPortalActive() {
        boolean result = (Boolean) getWebViewManager().getActive()
                .map((Function<ManagedWebView, Uri>) ManagedWebView::getBaseUri)
                .map((Function<Uri, String>) Uri::toString)
                .map((Function<String, Boolean>) StbJsBridge::isInternalPortal)
                .orElse(Boolean.FALSE);

        return result;
    }

    private static Boolean isInternalPortal(String baseUri) {
        return baseUri.startsWith("content://com.telvovia.stbemu.core.stb.mag.impl.localfile");
    }

    @JavascriptInterface
    public void SetInternalPortalActive(boolean value) {

    }

    @JavascriptInterface
    public void EnableServiceButton(boolean enable) {
        this.serviceButtonEnabled = enable;
    }

    @JavascriptInterface
    public void EnableAppButton(boolean enable) {

    }

    /**
     * User data is read from and written to the user data store under the caller's key.
     */
    @JavascriptInterface
    public String LoadUserData(String key) {
        return getUserDataStore().getString(key);
    }

    @JavascriptInterface
    public void SaveUserData(String key, String data) {
        getUserDataStore().putString(key, data);
    }

    /**
     * HDMI states 0 and 1 are passed through, and every other state is reported as 2.
     */
    @JavascriptInterface
    public int GetHDMIConnectionState() {
        int result;

        switch (HdmiDetector.getHdmiState()) {
            case 0: {
                result = 0;
                break;
            }
            case 1: {
                result = 1;
                break;
            }
            default: {
                result = 2;
                break;
            }
        }

        return result;
    }

    @JavascriptInterface
    public String getHash(String val) {
        return val;
    }

    @JavascriptInterface
    public String GetHashVersion1(String val) {
        return GetHashVersion1(val, "");
    }

    /**
     * Chains three SHA-1 hex digests: first of val, then of that digest followed by the Gson key,
     * then of that digest followed by var, with a null var treated as empty.
     */
    @JavascriptInterface
    public String GetHashVersion1(String val, String var) {
        String settingKey = GsonHolder.getKey();

        // Before Android 5.0 such a value is replaced by the current Unix time
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Only an 11-character var containing both "." and "+" is replaced, and only below
            // Android 5.0.
            if (var != null && 11 == var.length() && var.contains(".") && var.contains("+")) {
                var = String.valueOf(new Date().getTime() / 1000);
            }
        }

        String modelHash = HashUtils.sha1Hex(val);
        String keyedHash = HashUtils.sha1Hex(modelHash.concat(settingKey));

        String hash = HashUtils.sha1Hex(keyedHash.concat((String) Optional.ofNullable(var).orElse("")));
        return hash;
    }

    /**
     * Only two URLs have an effect: the services page is loaded into the active web view on the
     * main looper, and the index page reloads the path roots without navigating. Other URLs under
     * /home/web/, other URLs and null are ignored.
     */
    @JavascriptInterface
    public void LoadURL(final String url) {
        if(url != null) {
            if ("file:///home/web/services.html".equals(url)) {
                Handler uiHandler = new Handler(Looper.getMainLooper());
                uiHandler.post(() -> loadUrlInView(url));
            } else if (url.startsWith("file:///home/web/")) {
                if ("file:///home/web/index.htm".equals(url)) {
                    pathRoots.reload();
                }
            }
        }
    }

    private void loadUrlInView(String url) {
        getWebViewManager().getActive().ifPresent(webView -> loadInView(url, webView));
    }

    private static void loadInView(String url, ManagedWebView webView) {
        webView.loadUrl(url);
    }

    @JavascriptInterface
    public void Set3DConversionMode(int mode) {

    }

    /**
     * Maps the current media's 3D format to the portal's mode code: 1 gives 2, 2 gives 3, and any
     * other value gives 0.
     */
    @JavascriptInterface
    public int Get3DConversionMode() {
        int result;
        MediaInfo mediaInfo = getPlayer().getMediaInfo();
        int format3d = mediaInfo.getFormat3d();

        switch (format3d) {
            case 1: {
                result = 2;
                break;
            }
            case 2: {
                result = 3;
                break;
            }
            default: {
                result = 0;
                break;
            }
        }

        return result;
    }

    @JavascriptInterface
    public String GetExtProtocolList() {
        return "[]";
    }

    @JavascriptInterface
    public String ExtProtocolCommand(String param1, String param2, String param3) {
        return "";
    }

    @JavascriptInterface
    public boolean CheckPlayerHttpProxy(String param) {
        return true;
    }

    @JavascriptInterface
    public int SetTeletextPID(int pid) {
        return 0;
    }

    @JavascriptInterface
    public int GetTeletextPID() {
        return 0;
    }

    @JavascriptInterface
    public String GetTeletextPIDs() {
        return "";
    }

    @JavascriptInterface
    public int SetTeletext(int state) {
        return 0;
    }

    @JavascriptInterface
    public void TeletextShow(String state) {

    }

    @JavascriptInterface
    public void TeletextCommand(String cmd) {

    }

    @JavascriptInterface
    public void TeletextTransparency(String mode) {

    }

    @JavascriptInterface
    public int GetTeletext() {
        return 0;
    }


    @JavascriptInterface
    public String GetTeletextLang() {
        return "";
    }

    @JavascriptInterface
    public void SetCustomHeader(String header) {

    }

    @JavascriptInterface
    public int GetLastEvent() {
        return 0;
    }

    @JavascriptInterface
    public int Action(String action) {
        return 0;
    }

    @JavascriptInterface
    public void ShowSubtitle(int start, int end, String text) {

    }

    @JavascriptInterface
    public int SetSubtitleFont(String font) {
        return 0;
    }

    /**
     * Every subtitle track with at least one language equal to lang is selected in turn, so when
     * several tracks match, the last one in the player's list stays selected. Tracks without
     * languages are skipped.
     */
    @JavascriptInterface
    public void SetSubtitlesLang(String lang) {
        ChannelSpec channel = getPlayer();
        Stream.of(channel.getSubtitleTracks()).filter((Predicate<MediaTrack>) StbJsBridge::hasLanguages)
                .forEach(it -> applySubtitleLang(lang, channel, it));
    }

    private static boolean hasLanguages(MediaTrack track) {
        return track.getLanguages() != null && track.getLanguages().length > 0;
    }

    private static void applySubtitleLang(String lang, ChannelSpec channel, MediaTrack it) {
        Stream.of(it.getLanguages()).filter((Predicate<String>) e -> langMatches(lang, e)).forEach(e -> selectSubtitleTrack(channel, it, e));
    }

    private static boolean langMatches(String lang, String e) {
        return e != null && e.equals(lang);
    }

    private static void selectSubtitleTrack(ChannelSpec channel, MediaTrack it, String e) {
        channel.setSpuTrack(it.getPid());
    }

    @JavascriptInterface
    public void SetSubtitlesOffs(int sub) {

    }

    @JavascriptInterface
    public void SetSubtitlesColor(int color) {

    }

    @JavascriptInterface
    public int SetSubtitlePos(int pos) {
        return 0;
    }

    @JavascriptInterface
    public int SetSubtitleSize(int size) {
        return 0;
    }

    @JavascriptInterface
    public int GetPIGState() {
        return pigState;
    }

    @JavascriptInterface
    public int SetScramblingType(int type) {
        return 0;
    }

    @JavascriptInterface
    public int SetScramblingKey(String key, int type) {
        return 0;
    }

    @JavascriptInterface
    public int SetComponentMode(int mode) {
        return 0;
    }

    @JavascriptInterface
    public int SetPCRModeEnabled(int enable) {
        return 0;
    }

    @JavascriptInterface
    public int ShowVideoImmediately(int enable) {
        return 0;
    }

    @JavascriptInterface
    public int SetSubtitleColor(int color) {
        return 0;
    }

    @JavascriptInterface
    public int SetEventCtrlCallback(Integer callback) {
        return 0;
    }

    @JavascriptInterface
    public void EnableSetCookieFrom(String param1, boolean param2) {

    }

    @JavascriptInterface
    public void SetBufferSize(int param1, int param2) {

    }

    /**
     * Reports the player's maximum progress while playing and 100 when not playing.
     */
    @JavascriptInterface
    public int GetBufferLoad() {
        ChannelSpec channel = getPlayer();
        int bufferLoad = channel.getMaxProgress();
        return channel.isPlaying() ? bufferLoad : 100;
    }

    /**
     * The transport argument is not passed on; host, port and credentials are given to the video
     * view and the proxy is enabled. ResetWebProxy only disables it and keeps the stored values.
     */
    @JavascriptInterface
    public void SetWebProxy(String host, int port, String transport, String login, String pass) {
        videoView.setWebProxy(host, port, login, pass);
        videoView.setProxyEnabled(true);
    }

    @JavascriptInterface
    public void ResetWebProxy() {
        videoView.setProxyEnabled(false);
    }

    @JavascriptInterface
    public String GetVideoInfo() {
        VideoInfo vi = new VideoInfo(getPlayer());
        return GsonHolder.getGson().toJson(vi);
    }

    @JavascriptInterface
    public String GetMetadataInfo() {
        MetadataInfo metadataInfo = new MetadataInfo();
        String metadata = GsonHolder.getGson().toJson(metadataInfo);
        return metadata;
    }

    @JavascriptInterface
    public void SetAutoFrameRate(int freqCode) {

    }

    @JavascriptInterface
    public void ForceHDMItoDVI(int param) {

    }

    /**
     * Expects a JSON object with a varList array of keys; each key is looked up in the environment
     * store and placed in the result map, which is serialized back. Example:
     * {"varList":["language"]} returns the stored language under the key language.
     */
    @JavascriptInterface
    public String GetEnv(String gsonArgs) {
        GetEnvArg arg = GsonHolder.getGson().fromJson(gsonArgs, GetEnvArg.class);
        GetEnvResult result = new GetEnvResult();
        Stream.of(arg.varList).forEach(v -> putEnvValue(result, v));
        String resultJson = GsonHolder.getGson().toJson(result);
        return resultJson;
    }

    private void putEnvValue(GetEnvResult result, String key) {
        result.result.put(key, getEnvStore().getString(key));
    }

    /**
     * Expects a flat JSON object of string pairs and stores each one in the environment store; it
     * reports true in every case where parsing does not throw.
     */
    @JavascriptInterface
    public boolean SetEnv(String gsonArgs) {
        Type type = new com.google.gson.reflect.TypeToken<Map<String, String>>(){}.getType();
        Map argMap = GsonHolder.getGson().fromJson(gsonArgs, type);
        Stream.of(argMap).forEach(entry -> setEnvEntry((Map.Entry) entry));
        return Boolean.TRUE;
    }

    private void setEnvEntry(Map.Entry e) {
        getEnvStore().putString((String) e.getKey(), (String) e.getValue());
    }

    @JavascriptInterface
    public String GetDeviceSerialNumber() {
        return getPreferences().getString("portal_serial_number");
    }

    @JavascriptInterface
    public String GetDeviceVendor() {
        return getPreferences().getString("hardware_vendor");
    }

    @JavascriptInterface
    public String GetDeviceModel() {
        return getDeviceInfo().getModel();
    }

    @JavascriptInterface
    public String GetDeviceModelExt() {
        return getDeviceInfo().getModel();
    }

    @JavascriptInterface
    public String GetDeviceVersionHardware() {
        return getPreferences().getString("hardware_version");
    }

    @JavascriptInterface
    public String GetDeviceMacAddress() {
        // Falls back to a fixed default address when no portal_mac preference is stored.
        String s = (String) Optional.ofNullable(getPreferences().getString("portal_mac")).orElse("00:00:11:22:33:00");
        return s;
    }

    /**
     * Formats the number returned by the rdir handler's GetCurrentBank command as "Bank N" in the
     * default locale.
     */
    @JavascriptInterface
    public String GetDeviceActiveBank() {
        String bankStr = "Bank %d";
        return String.format(Locale.getDefault(), bankStr, getRdirHandler().executeForInt("GetCurrentBank"));
    }

    @JavascriptInterface
    public String GetDeviceImageVersion() {
        return getDeviceInfo().getImageVersion();
    }

    @JavascriptInterface
    public String GetDeviceImageDesc() {
        return getDeviceInfo().getImageDescription();
    }

    @JavascriptInterface
    public String GetDeviceImageVersionCurrent() {
        return getDeviceInfo().getImageDescription() + " " + getDeviceInfo().getImageDate();
    }

    /**
     * True only when the Ethernet network info exists and is connected; a missing service or any
     * exception gives false.
     */
    @JavascriptInterface
    public boolean GetLanLinkStatus() {
        boolean result = false;

        try {
            ConnectivityManager conMngr = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = conMngr == null ? null : conMngr.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
            result = ni != null && ni.isConnected();
        } catch(Exception ex) {
            Logger.error(ex);
        }
        return result;
    }

    @JavascriptInterface
    public boolean GetWifiLinkStatus() {
        return dhcpProvider.isWifiConnected();
    }

    @JavascriptInterface
    public String GetNetworkWifiMac() {
        return dhcpProvider.getWifiMac();
    }

    @JavascriptInterface
    public String GetWepKey64ByPassPhrase(String passphrase) {
        return "-- GetWepKey64ByPassPhrase --";
    }

    @JavascriptInterface
    public String GetWepKey128ByPassPhrase(String passphrase) {
        return "-- GetWepKey128ByPassPhrase --";
    }

    /**
     * Builds one entry per Wi-Fi scan result; the frequency arrives in MHz and is divided by 1000
     * for the description. Example: 2412 becomes "Frequency: 2.412 GHz (Channel C)", with C from
     * dhcpProvider.getChannel.
     */
    @JavascriptInterface
    public String GetWifiGroups() {
        String result;
        WifiInfoList wifiInfoList = new WifiInfoList();

        for(NetworkInfoProvider.WifiScanEntry wi : dhcpProvider.getScanResults()) {
            WifiInfo.WifiInfoBuilder builder = new WifiInfo.WifiInfoBuilder();
            builder.ssid = wi.ssid;
            builder.authMode = dhcpProvider.getAuthMode(wi.capabilities);
            builder.cipherType = dhcpProvider.getCipherType(wi.capabilities);
            builder.level = wi.level;
            builder.description = String.format("Frequency: %s GHz (Channel %s)", wi.frequency / 1000.0,
                    dhcpProvider.getChannel(wi.frequency));
            WifiInfo wifiInfo = new WifiInfo(
                    builder.ssid, builder.authMode,
                    builder.cipherType, builder.level,
                    builder.description);
            wifiInfoList.networks.add(wifiInfo);
        }
        result = GsonHolder.getGson().toJson(wifiInfoList);
        return result;
    }

    /**
     * Both overloads serialize a fresh ServiceResponse, whatever service, action or data is given.
     */
    @JavascriptInterface
    public String ServiceControl(String serviceName, String action) {
        ServiceResponse resp = new ServiceResponse();
        return GsonHolder.getGson().toJson(resp);
    }

    @JavascriptInterface
    public String ServiceControl(String serviceName, String action, String data) {
        ServiceResponse resp = new ServiceResponse();
        return GsonHolder.getGson().toJson(resp);
    }

    @JavascriptInterface
    public void SetSyslogLevel(int level) {

    }

    @JavascriptInterface
    public void SaveFile(String filename, String contents) {

    }

    /**
     * Stores the two levels as integers in the environment store.
     */
    @JavascriptInterface
    public void SetLedIndicatorLevels(int def, int standBy) {
        getEnvStore().putInt("defaultLedLevel", def);
        getEnvStore().putInt("standbyLedLevel", standBy);
    }

    @JavascriptInterface
    public void SetWebCASLogging(String file) {

    }

    @JavascriptInterface
    public void SetupWebCAS(String host, String port) {

    }

    @JavascriptInterface
    public void ConfigNetRc(String param1, String param2) {

    }

    @JavascriptInterface
    public void SetNetRcStatus(boolean enabled) {

    }

    /**
     * Returns its argument unchanged.
     */
    @JavascriptInterface
    public int SetUserFlickerControl(int type) {
        return type;
    }

    @JavascriptInterface
    public void SetMicVolume(int volume) {

    }

    @JavascriptInterface
    public int GetMicVolume() {
        return 0;
    }

    @JavascriptInterface
    public void Rotate(int angle) {

    }

    @JavascriptInterface
    public void SetSaturation(int saturation) {

    }

    @JavascriptInterface
    public void SetContrast(int contrast) {

    }

    @JavascriptInterface
    public void SetBrightness(int brightness) {

    }

    @JavascriptInterface
    public int GetBrightness() {
        return 1;
    }

    @JavascriptInterface
    public int GetSaturation() {
        return 100;
    }

    @JavascriptInterface
    public int GetContrast() {
        return -27;
    }

    @JavascriptInterface
    public void SetAudioOperationalMode(int mode) {

    }

    @JavascriptInterface
    public void SetHDMIAudioOut(int type) {

    }

    @JavascriptInterface
    public void SetDRC(int high, int low) {

    }

    @JavascriptInterface
    public void SetStereoMode(int mode) {

    }

    @JavascriptInterface
    public void ShowVirtualKeyboard() {
        ShowVirtualKeyboard(true);
    }

    @JavascriptInterface
    public void ShowVirtualKeyboard(boolean mode) {

    }

    @JavascriptInterface
    public void HideVirtualKeyboard() {

    }

    @JavascriptInterface
    public void HideVirtualKeyboardEx() {

    }

    @JavascriptInterface
    public void SetPlayerOption(String param1, String param2) {

    }

    /**
     * Opens settings only while serviceButtonEnabled is true, which EnableServiceButton controls.
     */
    @JavascriptInterface
    public void StartLocalCfg() {
        if (serviceButtonEnabled) {
            uiHelper.openSettings();
        }
    }

    @JavascriptInterface
    public void startApplication(String id) {

    }

    @JavascriptInterface
    public void installApplicationByURL(String param) {

    }

    @JavascriptInterface
    public void installApplication(String param) {

    }

    @JavascriptInterface
    public boolean isInstalled(String id) {
        return false;
    }

    @JavascriptInterface
    public void WritePrefs(String prefs) {

    }

    /**
     * Returns fixed paths: the web root /home/web/ and the media root /media/.
     */
    @JavascriptInterface
    public String GetSystemPaths() {
        return "{\"result\":{\"root\":\"/home/web/\",\"media\":\"/media/\"}}";
    }

    /**
     * Logs calls to script methods that this bridge does not define, with the name and arguments
     * given.
     */
    @JavascriptInterface
    public void __UNKNOWN_METHOD__(String name, String args) {
        Logger.warn("Method %s(%s) not found", name, args);
    }

    @JavascriptInterface
    public String GetSmbGroups() {
        SmbGroupsResult result = new SmbGroupsResult();
        String json;

        Flowable.just(Integer.valueOf(1)).doOnSubscribe(this::showGroupsProgress)
                .doFinally(this::hideGroupsProgress)
                .subscribeOn(Schedulers.io())
                .map(StbJsBridge::smbAnonymousRoot)
                .map(StbJsBridge::listSmbShares)
                .onErrorResumeNext(Flowable.empty())
                .doOnNext(StbJsBridge::onGroupsListed)
                .flatMap(Flowable::fromArray)
                .map(SmbFile::getServer)
                .blockingSubscribe(result.groups::add, e -> onGroupsError(result, e));
        json = GsonHolder.getGson().toJson(result);
        return json;
    }

    private void showGroupsProgress(Subscription s) throws Exception {
        uiHelper.showProgress(getActivity(), R.string.please_wait_msg, R.string.loading_smb_groups_msg);
    }

    private void hideGroupsProgress() throws Exception {
        uiHelper.hideProgress();
    }

    private static SmbFile smbAnonymousRoot(Integer i) throws Exception {
        return new SmbFile("smb://", NtlmPasswordAuthentication.ANONYMOUS);
    }

    private static SmbFile[] listSmbShares(SmbFile rootSmbFile) throws Exception {
        return rootSmbFile.listFiles(StbJsBridge::acceptAll);
    }

    private static boolean acceptAll(SmbFile file) throws SmbException {
        return true;
    }

    private static void onGroupsListed(SmbFile[] smbFiles) throws Exception {

    }

    /**
     * Records the error text in the result's errMsg, so the page still receives JSON with partial
     * groups plus the message.
     */
    private void onGroupsError(SmbGroupsResult sgr, Throwable e) throws Exception {
        Logger.error(e);
        sgr.errMsg = describeError(e);
    }

    /**
     * An authentication failure yields "Access denied" and also shows that message to the user;
     * any other error yields its message text, which can be null.
     */
    private String describeError(Throwable e) {
        String result;
        if (e instanceof SmbAuthException) {
            result = "Access denied";
            Logger.error("SMB access denied!");
            uiHelper.showMessage(getActivity(), "Access denied");
        } else {
            result = e.getMessage();
        }
        return result;
    }

    /**
     * Lists every entry under a root with the "*" wildcard; an SmbException gives an empty stream,
     * so one failing entry does not end the GetSmbServers chain.
     */
    private static Flowable<SmbFile> listSharesFlow(SmbFile root) {
        Flowable<SmbFile> flowable;
        try {
            flowable = Flowable.fromArray(root.listFiles("*"));
        } catch (SmbException e) {
            Logger.error(e);
            flowable = Flowable.empty();
        }
        return flowable;
    }

    /**
     * Keeps root entries that exist or are directories; each check can contact the network.
     */
    private static SmbFile[] listServers(SmbFile rootSmbFile) throws Exception {
        return rootSmbFile.listFiles(StbJsBridge::isServerReachable);
    }

    private static boolean isServerReachable(SmbFile smbFile) throws SmbException {
        return smbFile.exists() || smbFile.isDirectory();
    }

    /**
     * Returns the host's shares and, as a side effect, stores the host's first resolved address in
     * the result's serverIp, or the server name when no address was resolved.
     */
    private static SmbFile[] collectShares(GetSmbSharesResult smbSharesResult, SmbFile hostRootFile) throws Exception {
        SmbFile[] shares = hostRootFile.listFiles(StbJsBridge::isReachableHost);

        // the resolved addresses are only reachable through reflection
        Field addressesField = SmbFile.class.getDeclaredField("addresses");
        addressesField.setAccessible(true);
        UniAddress[] addresses = (UniAddress[]) addressesField.get(hostRootFile);
        smbSharesResult.result.serverIp = addresses.length > 0 ? addresses[0].getHostAddress() : hostRootFile.getServer();
        return shares;
    }

    private static boolean isReachableHost(SmbFile smbFile) throws SmbException {
        return smbFile.exists() || smbFile.isDirectory();
    }

    private static void onServerFound(String s) throws Exception {

    }

    private static void ignoreEntry(UpnpEntry upnpEntry) throws Exception {

    }

    private static void ignoreDisposable(Disposable disposable) throws Exception {

    }

    /**
     * Keeps only entries whose SMB type is a share, which GetSmbShares then reduces to share
     * names.
     */
    private static boolean isMasterBrowser(SmbFile f) throws Exception {
        if (f.getType() == SmbFile.TYPE_SHARE) {
            return true;
        } else {
            return false;
        }
    }

    private void onSharesError(GetSmbSharesResult shares, Throwable e) throws Exception {
        Logger.error(e);
        shares.result.errMsg = describeError(e);
    }

    private static SmbFile smbRootDmo(String group) throws Exception {
        return new SmbFile("smb://", NtlmPasswordAuthentication.ANONYMOUS);
    }

    /**
     * Used as the doFinally action of the storage-event subscription in init.
     */
    private static void noop() throws Exception {}

    private void showSharesProgress(Subscription subscription) throws Exception {
        uiHelper.showProgress(getActivity(), R.string.please_wait_msg, R.string.loading_smb_shares_msg);
    }

    private void hideSharesProgress() throws Exception {
        uiHelper.hideProgress();
    }

    private void showServersProgress(GetSmbServersArg args, Subscription s) throws Exception {
        uiHelper.showProgress(getActivity(), R.string.please_wait_msg, R.string.loading_smb_servers_msg);
    }

    private void hideServersProgress() throws Exception {
        uiHelper.hideProgress();
    }

    /**
     * Sets jcifs properties through the global Config on every call, so they also apply to every
     * later SMB operation in the process, including GetSmbGroups and GetSmbServers, before opening
     * the host anonymously.
     */
    private static SmbFile smbDmoForHost(String hostname) throws Exception {
        Config.registerSmbURLHandler();
        Config.setProperty("jcifs.smb.client.useExtendedSecurity", "false");
        Config.setProperty("jcifs.smb.lmCompatibility", "0");
        Config.setProperty("jcifs.util.loglevel", "3");

        return new SmbFile("smb://" + hostname, NtlmPasswordAuthentication.ANONYMOUS);
    }

    /**
     * A null group keeps every entry; otherwise only entries whose server name equals the group.
     * Example: group "HOME" keeps only entries whose getServer() is "HOME".
     */
    private static boolean matchesServer(GetSmbServersArg args, SmbFile sf) throws Exception {
        String group = args.group;
        return group == null || sf.getServer().equals(group);
    }

    /**
     * Lists the anonymous root on an IO thread, keeps entries matching args.group, lists each kept
     * entry with the wildcard, and collects the server names, while the calling thread blocks. A
     * failure in the first listing is swallowed and gives an empty list with no error message; the
     * per-entry listings fail independently through listSharesFlow.
     */
    @JavascriptInterface
    public String GetSmbServers(String gsonArgs) {
        GetSmbServersArg args = GsonHolder.getGson().fromJson(gsonArgs, GetSmbServersArg.class);
        GetSmbServersResult serversResult = new GetSmbServersResult();

        Flowable.just(args.group).doOnSubscribe(s -> showServersProgress(args, s))
                .doFinally(this::hideServersProgress)
                .subscribeOn(Schedulers.io())
                .map(StbJsBridge::smbRootDmo)
                .map(StbJsBridge::listServers)
                .onErrorResumeNext(Flowable.empty())
                .flatMap(Flowable::fromArray)
                .filter(rootDmo -> matchesServer(args, rootDmo))
                .flatMap(StbJsBridge::listSharesFlow)
                .map(SmbFile::getServer)
                .doOnNext(StbJsBridge::onServerFound)
                .blockingSubscribe(serversResult.result::add, e -> onServersError(serversResult, e));
        String json = GsonHolder.getGson().toJson(serversResult);
        return json;
    }

    private void onServersError(GetSmbServersResult result, Throwable e) throws Exception {
        Logger.error(e);
        result.errMsg = describeError(e);
    }

    /**
     * Here args.group is used as the host name: the host is opened anonymously, its shares are
     * listed and the server IP recorded, entries of share type are kept, and their share names
     * collected. As in the other SMB methods, a failure before onErrorResumeNext yields an empty
     * list without an error message.
     */
    @JavascriptInterface
    public String GetSmbShares(String gsonArgs) {
        GetSmbSharesArg args = GsonHolder.getGson().fromJson(gsonArgs, GetSmbSharesArg.class);
        GetSmbSharesResult smbSharesResult = new GetSmbSharesResult();

        Flowable.just(args.group).doOnSubscribe(this::showSharesProgress)
                .doFinally(this::hideSharesProgress)
                .subscribeOn(Schedulers.io())
                .map(StbJsBridge::smbDmoForHost)
                .map(it -> collectShares(smbSharesResult, it))
                .onErrorResumeNext(Flowable.empty())
                .flatMap(Flowable::fromArray)
                .filter(StbJsBridge::isMasterBrowser)
                .map(SmbFile::getShare)
                .blockingSubscribe(smbSharesResult.result.shares::add, e -> onSharesError(smbSharesResult, e));
        String json = GsonHolder.getGson().toJson(smbSharesResult);
        return json;
    }

    @JavascriptInterface
    public String ListDir(String path) {
        return ListDir(path, false);
    }

    /**
     * The permission request is only posted to the UI thread; the listing continues without
     * waiting for it. The result is JavaScript source of the form "var dirs = [...]; var files =
     * [...];" for the page to evaluate.
     */
    @JavascriptInterface
    public String ListDir(String dirPath, boolean withMeta) {
        String path = collapseSlashes(dirPath);

        uiHelper.runOnUi(() -> PermissionHelper.checkAndRequestPermissions(getActivity(), 1, R.string.permission_to_read_local_files_required));
        String result;
        if (path.startsWith("/media/UPnP/")) {
            UpnpMount upnpMount = (UpnpMount) upnpRegistry.getMounts().get("/media/UPnP/");
            String[] splitted = upnpRegistry.splitPath("/media/UPnP/", path);
            new DirListInfo.DirListInfoBuilder();
            DirListInfo dli = new DirListInfo();

            // The UPnP browse runs on an IO thread while this thread blocks; entries are collected
            // in doOnNext, so the subscriber itself does nothing and errors are only logged.
            upnpMount.browse(splitted)
                    .subscribeOn(Schedulers.io())
                    .doOnNext(it -> addDirEntry(dli, it))
                    .blockingSubscribe(StbJsBridge::ignoreEntry, Logger::error);

            // An empty name is appended as the last directory after all browsed entries.
            dli.addDir("");

            result = String.format("var dirs = %s; var files = %s;", GsonHolder.getGson().toJson(dli.dirs),
                    GsonHolder.getGson().toJson(dli.files));
        } else {
            // For non-UPnP paths the storage manager's names become dirs, and its entries,
            // filtered through acceptsFileName, become files.
            PluginInfoSource source = getStorageManager().listDir(path);
            result = String.format("var dirs = %s; var files = %s;", GsonHolder.getGson().toJson(source.getNames()),
                    GsonHolder.getGson().toJson(Stream.of(source.getEntries()).filter((Predicate<DirEntry>) this::filterEntry).toList()));
        }
        return result;
    }

    /**
     * Returns the stored device id only while portal_send_device_id is set, and "" otherwise.
     */
    @JavascriptInterface
    public String GetUID() {
        return getPreferences().getBoolean("portal_send_device_id") ? getPreferences().getString("portal_device_id") : "";
    }

    /**
     * While sending is enabled, a new signature is computed and stored when the custom id is off
     * or no signature is stored yet: an HMAC-SHA256 in Base64 over the device id and param, with
     * the id itself used in place of an empty or null param. Otherwise the stored signature is
     * returned; with sending disabled the result is "". On an exception it returns whatever uid
     * holds, initially "".
     */
    @JavascriptInterface
    public String GetUID(String param) {
        String uid = "";
        String signature;
        try {
            String id = getPreferences().getString("portal_device_id");
            signature = getPreferences().getString("portal_signature");
            if(getPreferences().getBoolean("portal_send_device_id")) {
                if(!getPreferences().getBoolean("portal_use_custom_device_id2") || signature.isEmpty()) {
                    if (param == null || param.isEmpty()) {
                        uid = HashUtils.hmacSha256Base64(id, id);
                    } else {
                        uid = HashUtils.hmacSha256Base64(id, param);
                    }
                    getPreferences().putString("portal_signature", uid);
                    signature = uid;
                }
            } else {
                signature = "";
            }
        } catch (Exception e) {
            signature = uid;
            Logger.error(e);
        }
        return signature;
    }

    /**
     * An empty or null param falls back to the one-argument form with magSendDeviceId as its
     * param. Otherwise, while sending is enabled and a new id is needed, equal arguments give the
     * upper-case hex SHA-256 of their HMAC-SHA256 Base64 value, "device_id" gives the plain device
     * id, and any other pair gives "". That result is stored as portal_device_id2 and returned.
     */
    @JavascriptInterface
    public String GetUID(String magSendDeviceId, String param) {
        if(param == null || param.isEmpty()) return GetUID(magSendDeviceId);
        String uid = "";
        String id;
        try {
            boolean sendDeviceId = getPreferences().getBoolean("portal_send_device_id");
            boolean useCustomDeviceId = getPreferences().getBoolean("portal_use_custom_device_id2");
            id = getPreferences().getString("portal_device_id2");
            if(sendDeviceId) {
                if(!useCustomDeviceId || id.isEmpty()) {
                    if(magSendDeviceId.equals(param)) {
                        uid = HashUtils.sha256Hex(HashUtils.hmacSha256Base64(param, magSendDeviceId)).toUpperCase();
                    } else if("device_id".equals(magSendDeviceId)) {
                        uid = getPreferences().getString("portal_device_id");
                    }
                    getPreferences().putString("portal_device_id2", uid);
                    id = uid;
                }
            } else {
                id = "";
            }
        } catch (Exception e) {
            id = uid;
            Logger.error(e);
        }
        return id;
    }

    @JavascriptInterface
    public String GetUID(String magSendDeviceId, int token, int signature) {
        // Always returns an empty string for this overload.
        return "";
    }

    @JavascriptInterface
    public void SetMulticastProxyURL(String mMulticastProxyUrl) {
        // Stored in the environment store under mc_proxy_url.
        getEnvStore().putString("mc_proxy_url", mMulticastProxyUrl);
    }

    @JavascriptInterface
    public void SetWebMode(boolean p1, String p2) {

    }

    private boolean filterEntry(DirEntry entry) {
        return acceptsFileName(entry.getName());
    }

    /**
     * File entries take their size and extension from their first resource, or 0 and "" when there
     * is no resource list. Example: a resource URL ending in "/movie.mkv" gives the extension
     * "mkv". Date, time, type and path keep the builder's defaults. Directory entries are added
     * with a trailing "/", and other entry kinds are ignored.
     */
    private static void addDirEntry(DirListInfo dli, UpnpEntry upnpEntry) throws Exception {
        if(upnpEntry instanceof UpnpFileEntry) {
            UpnpFileEntry entry = (UpnpFileEntry) upnpEntry;
            List fl = entry.resources;
            long fileSize = (Long) Optional.ofNullable(fl).map((Function<List, UpnpFile>) it -> (UpnpFile) it.get(0))
                    .map((Function<UpnpFile, Long>) UpnpFile::getSize).orElse(Long.valueOf(0L));
            String ext = (String) Optional.ofNullable(fl).map((Function<List, UpnpFile>) it -> (UpnpFile) it.get(0))
                    .map((Function<UpnpFile, String>) UpnpFile::getUrl)
                    .map((Function<String, String>) MimeTypeMap::getFileExtensionFromUrl).orElse("");
            List<DirListFileInfo> files = dli.files;
            DirListFileInfo.DirListFileInfoBuilder builder = DirListFileInfo.builder();
            builder.name = entry.title;
            builder.extension = ext;
            builder.size = fileSize;
            files.add(new DirListFileInfo(builder.name, builder.size, builder.date, builder.time,
                    builder.type, builder.path, builder.extension));
        } else if(upnpEntry instanceof UpnpDirectoryEntry) {
            dli.addDir(upnpEntry.getName() + "/");
        }
    }
}
