/*
 * Maps AppSettingsEntity to the settings table, one column per public field. Each property's name
 * must equal its entity field's name. AppSettings also uses that name as the preference key,
 * copying these fields into the default preferences and writing stored preferences back by name.
 */
package com.telvovia.stbemu.core.db.impl.models;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.AbstractDao;
import unnamed.DaoSession;
import unnamed.AppSettingsEntity;
import org.greenrobot.greendao.Property;

/** Maps AppSettingsEntity to the "settings" table. */
public class DBSettingsDao extends AbstractDao {

    public static final String TABLENAME = "settings";

    public DBSettingsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, AppSettingsEntity.class);
    }

    public static void createTable(Database db) {
        createTable(db, TABLENAME, Properties.class, false);
    }

    public static void dropTable(Database db) {
        dropTable(db, TABLENAME);
    }

    public static class Properties {
        /**
         * Id is a Long, so AppSettings.onCreate skips it when seeding the preferences.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Every type here is boxed, so no column is NOT NULL. A NULL reads back as a null field,
         * which AppSettings.onCreate then leaves out of the preferences.
         */
        public static final Property App_version_code = new Property(1, Integer.class, "app_version_code", false, "APP_VERSION_CODE");
        /**
         * The previous version code is likewise an Integer and reaches the preferences as text.
         */
        public static final Property App_prev_version_code = new Property(2, Integer.class, "app_prev_version_code", false, "APP_PREV_VERSION_CODE");
        public static final Property App_mod_version = new Property(3, String.class, "app_mod_version", false, "APP_MOD_VERSION");
        /**
         * The camel-case property name is both the field name and the preference key; only the
         * column name is upper snake case.
         */
        public static final Property FirstStart = new Property(4, Boolean.class, "firstStart", false, "FIRST_START");
        /**
         * Long values are read with getLong and are never seeded into the preferences by
         * AppSettings.onCreate.
         */
        public static final Property Profile_id = new Property(5, Long.class, "profile_id", false, "PROFILE_ID");
        public static final Property Debug_threads = new Property(6, Boolean.class, "debug_threads", false, "DEBUG_THREADS");
        public static final Property Debug_stub = new Property(7, Boolean.class, "debug_stub", false, "DEBUG_STUB");
        public static final Property Debug_injections = new Property(8, Boolean.class, "debug_injections", false, "DEBUG_INJECTIONS");
        public static final Property Debug_resources = new Property(9, Boolean.class, "debug_resources", false, "DEBUG_RESOURCES");
        /**
         * An Integer field: it sits in the preferences as text, e.g. "2". store turns it back into
         * 2 before the row is saved, and it binds as the long 2.
         */
        public static final Property Video_aspect_ratio = new Property(10, Integer.class, "video_aspect_ratio", false, "VIDEO_ASPECT_RATIO");
        public static final Property App_language = new Property(11, String.class, "app_language", false, "APP_LANGUAGE");
        /**
         * A Boolean, so it seeds a boolean preference of the same name.
         */
        public static final Property Hide_navigation_bar = new Property(12, Boolean.class, "hide_navigation_bar", false, "HIDE_NAVIGATION_BAR");
        public static final Property Always_show_overlay_buttons = new Property(13, Boolean.class, "always_show_overlay_buttons", false, "ALWAYS_SHOW_OVERLAY_BUTTONS");
        /**
         * An Integer rather than a Boolean, so its preference is text and goes through
         * Integer.valueOf on the way back.
         */
        public static final Property Activity_hardware_acceleration = new Property(14, Integer.class, "activity_hardware_acceleration", false, "ACTIVITY_HARDWARE_ACCELERATION");
        public static final Property Screen_orientation = new Property(15, String.class, "screen_orientation", false, "SCREEN_ORIENTATION");
        /**
         * Also an Integer, so a stored value such as "10" must parse as a whole number, or store
         * throws NumberFormatException.
         */
        public static final Property Controls_display_timeout = new Property(16, Integer.class, "controls_display_timeout", false, "CONTROLS_DISPLAY_TIMEOUT");
        /**
         * Strings pass both ways unchanged and are stored as TEXT.
         */
        public static final Property Settings_password = new Property(17, String.class, "settings_password", false, "SETTINGS_PASSWORD");
        /**
         * Booleans are stored as 1 or 0 and become boolean preferences, written back as Boolean
         * objects without conversion.
         */
        public static final Property Rc_enabled = new Property(18, Boolean.class, "rc_enabled", false, "RC_ENABLED");
        public static final Property Rc_device_name = new Property(19, String.class, "rc_device_name", false, "RC_DEVICE_NAME");
        public static final Property Rc_password = new Property(20, String.class, "rc_password", false, "RC_PASSWORD");
        public static final Property Autostart_on_boot = new Property(21, Boolean.class, "autostart_on_boot", false, "AUTOSTART_ON_BOOT");
        public static final Property Upnp_enabled = new Property(22, Boolean.class, "upnp_enabled", false, "UPNP_ENABLED");
        public static final Property Pause_media_in_background = new Property(23, Boolean.class, "pause_media_in_background", false, "PAUSE_MEDIA_IN_BACKGROUND");
        public static final Property Network_enable_cache = new Property(24, Boolean.class, "network_enable_cache", false, "NETWORK_ENABLE_CACHE");
        /**
         * An Integer column next to the Boolean network_enable_cache; in AppSettings.onCreate the
         * two take putString and putBoolean respectively.
         */
        public static final Property Network_cache_size = new Property(25, Integer.class, "network_cache_size", false, "NETWORK_CACHE_SIZE");
        public static final Property Javascript_show_alert = new Property(26, Boolean.class, "javascript_show_alert", false, "JAVASCRIPT_SHOW_ALERT");
        public static final Property Soft_keyboard_im = new Property(27, Integer.class, "soft_keyboard_im", false, "SOFT_KEYBOARD_IM");
        public static final Property Keyboard_type = new Property(28, Integer.class, "keyboard_type", false, "KEYBOARD_TYPE");
        /**
         * Strings such as this are TEXT columns here and string preferences in AppSettings.
         */
        public static final Property Keyboard_pos = new Property(29, String.class, "keyboard_pos", false, "KEYBOARD_POS");
        public static final Property Keyboard_languages = new Property(30, String.class, "keyboard_languages", false, "KEYBOARD_LANGUAGES");
        public static final Property Keyboard_active_language = new Property(31, String.class, "keyboard_active_language", false, "KEYBOARD_ACTIVE_LANGUAGE");
        public static final Property Keyboard_show_focus = new Property(32, Boolean.class, "keyboard_show_focus", false, "KEYBOARD_SHOW_FOCUS");
        public static final Property Keyboard_size = new Property(33, Integer.class, "keyboard_size", false, "KEYBOARD_SIZE");
        /**
         * The ijk_ group follows the same rules: Booleans as 0 or 1, Integers as text in the
         * preferences, and Strings as TEXT.
         */
        public static final Property Ijk_use_mediacodec = new Property(34, Boolean.class, "ijk_use_mediacodec", false, "IJK_USE_MEDIACODEC");
        public static final Property Ijk_mediacodec_auto_rotate = new Property(35, Boolean.class, "ijk_mediacodec_auto_rotate", false, "IJK_MEDIACODEC_AUTO_ROTATE");
        public static final Property Ijk_frame_drop = new Property(36, Boolean.class, "ijk_frame_drop", false, "IJK_FRAME_DROP");
        public static final Property Ijk_opensles_enabled = new Property(37, Boolean.class, "ijk_opensles_enabled", false, "IJK_OPENSLES_ENABLED");
        public static final Property Ijk_pixel_format = new Property(38, String.class, "ijk_pixel_format", false, "IJK_PIXEL_FORMAT");
        public static final Property Ijk_max_fps = new Property(39, Integer.class, "ijk_max_fps", false, "IJK_MAX_FPS");
        public static final Property Ijk_safe_mode = new Property(40, Integer.class, "ijk_safe_mode", false, "IJK_SAFE_MODE");
        public static final Property Ijk_analyze_duration = new Property(41, Integer.class, "ijk_analyze_duration", false, "IJK_ANALYZE_DURATION");
        public static final Property Ijk_probe_size = new Property(42, Integer.class, "ijk_probe_size", false, "IJK_PROBE_SIZE");
        public static final Property Ijk_fflags = new Property(43, String.class, "ijk_fflags", false, "IJK_FFLAGS");
        public static final Property Ijk_user_agent = new Property(44, String.class, "ijk_user_agent", false, "IJK_USER_AGENT");
        public static final Property Ijk_inf_buffer = new Property(45, Boolean.class, "ijk_inf_buffer", false, "IJK_INF_BUFFER");
        public static final Property Browser_scaling_method = new Property(46, Integer.class, "browser_scaling_method", false, "BROWSER_SCALING_METHOD");
        public static final Property Recommendations_service_enabled = new Property(47, Boolean.class, "recommendations_service_enabled", false, "RECOMMENDATIONS_SERVICE_ENABLED");
        /**
         * A Boolean flag beside the text settings_password; each is copied into the preferences
         * like any other field.
         */
        public static final Property Settings_password_protection = new Property(48, Boolean.class, "settings_password_protection", false, "SETTINGS_PASSWORD_PROTECTION");
        public static final Property Temp_dir_for_updates = new Property(49, String.class, "temp_dir_for_updates", false, "TEMP_DIR_FOR_UPDATES");
        public static final Property Pip_mode_on_pause = new Property(50, Boolean.class, "pip_mode_on_pause", false, "PIP_MODE_ON_PAUSE");
        /**
         * The last ordinal is 51. createTable orders columns by ordinal, so a new property takes
         * 52 and needs a matching public entity field.
         */
        public static final Property Use_system_volume_level = new Property(51, Boolean.class, "use_system_volume_level", false, "USE_SYSTEM_VOLUME_LEVEL");
    }
}
