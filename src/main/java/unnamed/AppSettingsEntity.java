/*
 * Holds one row of app settings as public boxed fields, one per column, with a full positional
 * constructor and an empty one. AccountStore.firstOrNew builds new rows through the empty
 * constructor. It then sets every public Boolean, Integer, Long and String field except id to
 * false, 0, 0L or "", so rows it creates carry no nulls, while rows built through the full
 * constructor or loaded from the table may. AccountStore.getUser reads profile_id and writes it
 * back when the profile it names is missing.
 */
package unnamed;

import com.telvovia.stbemu.core.db.impl.models.DBSettingsDao;
import com.google.gson.annotations.Expose;

/**
 * Settings row mapped to the session's settingsDao. Every column is a boxed type, so any field can
 * be null, and the getters below return that null unchanged. Callers must handle it.
 */
public class AppSettingsEntity extends BaseEntity implements RemoteControlSettings {

    @SuppressWarnings("WeakerAccess")
    public Long id;

    @Expose
    @SuppressWarnings("WeakerAccess")
    public Integer app_version_code;

    @Expose
    @SuppressWarnings("WeakerAccess")
    public Integer app_prev_version_code;

    @Expose
    @SuppressWarnings("WeakerAccess")
    public String app_mod_version;

    /**
     * firstOrNew first sets this to FALSE in its default pass and then to TRUE, so a settings row
     * it has just created starts marked as a first start.
     */
    @Expose
    @SuppressWarnings("WeakerAccess")
    public Boolean firstStart;

    @Expose
    @SuppressWarnings("WeakerAccess")
    public Long profile_id;

    /**
     * The four debug_ flags have no accessors in this class; only the public fields and the full
     * constructor reach them.
     */
    @Expose
    @SuppressWarnings("WeakerAccess")
    public Boolean debug_threads;

    @Expose
    @SuppressWarnings("WeakerAccess")
    public Boolean debug_stub;

    @Expose
    @SuppressWarnings("WeakerAccess")
    public Boolean debug_injections;

    @Expose
    @SuppressWarnings("WeakerAccess")
    public Boolean debug_resources;

    @Expose
    @SuppressWarnings("WeakerAccess")
    public Integer video_aspect_ratio;

    @Expose
    @SuppressWarnings("WeakerAccess")
    public String app_language;

    @Expose
    @SuppressWarnings("WeakerAccess")
    public Boolean hide_navigation_bar;

    @Expose
    @SuppressWarnings("WeakerAccess")
    public Boolean always_show_overlay_buttons;

    @Expose
    @SuppressWarnings("WeakerAccess")
    public Integer activity_hardware_acceleration;

    /**
     * A String, not a number; a row from firstOrNew starts with "".
     */
    @Expose
    @SuppressWarnings("WeakerAccess")
    public String screen_orientation;

    @Expose
    @SuppressWarnings("WeakerAccess")
    public Integer controls_display_timeout;

    @Expose
    @SuppressWarnings("WeakerAccess")
    public String settings_password;

    /**
     * Read through getRcEnabled; the device name and password next to it are also exposed through
     * the RemoteControlSettings overrides.
     */
    @Expose
    @SuppressWarnings("WeakerAccess")
    public Boolean rc_enabled;

    @Expose
    @SuppressWarnings("WeakerAccess")
    public String rc_device_name;

    @Expose
    @SuppressWarnings("WeakerAccess")
    public String rc_password;

    @Expose
    @SuppressWarnings("WeakerAccess")
    public Boolean autostart_on_boot;

    @Expose
    @SuppressWarnings("WeakerAccess")
    public Boolean upnp_enabled;

    @Expose
    @SuppressWarnings("WeakerAccess")
    public Boolean pause_media_in_background;

    @Expose
    @SuppressWarnings("WeakerAccess")
    public Boolean network_enable_cache;

    /**
     * A row created by firstOrNew starts with network_enable_cache FALSE and this size at 0, and
     * the setter below stores whatever it is given.
     */
    @Expose
    @SuppressWarnings("WeakerAccess")
    public Integer network_cache_size;

    @Expose
    @SuppressWarnings("WeakerAccess")
    public Boolean javascript_show_alert;

