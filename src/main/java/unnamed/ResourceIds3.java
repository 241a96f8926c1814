/*
 * Maps names to fixed int values, split into two nested holders, one for drawable names and one
 * for string names, with no methods and no state that changes after start-up. Most fields are
 * given literal values in their declarations, which makes them compile-time constants that the
 * compiler copies into every class that reads them. A few are declared blank and assigned in their
 * holder's static block, so a read of one of those loads the field at run time and first triggers
 * that holder's class initialisation. Within each holder the values climb in the same order as the
 * names, in runs of consecutive numbers separated by unused gaps, and the static-block values fill
 * the holes left between their inline neighbours. Nothing here checks that values are distinct;
 * the numbering is kept only by the order of the lists themselves.
 */
package unnamed;

/**
 * Serves only as a namespace for the two nested holders and has no fields or methods of its own.
 * Because the holders are static nested classes, a reference such as
 * ResourceIds3.DrawableResources.tooltip_frame_dark needs no instance of either class, and
 * initialising a holder does not initialise this outer class.
 */
public final class ResourceIds3 {
    
    /**
     * Holds the drawable identifiers, from 2131230726 on the first line to 2131231179 on the last.
     * Each field, read top to bottom, has a larger value than the one above it, and this includes
     * the two blank fields once the static block has assigned them. Its range ends well below the
     * string holder's first value, so no int in this file names both a drawable and a string.
     */
    public final static class DrawableResources{
        /**
         * Starts a run of 84 consecutive values, 2131230726 through 2131230809, running down to
         * abc_vector_test. Since names and numbers rise together, a new name sorted into the
         * middle of this run has no free number: it would repeat a neighbour's value or break the
         * climb.
         */
        public final static int abc_ab_share_pack_mtrl_alpha = 2131230726;
        public final static int abc_action_bar_item_background_material = 2131230727;
        public final static int abc_btn_borderless_material = 2131230728;
        public final static int abc_btn_check_material = 2131230729;
        /**
         * The numeric suffixes sort as text, so 000 comes before 015 and each value sits one above
         * the line before it.
         */
        public final static int abc_btn_check_to_on_mtrl_000 = 2131230730;
        public final static int abc_btn_check_to_on_mtrl_015 = 2131230731;
        public final static int abc_btn_colored_material = 2131230732;
        public final static int abc_btn_default_mtrl_shape = 2131230733;
        public final static int abc_btn_radio_material = 2131230734;
        public final static int abc_btn_radio_to_on_mtrl_000 = 2131230735;
        public final static int abc_btn_radio_to_on_mtrl_015 = 2131230736;
        /**
         * Here too the suffix order is textual: 00001 gets 2131230737 and 00012 gets the next
         * number.
         */
        public final static int abc_btn_switch_to_on_mtrl_00001 = 2131230737;
        public final static int abc_btn_switch_to_on_mtrl_00012 = 2131230738;
        public final static int abc_cab_background_internal_bg = 2131230739;
        public final static int abc_cab_background_top_material = 2131230740;
        public final static int abc_cab_background_top_mtrl_alpha = 2131230741;
        public final static int abc_control_background_material = 2131230742;
        public final static int abc_dialog_material_background = 2131230743;
        public final static int abc_edit_text_material = 2131230744;
        public final static int abc_ic_ab_back_material = 2131230745;
        public final static int abc_ic_arrow_drop_right_black_24dp = 2131230746;
        public final static int abc_ic_clear_material = 2131230747;
        public final static int abc_ic_commit_search_api_mtrl_alpha = 2131230748;
        public final static int abc_ic_go_search_api_material = 2131230749;
        public final static int abc_ic_menu_copy_mtrl_am_alpha = 2131230750;
        public final static int abc_ic_menu_cut_mtrl_alpha = 2131230751;
        public final static int abc_ic_menu_overflow_material = 2131230752;
        public final static int abc_ic_menu_paste_mtrl_am_alpha = 2131230753;
        public final static int abc_ic_menu_selectall_mtrl_alpha = 2131230754;
        public final static int abc_ic_menu_share_mtrl_alpha = 2131230755;
        public final static int abc_ic_search_api_material = 2131230756;
        public final static int abc_ic_star_black_16dp = 2131230757;
        public final static int abc_ic_star_black_36dp = 2131230758;
        public final static int abc_ic_star_black_48dp = 2131230759;
        public final static int abc_ic_star_half_black_16dp = 2131230760;
        public final static int abc_ic_star_half_black_36dp = 2131230761;
        public final static int abc_ic_star_half_black_48dp = 2131230762;
        public final static int abc_ic_voice_search_api_material = 2131230763;
        public final static int abc_item_background_holo_dark = 2131230764;
        public final static int abc_item_background_holo_light = 2131230765;
        public final static int abc_list_divider_material = 2131230766;
        public final static int abc_list_divider_mtrl_alpha = 2131230767;
        public final static int abc_list_focused_holo = 2131230768;
        public final static int abc_list_longpressed_holo = 2131230769;
        public final static int abc_list_pressed_holo_dark = 2131230770;
        public final static int abc_list_pressed_holo_light = 2131230771;
        public final static int abc_list_selector_background_transition_holo_dark = 2131230772;
        public final static int abc_list_selector_background_transition_holo_light = 2131230773;
        public final static int abc_list_selector_disabled_holo_dark = 2131230774;
        public final static int abc_list_selector_disabled_holo_light = 2131230775;
        public final static int abc_list_selector_holo_dark = 2131230776;
        public final static int abc_list_selector_holo_light = 2131230777;
        public final static int abc_menu_hardkey_panel_mtrl_mult = 2131230778;
        public final static int abc_popup_background_mtrl_mult = 2131230779;
        public final static int abc_ratingbar_indicator_material = 2131230780;
        public final static int abc_ratingbar_material = 2131230781;
        public final static int abc_ratingbar_small_material = 2131230782;
        public final static int abc_scrubber_control_off_mtrl_alpha = 2131230783;
        public final static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230784;
        public final static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230785;
        public final static int abc_scrubber_primary_mtrl_alpha = 2131230786;
        public final static int abc_scrubber_track_mtrl_alpha = 2131230787;
        public final static int abc_seekbar_thumb_material = 2131230788;
        public final static int abc_seekbar_tick_mark_material = 2131230789;
        public final static int abc_seekbar_track_material = 2131230790;
        public final static int abc_spinner_mtrl_am_alpha = 2131230791;
        public final static int abc_spinner_textfield_background_material = 2131230792;
        public final static int abc_switch_thumb_material = 2131230793;
        public final static int abc_switch_track_mtrl_alpha = 2131230794;
        public final static int abc_tab_indicator_material = 2131230795;
        public final static int abc_tab_indicator_mtrl_alpha = 2131230796;
        public final static int abc_text_cursor_material = 2131230797;
        public final static int abc_text_select_handle_left_mtrl_dark = 2131230798;
        public final static int abc_text_select_handle_left_mtrl_light = 2131230799;
        public final static int abc_text_select_handle_middle_mtrl_dark = 2131230800;
        public final static int abc_text_select_handle_middle_mtrl_light = 2131230801;
        public final static int abc_text_select_handle_right_mtrl_dark = 2131230802;
        public final static int abc_text_select_handle_right_mtrl_light = 2131230803;
        public final static int abc_textfield_activated_mtrl_alpha = 2131230804;
        public final static int abc_textfield_default_mtrl_alpha = 2131230805;
        public final static int abc_textfield_search_activated_mtrl_alpha = 2131230806;
        public final static int abc_textfield_search_default_mtrl_alpha = 2131230807;
        public final static int abc_textfield_search_material = 2131230808;
        /**
         * Last value of the first run. The next line jumps to 2131230890, a difference of 81, so
         * the 80 numbers from 2131230810 through 2131230889 are not used by any field here.
         */
        public final static int abc_vector_test = 2131230809;
        public final static int ic_audiotrack_dark = 2131230890;
        public final static int ic_audiotrack_light = 2131230891;
        public final static int ic_dialog_close_dark = 2131230892;
        public final static int ic_dialog_close_light = 2131230893;
        /**
         * Sixteen frames numbered 00 to 15 take 2131230894 through 2131230909, so each value
         * equals 2131230894 plus its two-digit suffix. For example, suffix 05 gives 2131230899.
         */
        public final static int ic_group_collapse_00 = 2131230894;
        public final static int ic_group_collapse_01 = 2131230895;
        public final static int ic_group_collapse_02 = 2131230896;
        public final static int ic_group_collapse_03 = 2131230897;
        public final static int ic_group_collapse_04 = 2131230898;
        public final static int ic_group_collapse_05 = 2131230899;
        public final static int ic_group_collapse_06 = 2131230900;
        public final static int ic_group_collapse_07 = 2131230901;
        public final static int ic_group_collapse_08 = 2131230902;
        public final static int ic_group_collapse_09 = 2131230903;
        public final static int ic_group_collapse_10 = 2131230904;
        public final static int ic_group_collapse_11 = 2131230905;
        public final static int ic_group_collapse_12 = 2131230906;
        public final static int ic_group_collapse_13 = 2131230907;
        public final static int ic_group_collapse_14 = 2131230908;
        public final static int ic_group_collapse_15 = 2131230909;
        /**
         * The expand frames continue directly after the last collapse frame, so each value is
         * 2131230910 plus the suffix. For example, ic_group_expand_12 is 2131230910 + 12 =
         * 2131230922.
         */
        public final static int ic_group_expand_00 = 2131230910;
        public final static int ic_group_expand_01 = 2131230911;
        public final static int ic_group_expand_02 = 2131230912;
        public final static int ic_group_expand_03 = 2131230913;
        public final static int ic_group_expand_04 = 2131230914;
        public final static int ic_group_expand_05 = 2131230915;
        public final static int ic_group_expand_06 = 2131230916;
        public final static int ic_group_expand_07 = 2131230917;
        public final static int ic_group_expand_08 = 2131230918;
        public final static int ic_group_expand_09 = 2131230919;
        public final static int ic_group_expand_10 = 2131230920;
        public final static int ic_group_expand_11 = 2131230921;
        public final static int ic_group_expand_12 = 2131230922;
        public final static int ic_group_expand_13 = 2131230923;
        public final static int ic_group_expand_14 = 2131230924;
        public final static int ic_group_expand_15 = 2131230925;
        /**
         * The number 2131230926 is skipped between ic_group_expand_15 and this line. From here the
         * run climbs without a break for 135 fields, up to ic_mr_button_grey at 2131231061.
         */
        public final static int ic_media_pause_dark = 2131230927;
        public final static int ic_media_pause_light = 2131230928;
        public final static int ic_media_play_dark = 2131230929;
        public final static int ic_media_play_light = 2131230930;
        public final static int ic_media_stop_dark = 2131230931;
        public final static int ic_media_stop_light = 2131230932;
        /**
         * Frames 00 to 30 come in dark/light pairs, because dark sorts before light. The dark
         * value is 2131230933 + 2 × frame and the light value is one above it. For example, frame
         * 15 gives 2131230963 for dark and 2131230964 for light, and frame 30 gives 2131230993 and
         * 2131230994.
         */
        public final static int ic_mr_button_connected_00_dark = 2131230933;
        public final static int ic_mr_button_connected_00_light = 2131230934;
        public final static int ic_mr_button_connected_01_dark = 2131230935;
        public final static int ic_mr_button_connected_01_light = 2131230936;
        public final static int ic_mr_button_connected_02_dark = 2131230937;
        public final static int ic_mr_button_connected_02_light = 2131230938;
        public final static int ic_mr_button_connected_03_dark = 2131230939;
        public final static int ic_mr_button_connected_03_light = 2131230940;
        public final static int ic_mr_button_connected_04_dark = 2131230941;
        public final static int ic_mr_button_connected_04_light = 2131230942;
        public final static int ic_mr_button_connected_05_dark = 2131230943;
        public final static int ic_mr_button_connected_05_light = 2131230944;
        public final static int ic_mr_button_connected_06_dark = 2131230945;
        public final static int ic_mr_button_connected_06_light = 2131230946;
        public final static int ic_mr_button_connected_07_dark = 2131230947;
        public final static int ic_mr_button_connected_07_light = 2131230948;
        public final static int ic_mr_button_connected_08_dark = 2131230949;
        public final static int ic_mr_button_connected_08_light = 2131230950;
        public final static int ic_mr_button_connected_09_dark = 2131230951;
        public final static int ic_mr_button_connected_09_light = 2131230952;
        public final static int ic_mr_button_connected_10_dark = 2131230953;
        public final static int ic_mr_button_connected_10_light = 2131230954;
        public final static int ic_mr_button_connected_11_dark = 2131230955;
        public final static int ic_mr_button_connected_11_light = 2131230956;
        public final static int ic_mr_button_connected_12_dark = 2131230957;
        public final static int ic_mr_button_connected_12_light = 2131230958;
        public final static int ic_mr_button_connected_13_dark = 2131230959;
        public final static int ic_mr_button_connected_13_light = 2131230960;
        public final static int ic_mr_button_connected_14_dark = 2131230961;
        public final static int ic_mr_button_connected_14_light = 2131230962;
        public final static int ic_mr_button_connected_15_dark = 2131230963;
        public final static int ic_mr_button_connected_15_light = 2131230964;
        public final static int ic_mr_button_connected_16_dark = 2131230965;
        public final static int ic_mr_button_connected_16_light = 2131230966;
        public final static int ic_mr_button_connected_17_dark = 2131230967;
        public final static int ic_mr_button_connected_17_light = 2131230968;
        public final static int ic_mr_button_connected_18_dark = 2131230969;
        public final static int ic_mr_button_connected_18_light = 2131230970;
        public final static int ic_mr_button_connected_19_dark = 2131230971;
        public final static int ic_mr_button_connected_19_light = 2131230972;
        public final static int ic_mr_button_connected_20_dark = 2131230973;
        public final static int ic_mr_button_connected_20_light = 2131230974;
        public final static int ic_mr_button_connected_21_dark = 2131230975;
        public final static int ic_mr_button_connected_21_light = 2131230976;
        public final static int ic_mr_button_connected_22_dark = 2131230977;
        public final static int ic_mr_button_connected_22_light = 2131230978;
        public final static int ic_mr_button_connected_23_dark = 2131230979;
        public final static int ic_mr_button_connected_23_light = 2131230980;
        public final static int ic_mr_button_connected_24_dark = 2131230981;
        public final static int ic_mr_button_connected_24_light = 2131230982;
        public final static int ic_mr_button_connected_25_dark = 2131230983;
        public final static int ic_mr_button_connected_25_light = 2131230984;
        public final static int ic_mr_button_connected_26_dark = 2131230985;
        public final static int ic_mr_button_connected_26_light = 2131230986;
        public final static int ic_mr_button_connected_27_dark = 2131230987;
        public final static int ic_mr_button_connected_27_light = 2131230988;
        public final static int ic_mr_button_connected_28_dark = 2131230989;
        public final static int ic_mr_button_connected_28_light = 2131230990;
        public final static int ic_mr_button_connected_29_dark = 2131230991;
        public final static int ic_mr_button_connected_29_light = 2131230992;
        public final static int ic_mr_button_connected_30_dark = 2131230993;
        public final static int ic_mr_button_connected_30_light = 2131230994;
        /**
         * The connecting frames follow the same pairing but start at 2131230995. The dark value is
         * 2131230995 + 2 × frame and the light value is one above it, so frame 10 gives 2131231015
         * and 2131231016, and frame 30 ends at 2131231056.
         */
        public final static int ic_mr_button_connecting_00_dark = 2131230995;
        public final static int ic_mr_button_connecting_00_light = 2131230996;
        public final static int ic_mr_button_connecting_01_dark = 2131230997;
        public final static int ic_mr_button_connecting_01_light = 2131230998;
        public final static int ic_mr_button_connecting_02_dark = 2131230999;
        public final static int ic_mr_button_connecting_02_light = 2131231000;
        public final static int ic_mr_button_connecting_03_dark = 2131231001;
        public final static int ic_mr_button_connecting_03_light = 2131231002;
        public final static int ic_mr_button_connecting_04_dark = 2131231003;
        public final static int ic_mr_button_connecting_04_light = 2131231004;
        public final static int ic_mr_button_connecting_05_dark = 2131231005;
        public final static int ic_mr_button_connecting_05_light = 2131231006;
        public final static int ic_mr_button_connecting_06_dark = 2131231007;
        public final static int ic_mr_button_connecting_06_light = 2131231008;
        public final static int ic_mr_button_connecting_07_dark = 2131231009;
        public final static int ic_mr_button_connecting_07_light = 2131231010;
        public final static int ic_mr_button_connecting_08_dark = 2131231011;
        public final static int ic_mr_button_connecting_08_light = 2131231012;
        public final static int ic_mr_button_connecting_09_dark = 2131231013;
        public final static int ic_mr_button_connecting_09_light = 2131231014;
        public final static int ic_mr_button_connecting_10_dark = 2131231015;
        public final static int ic_mr_button_connecting_10_light = 2131231016;
        public final static int ic_mr_button_connecting_11_dark = 2131231017;
        public final static int ic_mr_button_connecting_11_light = 2131231018;
        public final static int ic_mr_button_connecting_12_dark = 2131231019;
        public final static int ic_mr_button_connecting_12_light = 2131231020;
        public final static int ic_mr_button_connecting_13_dark = 2131231021;
        public final static int ic_mr_button_connecting_13_light = 2131231022;
        public final static int ic_mr_button_connecting_14_dark = 2131231023;
        public final static int ic_mr_button_connecting_14_light = 2131231024;
        public final static int ic_mr_button_connecting_15_dark = 2131231025;
        public final static int ic_mr_button_connecting_15_light = 2131231026;
        public final static int ic_mr_button_connecting_16_dark = 2131231027;
        public final static int ic_mr_button_connecting_16_light = 2131231028;
        public final static int ic_mr_button_connecting_17_dark = 2131231029;
        public final static int ic_mr_button_connecting_17_light = 2131231030;
        public final static int ic_mr_button_connecting_18_dark = 2131231031;
        public final static int ic_mr_button_connecting_18_light = 2131231032;
        public final static int ic_mr_button_connecting_19_dark = 2131231033;
        public final static int ic_mr_button_connecting_19_light = 2131231034;
        public final static int ic_mr_button_connecting_20_dark = 2131231035;
        public final static int ic_mr_button_connecting_20_light = 2131231036;
        public final static int ic_mr_button_connecting_21_dark = 2131231037;
        public final static int ic_mr_button_connecting_21_light = 2131231038;
        public final static int ic_mr_button_connecting_22_dark = 2131231039;
        public final static int ic_mr_button_connecting_22_light = 2131231040;
        public final static int ic_mr_button_connecting_23_dark = 2131231041;
        public final static int ic_mr_button_connecting_23_light = 2131231042;
        public final static int ic_mr_button_connecting_24_dark = 2131231043;
        public final static int ic_mr_button_connecting_24_light = 2131231044;
        public final static int ic_mr_button_connecting_25_dark = 2131231045;
        public final static int ic_mr_button_connecting_25_light = 2131231046;
        public final static int ic_mr_button_connecting_26_dark = 2131231047;
        public final static int ic_mr_button_connecting_26_light = 2131231048;
        public final static int ic_mr_button_connecting_27_dark = 2131231049;
        public final static int ic_mr_button_connecting_27_light = 2131231050;
        public final static int ic_mr_button_connecting_28_dark = 2131231051;
        public final static int ic_mr_button_connecting_28_light = 2131231052;
        public final static int ic_mr_button_connecting_29_dark = 2131231053;
        public final static int ic_mr_button_connecting_29_light = 2131231054;
        public final static int ic_mr_button_connecting_30_dark = 2131231055;
        public final static int ic_mr_button_connecting_30_light = 2131231056;
        /**
         * Continues straight on from connecting_30_light at 2131231056. The unpaired grey entry on
         * the last of these lines ends the dark/light pattern at 2131231061.
         */
        public final static int ic_mr_button_disabled_dark = 2131231057;
        public final static int ic_mr_button_disabled_light = 2131231058;
        public final static int ic_mr_button_disconnected_dark = 2131231059;
        public final static int ic_mr_button_disconnected_light = 2131231060;
        public final static int ic_mr_button_grey = 2131231061;
        /**
         * Three numbers, 2131231062 to 2131231064, are skipped before this line. Because the
         * underscore after speaker sorts before the letters that follow it, speaker_group_dark and
         * speaker_group_light sit between speaker_dark at 2131231065 and speaker_light at
         * 2131231068, so the speaker pair is not adjacent.
         */
        public final static int ic_vol_type_speaker_dark = 2131231065;
        public final static int ic_vol_type_speaker_group_dark = 2131231066;
        public final static int ic_vol_type_speaker_group_light = 2131231067;
        public final static int ic_vol_type_speaker_light = 2131231068;
        public final static int ic_vol_type_tv_dark = 2131231069;
        public final static int ic_vol_type_tv_light = 2131231070;
        /**
         * Begins after a gap of 58 unused numbers, 2131231071 through 2131231128. It is the start
         * of a run that reaches 2131231148 without a break, counting the two blank fields filled
         * by the static block.
         */
        public final static int mr_button_connected_dark = 2131231129;
        public final static int mr_button_connected_light = 2131231130;
        public final static int mr_button_connecting_dark = 2131231131;
        public final static int mr_button_connecting_light = 2131231132;
        public final static int mr_button_dark = 2131231133;
        public final static int mr_button_light = 2131231134;
        public final static int mr_dialog_close_dark = 2131231135;
        public final static int mr_dialog_close_light = 2131231136;
        public final static int mr_dialog_material_background_dark = 2131231137;
        public final static int mr_dialog_material_background_light = 2131231138;
        /**
         * Has no initialiser, so it is not a constant variable. It cannot be used as a switch case
         * label or an annotation element value, and each read fetches the field at run time after
         * DrawableResources has been initialised. The static block sets it to 2131231139, one
         * above mr_dialog_material_background_light at 2131231138.
         */
        public final static int mr_group_collapse;
        /**
         * Has the same blank-final form as the field above. The static block gives it 2131231140,
         * one below mr_media_pause_dark at 2131231141, so the run from 2131231129 has no hole once
         * both assignments have run.
         */
        public final static int mr_group_expand;
        /**
         * Resumes inline literals directly after the two static-block values, starting at
         * 2131231141 and pairing dark before light for each media action.
         */
        public final static int mr_media_pause_dark = 2131231141;
        public final static int mr_media_pause_light = 2131231142;
        public final static int mr_media_play_dark = 2131231143;
        public final static int mr_media_play_light = 2131231144;
        public final static int mr_media_stop_dark = 2131231145;
        public final static int mr_media_stop_light = 2131231146;
        /**
         * The audiotrack pair ends the run at 2131231148.
         */
        public final static int mr_vol_type_audiotrack_dark = 2131231147;
        public final static int mr_vol_type_audiotrack_light = 2131231148;
        /**
         * Four numbers, 2131231149 through 2131231152, are skipped before this line. The twelve
         * entries through notify_panel_notification_icon_bg then take 2131231153 to 2131231164.
         */
        public final static int notification_action_background = 2131231153;
        public final static int notification_bg = 2131231154;
        public final static int notification_bg_low = 2131231155;
        /**
         * A shorter name sorts before a longer one that begins with it, so notification_bg_low
         * gets a lower value than notification_bg_low_normal.
         */
        public final static int notification_bg_low_normal = 2131231156;
        public final static int notification_bg_low_pressed = 2131231157;
        public final static int notification_bg_normal = 2131231158;
        public final static int notification_bg_normal_pressed = 2131231159;
        public final static int notification_icon_background = 2131231160;
        public final static int notification_template_icon_bg = 2131231161;
        public final static int notification_template_icon_low_bg = 2131231162;
        public final static int notification_tile_bg = 2131231163;
        /**
         * Sorts after every notification_ name because y follows i at the sixth letter, which
         * gives it the last value of this run, 2131231164.
         */
        public final static int notify_panel_notification_icon_bg = 2131231164;
        /**
         * Thirteen numbers, 2131231165 through 2131231177, are skipped. This pair holds the two
         * largest drawable values, 2131231178 and 2131231179.
         */
        public final static int tooltip_frame_dark = 2131231178;
        public final static int tooltip_frame_light = 2131231179;

