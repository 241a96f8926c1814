/*
 * Holds integer Android resource identifiers for strings by name, grouped in the nested StringIds
 * class. Most ids are assigned where they are declared. The seven MEDIA_ERROR entries are blank
 * finals set in a static block. They carry the same names as the R.string messages that onError
 * looks up.
 */
package unnamed;

/**
 * Final so it cannot be subclassed; everything it holds is in the nested static class.
 */
public final class ResourceIds {
  /**
   * Static nested, so its fields are read as ResourceIds.StringIds.NAME without any instance.
   */
  public static final class StringIds {
    /**
     * An id assigned at its declaration like this is a compile-time constant, so its value is
     * copied into the code that uses it. Changing it takes a recompile of those users.
     */
    public static final int ERROR_PLAYING_MEDIA = 2131755009;
    /**
     * Assigned in the static block rather than here, so these are not compile-time constants.
     * Users read them when StringIds is initialized, and they cannot serve as switch case labels.
     */
    public static final int MEDIA_ERROR_IO;
    public static final int MEDIA_ERROR_MALFORMED;
    public static final int MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK;
    public static final int MEDIA_ERROR_SERVER_DIED;
    public static final int MEDIA_ERROR_TIMED_OUT;
    public static final int MEDIA_ERROR_UNKNOWN;
    public static final int MEDIA_ERROR_UNSUPPORTED;
    public static final int USER_AUTH_ERROR = 2131755024;
    public static final int USER_AUTH_FAILED_ON_PROXY = 2131755025;
    /**
     * The abc_ entries form one unbroken run of ids, 2131755026 through 2131755064, one per entry.
     */
    public static final int abc_action_bar_home_description = 2131755026;
    public static final int abc_action_bar_up_description = 2131755027;
    public static final int abc_action_menu_overflow_description = 2131755028;
    public static final int abc_action_mode_done = 2131755029;
    public static final int abc_activity_chooser_view_see_all = 2131755030;
    public static final int abc_activitychooserview_choose_application = 2131755031;
    public static final int abc_capital_off = 2131755032;
    public static final int abc_capital_on = 2131755033;
    public static final int abc_font_family_body_1_material = 2131755034;
    public static final int abc_font_family_body_2_material = 2131755035;
    public static final int abc_font_family_button_material = 2131755036;
    public static final int abc_font_family_caption_material = 2131755037;
    public static final int abc_font_family_display_1_material = 2131755038;
    public static final int abc_font_family_display_2_material = 2131755039;
    public static final int abc_font_family_display_3_material = 2131755040;
    public static final int abc_font_family_display_4_material = 2131755041;
    public static final int abc_font_family_headline_material = 2131755042;
    public static final int abc_font_family_menu_material = 2131755043;
    public static final int abc_font_family_subhead_material = 2131755044;
    public static final int abc_font_family_title_material = 2131755045;
    public static final int abc_menu_alt_shortcut_label = 2131755046;
    public static final int abc_menu_ctrl_shortcut_label = 2131755047;
    public static final int abc_menu_delete_shortcut_label = 2131755048;
    public static final int abc_menu_enter_shortcut_label = 2131755049;
    public static final int abc_menu_function_shortcut_label = 2131755050;
    public static final int abc_menu_meta_shortcut_label = 2131755051;
    public static final int abc_menu_shift_shortcut_label = 2131755052;
    public static final int abc_menu_space_shortcut_label = 2131755053;
    public static final int abc_menu_sym_shortcut_label = 2131755054;
    public static final int abc_prepend_shortcut_label = 2131755055;
    public static final int abc_search_hint = 2131755056;
    public static final int abc_searchview_description_clear = 2131755057;
    public static final int abc_searchview_description_query = 2131755058;
    public static final int abc_searchview_description_search = 2131755059;
    public static final int abc_searchview_description_submit = 2131755060;
    public static final int abc_searchview_description_voice = 2131755061;
    public static final int abc_shareactionprovider_share_with = 2131755062;
    public static final int abc_shareactionprovider_share_with_application = 2131755063;
    public static final int abc_toolbar_collapse_description = 2131755064;
    /**
     * From here the ids are sparse; app_name at 2131755073 follows the last abc_ id, 2131755064,
     * with a gap of nine.
     */
    public static final int app_name = 2131755073;
    public static final int audio_tracks_not_supported = 2131755113;
    public static final int auto_player_name = 2131755117;
    public static final int error_drm_not_supported = 2131755257;
    public static final int error_drm_unknown = 2131755258;
    public static final int error_drm_unsupported_scheme = 2131755259;
    public static final int error_instantiating_decoder = 2131755260;
    public static final int error_no_decoder = 2131755261;
    public static final int error_no_secure_decoder = 2131755262;
    public static final int error_querying_decoders = 2131755263;
    public static final int exo_player_name = 2131755285;
    public static final int external_player_name = 2131755300;
    /**
     * The declarations, with the static block's values slotted in, run in ascending id order, from
     * 2131755009 up to 2131755570.
     */
    public static final int ijk_player_name = 2131755321;
    public static final int ijkplayer_dummy = 2131755322;
    public static final int internal_player_name = 2131755329;
    public static final int mpv_player_name = 2131755431;
    public static final int search_menu_title = 2131755544;
    public static final int status_bar_notification_info_overflow = 2131755570;

    static {
      // Each blank final must be assigned exactly once here or the class will not compile. The
      // seven values run consecutively, 2131755015 through 2131755021, filling the gap between
      // ERROR_PLAYING_MEDIA and USER_AUTH_ERROR.
      MEDIA_ERROR_IO = 2131755015;
      MEDIA_ERROR_MALFORMED = 2131755016;
      MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK = 2131755017;
      MEDIA_ERROR_SERVER_DIED = 2131755018;
      MEDIA_ERROR_TIMED_OUT = 2131755019;
      MEDIA_ERROR_UNKNOWN = 2131755020;
      MEDIA_ERROR_UNSUPPORTED = 2131755021;
    }
  }
}