    @Expose
    @SuppressWarnings("WeakerAccess")
    public Integer soft_keyboard_im;

    @Expose
    @SuppressWarnings("WeakerAccess")
    public Integer keyboard_type;

    @Expose
    @SuppressWarnings("WeakerAccess")
    public String keyboard_pos;

    @Expose
    @SuppressWarnings("WeakerAccess")
    public String keyboard_languages;

    @Expose
    @SuppressWarnings("WeakerAccess")
    public String keyboard_active_language;

    @Expose
    @SuppressWarnings("WeakerAccess")
    public Boolean keyboard_show_focus;

    @Expose
    @SuppressWarnings("WeakerAccess")
    public Integer keyboard_size;

    /**
     * The ijk_ fields have no accessors here, so only the public fields and the full constructor
     * reach them; a new row from firstOrNew gives each FALSE, 0 or "".
     */
    @Expose
    @SuppressWarnings("WeakerAccess")
    public Boolean ijk_use_mediacodec;

    @Expose
    @SuppressWarnings("WeakerAccess")
    public Boolean ijk_mediacodec_auto_rotate;

    @Expose
    @SuppressWarnings("WeakerAccess")
    public Boolean ijk_frame_drop;

    @Expose
    @SuppressWarnings("WeakerAccess")
    public Boolean ijk_opensles_enabled;

    @Expose
    @SuppressWarnings("WeakerAccess")
    public String ijk_pixel_format;

    @Expose
    @SuppressWarnings("WeakerAccess")
    public Integer ijk_max_fps;

    @Expose
    @SuppressWarnings("WeakerAccess")
    public Integer ijk_safe_mode;

    @Expose
    @SuppressWarnings("WeakerAccess")
    public Integer ijk_analyze_duration;

    @Expose
    @SuppressWarnings("WeakerAccess")
    public Integer ijk_probe_size;

    @Expose
    @SuppressWarnings("WeakerAccess")
    public String ijk_fflags;

    @Expose
    @SuppressWarnings("WeakerAccess")
    public String ijk_user_agent;

    @Expose
    @SuppressWarnings("WeakerAccess")
    public Boolean ijk_inf_buffer;

    @Expose
    @SuppressWarnings("WeakerAccess")
    public Integer browser_scaling_method;

    @Expose
    @SuppressWarnings("WeakerAccess")
    public Boolean recommendations_service_enabled;

    @Expose
    @SuppressWarnings("WeakerAccess")
    public Boolean settings_password_protection;

    /**
     * A new row from firstOrNew holds "" here, not null, so a null check alone cannot tell an
     * unset directory from a set one.
     */
    @Expose
    @SuppressWarnings("WeakerAccess")
    public String temp_dir_for_updates;

    @Expose
    @SuppressWarnings("WeakerAccess")
    public Boolean pip_mode_on_pause;

    @Expose
    @SuppressWarnings("WeakerAccess")
    public Boolean use_system_volume_level;

