/*
 * Maps each string name to a fixed int identifier, one public static final field per string and
 * nothing else. Each value is a compile-time constant, so a class that reads a field keeps its own
 * copy of the number from when it was compiled. The fields follow the character order of the names
 * and the values ascend with them. Gaps between the values mean no identifier can be computed from
 * a neighbour.
 */
package com.obravia.libloopingviewpager;

/**
 * Final, with only static members, so no instance is needed to read the identifiers.
 */
public final class R$string {
    /**
     * Starts a gapless run of 27 values, 2131886098 through 2131886124, which ends at
     * abc_toolbar_collapse_description.
     */
    public static final int abc_action_bar_home_description = 2131886098;
    public static final int abc_action_bar_up_description = 2131886099;
    public static final int abc_action_menu_overflow_description = 2131886100;
    public static final int abc_action_mode_done = 2131886101;
    public static final int abc_activity_chooser_view_see_all = 2131886102;
    public static final int abc_activitychooserview_choose_application = 2131886103;
    public static final int abc_capital_off = 2131886104;
    public static final int abc_capital_on = 2131886105;
    public static final int abc_menu_alt_shortcut_label = 2131886106;
    public static final int abc_menu_ctrl_shortcut_label = 2131886107;
    public static final int abc_menu_delete_shortcut_label = 2131886108;
    public static final int abc_menu_enter_shortcut_label = 2131886109;
    public static final int abc_menu_function_shortcut_label = 2131886110;
    public static final int abc_menu_meta_shortcut_label = 2131886111;
    public static final int abc_menu_shift_shortcut_label = 2131886112;
    public static final int abc_menu_space_shortcut_label = 2131886113;
    public static final int abc_menu_sym_shortcut_label = 2131886114;
    public static final int abc_prepend_shortcut_label = 2131886115;
    public static final int abc_search_hint = 2131886116;
    public static final int abc_searchview_description_clear = 2131886117;
    public static final int abc_searchview_description_query = 2131886118;
    public static final int abc_searchview_description_search = 2131886119;
    public static final int abc_searchview_description_submit = 2131886120;
    public static final int abc_searchview_description_voice = 2131886121;
    public static final int abc_shareactionprovider_share_with = 2131886122;
    public static final int abc_shareactionprovider_share_with_application = 2131886123;
    public static final int abc_toolbar_collapse_description = 2131886124;
    /**
     * The value jumps 98 past the previous 2131886124 to 2131886222, so the run above does not
     * continue here.
     */
    public static final int appbar_scrolling_view_behavior = 2131886222;
    /**
     * bottom_sheet_behavior sorts before bottomsheet_action_expand_halfway because underscore,
     * code 95, is lower than s, code 115. The values 2131886267 and 2131886268 keep that order.
     */
    public static final int bottom_sheet_behavior = 2131886267;
    public static final int bottomsheet_action_expand_halfway = 2131886268;
    /**
     * These three counter names take the consecutive values 2131886287, 2131886288 and 2131886289.
     * The first two differ only by the word overflowed, and picking the wrong one still compiles.
     */
    public static final int character_counter_content_description = 2131886287;
    public static final int character_counter_overflowed_content_description = 2131886288;
    public static final int character_counter_pattern = 2131886289;
    public static final int chip_text = 2131886296;
    public static final int clear_text_end_icon_content_description = 2131886337;
    public static final int error_icon_content_description = 2131886488;
    public static final int error_img_not_found = 2131886489;
    public static final int exposed_dropdown_menu_content_description = 2131886552;
    public static final int fab_transformation_scrim_behavior = 2131886556;
    public static final int fab_transformation_sheet_behavior = 2131886557;
    public static final int hide_bottom_view_on_scroll_behavior = 2131886666;
    public static final int icon_content_description = 2131886697;
    public static final int item_view_role_description = 2131886709;
    /**
     * Shares its name with a field in the layout class, which holds 2131558705. Here the value is
     * 2131886849, so one name under two kinds gives two unrelated identifiers that must not be
     * swapped.
     */
    public static final int material_clock_display_divider = 2131886849;
    public static final int material_clock_toggle_content_description = 2131886850;
    public static final int material_hour_selection = 2131886851;
    public static final int material_hour_suffix = 2131886852;
    public static final int material_minute_selection = 2131886853;
    public static final int material_minute_suffix = 2131886854;
    /**
     * The five easing fields are string identifiers like the rest, 2131886855 through 2131886859
     * in order. The int type says nothing about what each string holds.
     */
    public static final int material_motion_easing_accelerated = 2131886855;
    public static final int material_motion_easing_decelerated = 2131886856;
    public static final int material_motion_easing_emphasized = 2131886857;
    public static final int material_motion_easing_linear = 2131886858;
    public static final int material_motion_easing_standard = 2131886859;
    public static final int material_slider_range_end = 2131886860;
    public static final int material_slider_range_start = 2131886861;
    public static final int material_timepicker_am = 2131886862;
    public static final int material_timepicker_clock_mode_description = 2131886863;
    public static final int material_timepicker_hour = 2131886864;
    public static final int material_timepicker_minute = 2131886865;
    public static final int material_timepicker_pm = 2131886866;
    public static final int material_timepicker_select_time = 2131886867;
    public static final int material_timepicker_text_input_mode_description = 2131886868;
    /**
     * From 2131886969 to 2131887003 the values run without a gap across 35 fields, the longest
     * such run in this class.
     */
    public static final int mtrl_badge_numberless_content_description = 2131886969;
    public static final int mtrl_chip_close_icon_content_description = 2131886970;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131886971;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131886972;
    public static final int mtrl_picker_a11y_next_month = 2131886973;
    public static final int mtrl_picker_a11y_prev_month = 2131886974;
    public static final int mtrl_picker_announce_current_selection = 2131886975;
    public static final int mtrl_picker_cancel = 2131886976;
    public static final int mtrl_picker_confirm = 2131886977;
    public static final int mtrl_picker_date_header_selected = 2131886978;
    public static final int mtrl_picker_date_header_title = 2131886979;
    public static final int mtrl_picker_date_header_unselected = 2131886980;
    public static final int mtrl_picker_day_of_week_column_header = 2131886981;
    public static final int mtrl_picker_invalid_format = 2131886982;
    public static final int mtrl_picker_invalid_format_example = 2131886983;
    public static final int mtrl_picker_invalid_format_use = 2131886984;
    public static final int mtrl_picker_invalid_range = 2131886985;
    public static final int mtrl_picker_navigate_to_year_description = 2131886986;
    public static final int mtrl_picker_out_of_range = 2131886987;
    public static final int mtrl_picker_range_header_only_end_selected = 2131886988;
    public static final int mtrl_picker_range_header_only_start_selected = 2131886989;
    public static final int mtrl_picker_range_header_selected = 2131886990;
    public static final int mtrl_picker_range_header_title = 2131886991;
    public static final int mtrl_picker_range_header_unselected = 2131886992;
    public static final int mtrl_picker_save = 2131886993;
    public static final int mtrl_picker_text_input_date_hint = 2131886994;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131886995;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131886996;
    public static final int mtrl_picker_text_input_day_abbr = 2131886997;
    public static final int mtrl_picker_text_input_month_abbr = 2131886998;
    public static final int mtrl_picker_text_input_year_abbr = 2131886999;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131887000;
    public static final int mtrl_picker_toggle_to_day_selection = 2131887001;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131887002;
    public static final int mtrl_picker_toggle_to_year_selection = 2131887003;
    /**
     * Begins a run of five values, 2131887056 through 2131887060, after a gap of 53 from
     * 2131887003.
     */
    public static final int password_toggle_content_description = 2131887056;
    public static final int path_password_eye = 2131887057;
    public static final int path_password_eye_mask_strike_through = 2131887058;
    public static final int path_password_eye_mask_visible = 2131887059;
    public static final int path_password_strike_through = 2131887060;
    public static final int search_menu_title = 2131887199;
    public static final int status_bar_notification_info_overflow = 2131887275;
    /**
     * Most txt_ fields come in pairs, a name plus the same name with _content, at consecutive
     * values such as 2131887581 and 2131887582. txt_choose, txt_frame, txt_no_display_again,
     * txt_start and txt_swap_image have no such partner.
     */
    public static final int txt_blur = 2131887581;
    public static final int txt_blur_content = 2131887582;
    public static final int txt_choose = 2131887608;
    public static final int txt_double = 2131887651;
    public static final int txt_double_content = 2131887652;
    public static final int txt_drip = 2131887656;
    public static final int txt_drip_content = 2131887657;
    public static final int txt_edit = 2131887661;
    public static final int txt_edit_content = 2131887662;
    public static final int txt_filter = 2131887673;
    public static final int txt_filter_content = 2131887674;
    public static final int txt_frame = 2131887679;
    public static final int txt_mirror = 2131887721;
    public static final int txt_mirror_content = 2131887722;
    public static final int txt_motion = 2131887738;
    public static final int txt_motion_content = 2131887739;
    public static final int txt_no_display_again = 2131887749;
    public static final int txt_portrait = 2131887781;
    public static final int txt_portrait_content = 2131887782;
    /**
     * The sketch pair holds 2131887840 and 2131887841 and the sky pair holds 2131887843 and
     * 2131887844, so the unused 2131887842 lies between them.
     */
    public static final int txt_sketch = 2131887840;
    public static final int txt_sketch_content = 2131887841;
    public static final int txt_sky = 2131887843;
    public static final int txt_sky_content = 2131887844;
    public static final int txt_spiral = 2131887848;
    public static final int txt_spiral_content = 2131887849;
    public static final int txt_splash = 2131887852;
    public static final int txt_splash_content = 2131887853;
    public static final int txt_start = 2131887855;
    public static final int txt_sticker = 2131887858;
    public static final int txt_sticker_content = 2131887859;
    /**
     * This is the last and largest value, 1764 above the first field, yet the class declares only
     * 136 fields.
     */
    public static final int txt_swap_image = 2131887862;
}
