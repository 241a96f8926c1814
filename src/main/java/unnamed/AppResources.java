/*
 * Declares fixed int identifiers in two nested holder classes, one of text keys and one of view
 * keys, with no methods or state. Every field is a static final int set from a literal, so each is
 * a compile-time constant that javac copies into the classes that use it. A changed value here
 * reaches a caller only after that caller is recompiled. Being constant expressions, they can also
 * serve as case labels in a switch.
 */
package unnamed;

/**
 * Final and holds no fields of its own, so code reaches the identifiers through the nested
 * classes, as in AppResources.StringResources.app_name.
 */
public final class AppResources {
    /**
     * Within this class the values strictly increase in declaration order, and that order follows
     * the names sorted by character code. Uppercase names such as ERROR_PLAYING_MEDIA (2131755009)
     * therefore come before lowercase ones such as abc_action_bar_home_description (2131755026).
     * Strict increase means no two names here share a value. All values lie between 2131755009 and
     * 2131755570, above every value in ViewResources.
     */
    public static final class StringResources {
        /**
         * The step between neighbours is not fixed: ERROR_PLAYING_MEDIA is 2131755009 while the
         * next name, MEDIA_ERROR_IO, is 2131755015, so one identifier cannot be worked out from
         * another by adding an offset.
         */
        public static final int ERROR_PLAYING_MEDIA = 2131755009;
        /**
         * The seven MEDIA_ERROR_ names from here to MEDIA_ERROR_UNSUPPORTED take the consecutive
         * values 2131755015 through 2131755021, in the alphabetical order of their suffixes.
         */
        public static final int MEDIA_ERROR_IO = 2131755015;
        public static final int MEDIA_ERROR_MALFORMED = 2131755016;
        public static final int MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK = 2131755017;
        public static final int MEDIA_ERROR_SERVER_DIED = 2131755018;
        public static final int MEDIA_ERROR_TIMED_OUT = 2131755019;
        public static final int MEDIA_ERROR_UNKNOWN = 2131755020;
        public static final int MEDIA_ERROR_UNSUPPORTED = 2131755021;
        /**
         * The two USER_AUTH_ names sit at 2131755024 and 2131755025, three above the last
         * MEDIA_ERROR_ value.
         */
        public static final int USER_AUTH_ERROR = 2131755024;
        public static final int USER_AUTH_FAILED_ON_PROXY = 2131755025;
        /**
         * The abc_ names from here to abc_toolbar_collapse_description form one unbroken run of 39
         * values, 2131755026 through 2131755064.
         */
        public static final int abc_action_bar_home_description = 2131755026;
        public static final int abc_action_bar_up_description = 2131755027;
        public static final int abc_action_menu_overflow_description = 2131755028;
        public static final int abc_action_mode_done = 2131755029;
        public static final int abc_activity_chooser_view_see_all = 2131755030;
        public static final int abc_activitychooserview_choose_application = 2131755031;
        public static final int abc_capital_off = 2131755032;
        public static final int abc_capital_on = 2131755033;
        /**
         * The twelve abc_font_family_ names occupy 2131755034 to 2131755045.
         */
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
        /**
         * The nine abc_menu_ shortcut label names run from 2131755046 to 2131755054.
         * abc_prepend_shortcut_label follows them at 2131755055 because 'p' sorts after 'm'.
         */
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
        /**
         * abc_search_hint comes before the abc_searchview_ names because, after the shared prefix
         * abc_search, '_' (code 95) sorts before 'v' (code 118).
         */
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
         * app_name jumps to 2131755073, nine above abc_toolbar_collapse_description, and the gaps
         * between later names grow wider still.
         */
        public static final int app_name = 2131755073;
        public static final int audio_tracks_not_supported = 2131755113;
        public static final int auto_player_name = 2131755117;

        /**
         * The seven error_ names from error_drm_not_supported to error_querying_decoders are
         * consecutive, 2131755257 to 2131755263.
         */
        public static final int error_drm_not_supported = 2131755257;
        public static final int error_drm_unknown = 2131755258;
        public static final int error_drm_unsupported_scheme = 2131755259;
        public static final int error_instantiating_decoder = 2131755260;
        public static final int error_no_decoder = 2131755261;
        public static final int error_no_secure_decoder = 2131755262;
        public static final int error_querying_decoders = 2131755263;

        /**
         * Six names end in _player_name (auto, exo, external, ijk, internal and mpv), with values
         * from 2131755117 to 2131755431. Code choosing among them by value can switch on these
         * constants directly.
         */
        public static final int exo_player_name = 2131755285;
        public static final int external_player_name = 2131755300;


        public static final int ijk_player_name = 2131755321;

        public static final int internal_player_name = 2131755329;
        public static final int mpv_player_name = 2131755431;
        public static final int search_menu_title = 2131755544;
        /**
         * Holds the largest value in this class, 2131755570.
         */
        public static final int status_bar_notification_info_overflow = 2131755570;
    }

    /**
     * Values here also strictly increase in name order by character code, from action0 at
     * 2131361804 to wrap_content at 2131362396. So each name has its own value, and none equals
     * any StringResources value.
     */
    public static final class ViewResources {
        /**
         * action0 precedes action_bar because the digit '0' (code 48) sorts before '_' (code 95).
         */
        public static final int action0 = 2131361804;
        public static final int action_bar = 2131361806;
        public static final int action_bar_activity_content = 2131361807;
        public static final int action_bar_container = 2131361808;
        public static final int action_bar_root = 2131361809;
        public static final int action_bar_spinner = 2131361810;
        public static final int action_bar_subtitle = 2131361811;
        public static final int action_bar_title = 2131361812;
        public static final int action_container = 2131361813;
        public static final int action_context_bar = 2131361814;
        public static final int action_divider = 2131361815;
        public static final int action_image = 2131361819;
        public static final int action_menu_divider = 2131361822;
        public static final int action_menu_presenter = 2131361823;
        public static final int action_mode_bar = 2131361824;
        public static final int action_mode_bar_stub = 2131361825;
        public static final int action_mode_close_button = 2131361826;
        public static final int action_text = 2131361827;
        public static final int actions = 2131361828;
        public static final int activity_chooser_view_content = 2131361830;