    /**
     * Arguments are positional and many neighbours share a type. Swapping two Booleans, Integers
     * or Strings still compiles and stores values in the wrong fields, so keep this order in step
     * with the field list.
     */
    public AppSettingsEntity(Long id, Integer app_version_code, Integer app_prev_version_code, String app_mod_version,
            Boolean firstStart, Long profile_id,
            Boolean debug_threads, Boolean debug_stub, Boolean debug_injections, Boolean debug_resources,
            Integer video_aspect_ratio, String app_language, Boolean hide_navigation_bar, Boolean always_show_overlay_buttons,
            Integer activity_hardware_acceleration, String screen_orientation, Integer controls_display_timeout, String settings_password,
            Boolean rc_enabled, String rc_device_name, String rc_password,
            Boolean autostart_on_boot, Boolean upnp_enabled,
            Boolean pause_media_in_background, Boolean network_enable_cache, Integer network_cache_size, Boolean javascript_show_alert,
            Integer soft_keyboard_im, Integer keyboard_type, String keyboard_pos, String keyboard_languages, String keyboard_active_language, Boolean keyboard_show_focus, Integer keyboard_size,
            Boolean ijk_use_mediacodec, Boolean ijk_mediacodec_auto_rotate, Boolean ijk_frame_drop, Boolean ijk_opensles_enabled, String ijk_pixel_format, Integer ijk_max_fps, Integer ijk_safe_mode, Integer ijk_analyze_duration, Integer ijk_probe_size, String ijk_fflags, String ijk_user_agent, Boolean ijk_inf_buffer,
            Integer browser_scaling_method,
            Boolean recommendations_service_enabled,
            Boolean settings_password_protection,
            String temp_dir_for_updates,
            Boolean pip_mode_on_pause, Boolean use_system_volume_level) {

        // Plain assignments with no checks: nulls, empty strings and out-of-range numbers are
        // stored exactly as given.
        this.id = id;

        // No assignment reads another field, so their order among themselves has no effect; only
        // the parameter order matters.
        this.app_version_code = app_version_code;
        this.app_prev_version_code = app_prev_version_code;
        this.app_mod_version = app_mod_version;
        // firstOrNew's forced TRUE does not apply to rows built here; firstStart keeps whatever is
        // passed, null included.
        this.firstStart = firstStart;
        this.profile_id = profile_id;
        this.debug_threads = debug_threads;
        this.debug_stub = debug_stub;
        this.debug_injections = debug_injections;
        this.debug_resources = debug_resources;
        this.video_aspect_ratio = video_aspect_ratio;
        this.app_language = app_language;
        this.hide_navigation_bar = hide_navigation_bar;
        this.always_show_overlay_buttons = always_show_overlay_buttons;
        this.activity_hardware_acceleration = activity_hardware_acceleration;
        this.screen_orientation = screen_orientation;
        this.controls_display_timeout = controls_display_timeout;
        this.settings_password = settings_password;

        this.rc_enabled = rc_enabled;
        this.rc_device_name = rc_device_name;
        this.rc_password = rc_password;

        this.autostart_on_boot = autostart_on_boot;
        this.upnp_enabled = upnp_enabled;

        this.pause_media_in_background = pause_media_in_background;

        this.network_enable_cache = network_enable_cache;
        this.network_cache_size = network_cache_size;

        this.javascript_show_alert = javascript_show_alert;

        this.soft_keyboard_im = soft_keyboard_im;

        this.keyboard_type = keyboard_type;
        this.keyboard_pos = keyboard_pos;
        this.keyboard_languages = keyboard_languages;
        this.keyboard_active_language = keyboard_active_language;
        this.keyboard_show_focus = keyboard_show_focus;
        this.keyboard_size = keyboard_size;

        // Twelve ijk_ values arrive in one run of mixed Boolean, String and Integer parameters,
        // the longest group in the list.
        this.ijk_use_mediacodec = ijk_use_mediacodec;
        this.ijk_mediacodec_auto_rotate = ijk_mediacodec_auto_rotate;
        this.ijk_frame_drop = ijk_frame_drop;
        this.ijk_opensles_enabled = ijk_opensles_enabled;
        this.ijk_pixel_format = ijk_pixel_format;
        this.ijk_max_fps = ijk_max_fps;
        this.ijk_safe_mode = ijk_safe_mode;
        this.ijk_analyze_duration = ijk_analyze_duration;
        this.ijk_probe_size = ijk_probe_size;
        this.ijk_fflags = ijk_fflags;
        this.ijk_user_agent = ijk_user_agent;
        this.ijk_inf_buffer = ijk_inf_buffer;

        this.browser_scaling_method = browser_scaling_method;

        this.recommendations_service_enabled = recommendations_service_enabled;

        this.settings_password_protection = settings_password_protection;

        this.temp_dir_for_updates = temp_dir_for_updates;

        this.pip_mode_on_pause = pip_mode_on_pause;

        this.use_system_volume_level = use_system_volume_level;
    }

    /**
     * Leaves every field null, including id.
     */
    public AppSettingsEntity() {
    }

    /**
     * Transient, so Java serialization skips the session and DAO references. A deserialized copy
     * has both null until they are set again.
     */
    public transient DaoSession daoSession;

    /**
     * Gson also skips transient fields by default, so neither reference appears in the JSON form
     * of a row.
     */
    public transient DBSettingsDao myDao;

    /**
     * Not final, unlike the accessors below, so a subclass may override it. It returns the raw
     * key, which stays null until one is set.
     */
    @Override
    public Long getId() {
        return id;
    }