        static {
            // Runs once, when DrawableResources is initialised. That happens on the first read of
            // a field that is not a compile-time constant, such as this one. A read of an inline
            // field does not start it, because such reads are compiled to the literal. The
            // compiler requires each blank final to be assigned here exactly once, so dropping or
            // repeating either line fails to compile.
            mr_group_collapse = 2131231139;
            // Neither assignment reads the other field, so the order of these two lines does not
            // change either value.
            mr_group_expand = 2131231140;
        }
    }

    /**
     * Holds the string identifiers, from 2131755026 to 2131755570. Its lowest value is 523847
     * above the drawable holder's highest value, 2131231179, so the two ranges do not overlap.
     * Like the drawable holder, it has four blank finals whose values come from its own static
     * block, which runs independently of the drawable one.
     */
    public final static class StringResources {
        /**
         * Starts a run of 39 consecutive values, 2131755026 through 2131755064, down to
         * abc_toolbar_collapse_description.
         */
        public final static int abc_action_bar_home_description = 2131755026;
        public final static int abc_action_bar_up_description = 2131755027;
        public final static int abc_action_menu_overflow_description = 2131755028;
        public final static int abc_action_mode_done = 2131755029;
        /**
         * The underscore after activity sorts before the letter c, so
         * activity_chooser_view_see_all comes before activitychooserview_choose_application and
         * gets the lower number.
         */
        public final static int abc_activity_chooser_view_see_all = 2131755030;
        public final static int abc_activitychooserview_choose_application = 2131755031;
        public final static int abc_capital_off = 2131755032;
        public final static int abc_capital_on = 2131755033;
        /**
         * The twelve font-family names take 2131755034 through 2131755045. The numbered body and
         * display entries are ordered by their digit, so display_1 through display_4 are
         * consecutive.
         */
        public final static int abc_font_family_body_1_material = 2131755034;
        public final static int abc_font_family_body_2_material = 2131755035;
        public final static int abc_font_family_button_material = 2131755036;
        public final static int abc_font_family_caption_material = 2131755037;
        public final static int abc_font_family_display_1_material = 2131755038;
        public final static int abc_font_family_display_2_material = 2131755039;
        public final static int abc_font_family_display_3_material = 2131755040;
        public final static int abc_font_family_display_4_material = 2131755041;
        public final static int abc_font_family_headline_material = 2131755042;
        public final static int abc_font_family_menu_material = 2131755043;
        public final static int abc_font_family_subhead_material = 2131755044;
        public final static int abc_font_family_title_material = 2131755045;
        /**
         * Nine shortcut-label names, alt through sym, take 2131755046 to 2131755054.
         * abc_prepend_shortcut_label follows at 2131755055 because p sorts after m.
         */
        public final static int abc_menu_alt_shortcut_label = 2131755046;
        public final static int abc_menu_ctrl_shortcut_label = 2131755047;
        public final static int abc_menu_delete_shortcut_label = 2131755048;
        public final static int abc_menu_enter_shortcut_label = 2131755049;
        public final static int abc_menu_function_shortcut_label = 2131755050;
        public final static int abc_menu_meta_shortcut_label = 2131755051;
        public final static int abc_menu_shift_shortcut_label = 2131755052;
        public final static int abc_menu_space_shortcut_label = 2131755053;
        public final static int abc_menu_sym_shortcut_label = 2131755054;
        public final static int abc_prepend_shortcut_label = 2131755055;
        /**
         * Because the underscore sorts before v, abc_search_hint precedes the five abc_searchview_
         * names and takes 2131755056.
         */
        public final static int abc_search_hint = 2131755056;
        public final static int abc_searchview_description_clear = 2131755057;
        public final static int abc_searchview_description_query = 2131755058;
        public final static int abc_searchview_description_search = 2131755059;
        public final static int abc_searchview_description_submit = 2131755060;
        public final static int abc_searchview_description_voice = 2131755061;
        public final static int abc_shareactionprovider_share_with = 2131755062;
        public final static int abc_shareactionprovider_share_with_application = 2131755063;
        public final static int abc_toolbar_collapse_description = 2131755064;
        /**
         * Starts after 368 unused numbers, 2131755065 through 2131755432. The run through
         * mr_user_route_category_name covers 24 numbers, 2131755433 to 2131755456, four of which
         * are supplied by the static block.
         */
        public final static int mr_button_content_description = 2131755433;
        public final static int mr_cast_button_connected = 2131755434;
        public final static int mr_cast_button_connecting = 2131755435;
        public final static int mr_cast_button_disconnected = 2131755436;
        public final static int mr_cast_dialog_title_view_placeholder = 2131755437;
        public final static int mr_chooser_searching = 2131755438;
        public final static int mr_chooser_title = 2131755439;
        public final static int mr_controller_album_art = 2131755440;
        public final static int mr_controller_casting_screen = 2131755441;
        public final static int mr_controller_close_description = 2131755442;
        /**
         * Is blank and gets 2131755443 from the static block, filling the hole between
         * mr_controller_close_description at 2131755442 and mr_controller_disconnect at
         * 2131755444. Like the other blank finals, it cannot appear in a case label and is read at
         * run time.
         */
        public final static int mr_controller_collapse_group;
        public final static int mr_controller_disconnect = 2131755444;
        /**
         * Is blank and gets 2131755445 from the static block, between mr_controller_disconnect at
         * 2131755444 and mr_controller_no_info_available at 2131755446.
         */
        public final static int mr_controller_expand_group;
        public final static int mr_controller_no_info_available = 2131755446;
        public final static int mr_controller_no_media_selected = 2131755447;
        /**
         * pause sorts before play because a precedes l at the second letter, so pause takes
         * 2131755448 and play takes 2131755449.
         */
        public final static int mr_controller_pause = 2131755448;
        public final static int mr_controller_play = 2131755449;
        public final static int mr_controller_stop = 2131755450;
        public final static int mr_controller_stop_casting = 2131755451;
        public final static int mr_controller_volume_slider = 2131755452;
        public final static int mr_dialog_device_header = 2131755453;
        public final static int mr_dialog_route_header = 2131755454;
        /**
         * These two blank fields end the run: the static block gives them 2131755455 and
         * 2131755456, directly after mr_dialog_route_header at 2131755454.
         */
        public final static int mr_system_route_name;
        public final static int mr_user_route_category_name;
        /**
         * Follows a gap of 87 unused numbers, 2131755457 through 2131755543, after the last
         * static-block value.
         */
        public final static int search_menu_title = 2131755544;
        /**
         * Is the largest string value. It comes after a further 25 unused numbers, 2131755545
         * through 2131755569.
         */
        public final static int status_bar_notification_info_overflow = 2131755570;

        static {
            // Runs once, on the first read of one of the four blank string fields. A read such as
            // StringResources.search_menu_title does not start it, because that value is compiled
            // into the reader. Each blank final must be assigned exactly once here or the class
            // does not compile.
            mr_controller_collapse_group = 2131755443;
            mr_controller_expand_group = 2131755445;
            mr_system_route_name = 2131755455;
            // Together with the line above, it completes the run begun at 2131755433. After this
            // block, the values 2131755433 through 2131755456 each belong to exactly one field.
            mr_user_route_category_name = 2131755456;
        }
    }
}