        public static final int add = 2131361831;
        public static final int alertTitle = 2131361836;

        public static final int async = 2131361862;

        public static final int blocking = 2131361876;
        public static final int bottom = 2131361877;
        public static final int buttonPanel = 2131361930;
        public static final int cancel_action = 2131361932;

        public static final int checkbox = 2131361938;
        public static final int chronometer = 2131361939;

        public static final int content = 2131361946;

        /**
         * contentPanel (2131361947) directly follows content (2131361946), because a name sorts
         * right after any name that is its prefix.
         */
        public static final int contentPanel = 2131361947;
        public static final int custom = 2131361960;
        public static final int customPanel = 2131361961;
        public static final int decor_content_parent = 2131361968;
        public static final int default_activity_button = 2131361969;
        public static final int edit_query = 2131361996;
        public static final int end = 2131361997;
        public static final int end_padder = 2131361998;
        public static final int expand_activities_button = 2131362025;
        public static final int expanded_menu = 2131362026;
        public static final int forever = 2131362040;
        public static final int group_divider = 2131362044;
        public static final int home = 2131362073;
        public static final int icon = 2131362077;
        public static final int icon_group = 2131362079;
        public static final int image = 2131362082;
        public static final int info = 2131362083;
        public static final int italic = 2131362089;
        public static final int left = 2131362131;
        public static final int line1 = 2131362133;

        public static final int line3 = 2131362134;
        /**
         * Mixed case follows the same rule: listMode (2131362135) comes before list_item
         * (2131362136) because 'M' (77) is below '_' (95).
         */
        public static final int listMode = 2131362135;
        public static final int list_item = 2131362136;
        public static final int media_actions = 2131362156;
        public static final int message = 2131362161;
        public static final int multiply = 2131362213;
        public static final int none = 2131362218;
        public static final int normal = 2131362219;
        /**
         * notification_background through notification_main_column_container are consecutive,
         * 2131362220 to 2131362222, directly after none and normal.
         */
        public static final int notification_background = 2131362220;
        public static final int notification_main_column = 2131362221;
        public static final int notification_main_column_container = 2131362222;
        public static final int parentPanel = 2131362233;
        public static final int progress_circular = 2131362250;
        public static final int progress_horizontal = 2131362251;
        public static final int radio = 2131362252;
        public static final int right = 2131362258;
        public static final int right_icon = 2131362259;
        public static final int right_side = 2131362260;
        public static final int screen = 2131362271;
        public static final int scrollIndicatorDown = 2131362277;
        public static final int scrollIndicatorUp = 2131362278;
        public static final int scrollView = 2131362279;
        /**
         * The search_ names run from 2131362281 to 2131362291 but skip 2131362288 between
         * search_mag_icon and search_plate, so the group is not one contiguous range.
         */
        public static final int search_badge = 2131362281;
        public static final int search_bar = 2131362282;
        public static final int search_button = 2131362283;
        public static final int search_close_btn = 2131362284;
        public static final int search_edit_frame = 2131362285;
        public static final int search_go_btn = 2131362286;
        public static final int search_mag_icon = 2131362287;
        public static final int search_plate = 2131362289;
        public static final int search_src_text = 2131362290;
        public static final int search_voice_btn = 2131362291;
        public static final int select_dialog_listview = 2131362295;
        public static final int shortcut = 2131362300;
        public static final int spacer = 2131362312;
        public static final int split_action_bar = 2131362318;
        /**
         * src_atop, src_in and src_over are consecutive, 2131362319 to 2131362321.
         */
        public static final int src_atop = 2131362319;
        public static final int src_in = 2131362320;
        public static final int src_over = 2131362321;
        public static final int start = 2131362323;
        public static final int status_bar_latest_event_content = 2131362324;
        public static final int submenuarrow = 2131362329;

        public static final int submit_area = 2131362330;
        public static final int subtitle_view = 2131362331;

        public static final int tabMode = 2131362335;
        /**
         * The three tag_ names take 2131362336 to 2131362338, directly before text.
         */
        public static final int tag_transition_group = 2131362336;
        public static final int tag_unhandled_key_event_manager = 2131362337;
        public static final int tag_unhandled_key_listeners = 2131362338;
        public static final int text = 2131362339;
        /**
         * text2 (2131362340) precedes textSpacerNoButtons (2131362341) because '2' (50) sorts
         * below 'S' (83).
         */
        public static final int text2 = 2131362340;
        public static final int textSpacerNoButtons = 2131362341;
        public static final int textSpacerNoTitle = 2131362342;
        public static final int time = 2131362351;
        public static final int title = 2131362352;
        public static final int titleDividerNoCustom = 2131362353;
        public static final int title_template = 2131362356;
        public static final int top = 2131362360;
        public static final int topPanel = 2131362361;
        public static final int uniform = 2131362374;
        public static final int up = 2131362376;
        public static final int video_container = 2131362383;

        public static final int video_surface = 2131362385;
        public static final int video_tooltip = 2131362387;
        /**
         * Holds the largest value in this class, 2131362396, which is still below the smallest
         * StringResources value.
         */
        public static final int wrap_content = 2131362396;
    }
}