    /**
     * Every accessor here is final, so a subclass cannot change how a setting is read or written.
     */
    public final String getAppLanguage() {
        // A row from firstOrNew holds "" here rather than null, so a caller that tests only for
        // null treats that row's language as set.
        return app_language;
    }

    public final Integer getVideoAspectRatio() {
        // Returns the raw Integer; no mapping to a display mode happens here.
        return video_aspect_ratio;
    }

    public final Integer getActivityHardwareAcceleration() {
        return activity_hardware_acceleration;
    }

    public final String getScreenOrientation() {
        return screen_orientation;
    }

    public final Boolean getAlwaysShowOverlayButtons() {
        return always_show_overlay_buttons;
    }

    public final Integer getControlsDisplayTimeout() {
        return controls_display_timeout;
    }

    /**
     * Only a few settings have setters. The rest change through the public fields or the full
     * constructor.
     */
    public final void setVideoAspectRatio(Integer video_aspect_ratio) {
        this.video_aspect_ratio = video_aspect_ratio;
    }

    public final String getTempDirForUpdates() {
        return temp_dir_for_updates;
    }

    public final Boolean getHideNavigationBar() {
        return hide_navigation_bar;
    }

    public final Boolean getUseSystemVolumeLevel() {
        return use_system_volume_level;
    }

    /**
     * The path is stored unchecked; null or empty is accepted.
     */
    public final void setTempDirForUpdates(String temp_dir_for_updates) {
        this.temp_dir_for_updates = temp_dir_for_updates;
    }

    /**
     * Unlike the other getters, this returns a primitive, so a null pip_mode_on_pause reads as
     * false.
     */
    public final boolean isPipModeOnPause() {
        return Boolean.TRUE.equals(pip_mode_on_pause);
    }

    @Override
    public final String getRcDeviceName() {
        return rc_device_name;
    }

    public final Boolean getNetworkEnableCache() {
        return network_enable_cache;
    }

    /**
     * Does not touch network_cache_size; the two settings change independently.
     */
    public final void setNetworkEnableCache(Boolean cacheEnabled) {
        this.network_enable_cache = cacheEnabled;
    }

    public final Integer getNetworkCacheSize() {
        return network_cache_size;
    }

    /**
     * Stored as given; no unit conversion or range check happens here.
     */
    public final void setNetworkCacheSize(Integer sizeMb) {
        this.network_cache_size = sizeMb;
    }

    /**
     * A Boolean, so null is distinct from false. Callers decide how an unset first-start flag
     * counts.
     */
    public final Boolean getFirstStart() {
        return firstStart;
    }

    public final void setFirstStart(Boolean firstStart) {
        // AccountStore.firstOrNew calls this with TRUE on each settings row it creates, before
        // saving it.
        this.firstStart = firstStart;
    }

    public final Integer getBrowserScalingMethod() {
        return browser_scaling_method;
    }

    public final Long getProfileId() {
        // AccountStore.getUser treats null here, or an id with no matching row, as no profile. It
        // then stores the id of the first or a newly saved profile in its place.
        return profile_id;
    }

    /**
     * Stored without checking that a profile with this id exists.
     */
    public final void setProfileId(Long profile_id) {
        // getUser calls this and then saves the row through the database, so the profile it picked
        // is remembered.
        this.profile_id = profile_id;
    }

    public final Integer getKeyboardType() {
        return keyboard_type;
    }

    public final Integer getSoftKeyboardIm() {
        return soft_keyboard_im;
    }

    public final Boolean getPauseMediaInBackground() {
        return pause_media_in_background;
    }

    /**
     * Unboxing a null from this Boolean, as in if (getRcEnabled()), throws NullPointerException;
     * Boolean.TRUE.equals(getRcEnabled()) reads null as false.
     */
    public final Boolean getRcEnabled() {
        return rc_enabled;
    }

    @Override
    public final String getRcPassword() {
        // Also part of RemoteControlSettings; the value comes back exactly as stored.
        return rc_password;
    }

    public final Boolean getAutostartOnBoot() {
        // A new row from firstOrNew gives FALSE here; a row built through the full constructor may
        // give null.
        return autostart_on_boot;
    }
}
