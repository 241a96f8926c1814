/*
 * Holds named int constants in a nested Strings class, with no behaviour, only public static final
 * fields.
 */
package unnamed;

public final class Resources2 {

  /**
   * Each field is a compile-time constant, so its value is copied into every class that uses it
   * when that class is compiled; changing a value means recompiling those classes.
   */
  public static final class Strings {
    /**
     * All values in this class are distinct, so no two names compare equal.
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
    public static final int app_name = 2131755073;
    public static final int appbar_scrolling_view_behavior = 2131755090;
    public static final int bottom_sheet_behavior = 2131755129;
    public static final int character_counter_content_description = 2131755177;
    public static final int character_counter_pattern = 2131755178;
    public static final int fab_transformation_scrim_behavior = 2131755303;
    public static final int fab_transformation_sheet_behavior = 2131755304;
    public static final int hide_bottom_view_on_scroll_behavior = 2131755316;

    /**
     * Values are not in declaration order: permission_to_write_local_files_required is 2131755484
     * while the field after it is 2131755483, so code must not assume ascending values.
     */
    public static final int permission_to_load_local_portal_required = 2131755481;
    public static final int permission_to_read_local_files_required = 2131755482;
    public static final int permission_to_write_local_files_required = 2131755484;
    public static final int permission_to_save_settings_required = 2131755483;

    public static final int search_menu_title = 2131755544;
    public static final int status_bar_notification_info_overflow = 2131755570;
    public static final int mtrl_chip_close_icon_content_description = 2131755461;
    public static final int password_toggle_content_description = 2131755474;
    public static final int path_password_eye = 2131755475;
    public static final int path_password_eye_mask_strike_through = 2131755476;
    public static final int path_password_eye_mask_visible = 2131755477;
    public static final int path_password_strike_through = 2131755478;

    public static final int remote_control_device_id = 2131755526;
  }
}
