/*
 * Maps each of 135 drawable names to a fixed int identifier, held as a public static final
 * constant, so other code can refer to a drawable by a name checked at compile time instead of a
 * raw number. The class has no methods, state or initialization order, and every member is a
 * compile-time constant. The values rise strictly in declaration order, which follows the
 * alphabetical order of the names, so every value is distinct. They form several contiguous runs
 * separated by gaps, so no value can be derived from a neighbour by adding a fixed offset.
 */
package com.obravia.libgroupexcude;

/**
 * The class is final and has only static final int fields, so there is nothing to subclass and no
 * instance state. Because javac copies compile-time constant values into the classes that read
 * them, a changed value here reaches those classes only after they are recompiled too.
 */
public final class R$drawable {
	/**
	 * Starts the longest contiguous run: the 79 constants from here through abc_vector_test take
	 * every value from 0x7f080046 to 0x7f080094, each one above the previous, since 0x94 - 0x46 +
	 * 1 = 79.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080046;
	public static final int abc_action_bar_item_background_material = 0x7f080047;
	public static final int abc_btn_borderless_material = 0x7f080048;
	public static final int abc_btn_check_material = 0x7f080049;
	public static final int abc_btn_check_material_anim = 0x7f08004a;
	public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08004b;
	public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08004c;
	public static final int abc_btn_colored_material = 0x7f08004d;
	public static final int abc_btn_default_mtrl_shape = 0x7f08004e;
	public static final int abc_btn_radio_material = 0x7f08004f;
	public static final int abc_btn_radio_material_anim = 0x7f080050;
	public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080051;
	public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080052;
	public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080053;
	public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080054;
	public static final int abc_cab_background_internal_bg = 0x7f080055;
	public static final int abc_cab_background_top_material = 0x7f080056;
	public static final int abc_cab_background_top_mtrl_alpha = 0x7f080057;
	public static final int abc_control_background_material = 0x7f080058;
	public static final int abc_dialog_material_background = 0x7f080059;
	public static final int abc_edit_text_material = 0x7f08005a;
	public static final int abc_ic_ab_back_material = 0x7f08005b;
	public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08005c;
	public static final int abc_ic_clear_material = 0x7f08005d;
	public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08005e;
	public static final int abc_ic_go_search_api_material = 0x7f08005f;
	public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080060;
	public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080061;
	public static final int abc_ic_menu_overflow_material = 0x7f080062;
	public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080063;
	public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080064;
	public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080065;
	public static final int abc_ic_search_api_material = 0x7f080066;
	public static final int abc_ic_voice_search_api_material = 0x7f080067;
	public static final int abc_item_background_holo_dark = 0x7f080068;
	public static final int abc_item_background_holo_light = 0x7f080069;
	public static final int abc_list_divider_material = 0x7f08006a;
	public static final int abc_list_divider_mtrl_alpha = 0x7f08006b;
	public static final int abc_list_focused_holo = 0x7f08006c;
	public static final int abc_list_longpressed_holo = 0x7f08006d;
	public static final int abc_list_pressed_holo_dark = 0x7f08006e;
	public static final int abc_list_pressed_holo_light = 0x7f08006f;
	public static final int abc_list_selector_background_transition_holo_dark = 0x7f080070;
	public static final int abc_list_selector_background_transition_holo_light = 0x7f080071;
	public static final int abc_list_selector_disabled_holo_dark = 0x7f080072;
	public static final int abc_list_selector_disabled_holo_light = 0x7f080073;
	public static final int abc_list_selector_holo_dark = 0x7f080074;
	public static final int abc_list_selector_holo_light = 0x7f080075;
	public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080076;
	public static final int abc_popup_background_mtrl_mult = 0x7f080077;
	public static final int abc_ratingbar_indicator_material = 0x7f080078;
	public static final int abc_ratingbar_material = 0x7f080079;
	public static final int abc_ratingbar_small_material = 0x7f08007a;
	public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08007b;
	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08007c;
	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08007d;
	public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08007e;
	public static final int abc_scrubber_track_mtrl_alpha = 0x7f08007f;
	public static final int abc_seekbar_thumb_material = 0x7f080080;
	public static final int abc_seekbar_tick_mark_material = 0x7f080081;
	public static final int abc_seekbar_track_material = 0x7f080082;
	public static final int abc_spinner_mtrl_am_alpha = 0x7f080083;
	public static final int abc_spinner_textfield_background_material = 0x7f080084;
	public static final int abc_star_black_48dp = 0x7f080085;
	public static final int abc_star_half_black_48dp = 0x7f080086;
	public static final int abc_switch_thumb_material = 0x7f080087;
	public static final int abc_switch_track_mtrl_alpha = 0x7f080088;
	public static final int abc_tab_indicator_material = 0x7f080089;
	public static final int abc_tab_indicator_mtrl_alpha = 0x7f08008a;
	public static final int abc_text_cursor_material = 0x7f08008b;
	public static final int abc_text_select_handle_left_mtrl = 0x7f08008c;
	public static final int abc_text_select_handle_middle_mtrl = 0x7f08008d;
	public static final int abc_text_select_handle_right_mtrl = 0x7f08008e;
	public static final int abc_textfield_activated_mtrl_alpha = 0x7f08008f;
	public static final int abc_textfield_default_mtrl_alpha = 0x7f080090;
	public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080091;
	public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080092;
	public static final int abc_textfield_search_material = 0x7f080093;
	public static final int abc_vector_test = 0x7f080094;
	/**
	 * The sequence jumps here from 0x7f080094 to 0x7f08012f, a difference of 155 (0x12f - 0x94).
	 * This is why an identifier cannot be found by counting fields from the top of the class.
	 */
	public static final int avd_hide_password = 0x7f08012f;
	public static final int avd_show_password = 0x7f080130;
	/**
	 * The four checkbox constants run from 0x7f0801c2 to 0x7f0801c5, and the radio group below
	 * resumes at 0x7f0801cd, a step of 8 rather than 1.
	 */
	public static final int btn_checkbox_checked_mtrl = 0x7f0801c2;
	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0801c3;
	public static final int btn_checkbox_unchecked_mtrl = 0x7f0801c4;
	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0801c5;
	public static final int btn_radio_off_mtrl = 0x7f0801cd;
	public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0801ce;
	public static final int btn_radio_on_mtrl = 0x7f0801cf;
	public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0801d0;
	/**
	 * Five consecutive values, 0x7f080260 through 0x7f080264, follow the alphabetical order of
	 * their five names.
	 */
	public static final int design_fab_background = 0x7f080260;
	public static final int design_ic_visibility = 0x7f080261;
	public static final int design_ic_visibility_off = 0x7f080262;
	public static final int design_password_eye = 0x7f080263;
	public static final int design_snackbar_background = 0x7f080264;
	/**
	 * This value and the next stand alone: 0x7f080392 and 0x7f0803f5 differ by 99 (1013 - 914),
	 * and the following value jumps again to 0x7f080432.
	 */
	public static final int ic_clock_black_24dp = 0x7f080392;
	public static final int ic_keyboard_black_24dp = 0x7f0803f5;
	public static final int ic_mtrl_checked_circle = 0x7f080432;
	public static final int ic_mtrl_chip_checked_black = 0x7f080433;
	public static final int ic_mtrl_chip_checked_circle = 0x7f080434;
	public static final int ic_mtrl_chip_close_circle = 0x7f080435;
	/**
	 * 0x7f080534 is followed by 0x7f080537, so the group skips two values before its run of nine
	 * consecutive identifiers, which ends at 0x7f08053f.
	 */
	public static final int material_cursor_drawable = 0x7f080534;
	public static final int material_ic_calendar_black_24dp = 0x7f080537;
	public static final int material_ic_clear_black_24dp = 0x7f080538;
	public static final int material_ic_edit_black_24dp = 0x7f080539;
	public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f08053a;
	public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f08053b;
	public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f08053c;
	public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f08053d;
	public static final int material_ic_menu_arrow_down_black_24dp = 0x7f08053e;
	public static final int material_ic_menu_arrow_up_black_24dp = 0x7f08053f;
	/**
	 * Eight consecutive values run from 0x7f080646 to 0x7f08064d (0x64d - 0x646 + 1 = 8).
	 */
	public static final int mtrl_dialog_background = 0x7f080646;
	public static final int mtrl_dropdown_arrow = 0x7f080647;
	public static final int mtrl_ic_arrow_drop_down = 0x7f080648;
	public static final int mtrl_ic_arrow_drop_up = 0x7f080649;
	public static final int mtrl_ic_cancel = 0x7f08064a;
	public static final int mtrl_ic_error = 0x7f08064b;
	public static final int mtrl_navigation_bar_item_background = 0x7f08064c;
	public static final int mtrl_popupmenu_background = 0x7f08064d;
	/**
	 * 0x7f08064e is skipped before this value and 0x7f080650 after it, so this entry is two above
	 * its predecessor and two below the next.
	 */
	public static final int mtrl_tabs_default_indicator = 0x7f08064f;
	public static final int navigation_empty_icon = 0x7f080651;
	/**
	 * Twelve consecutive identifiers run from 0x7f080657 to 0x7f080662 (0x662 - 0x657 + 1 = 12),
	 * one for each name through notify_panel_notification_icon_bg.
	 */
	public static final int notification_action_background = 0x7f080657;
	public static final int notification_bg = 0x7f080658;
	public static final int notification_bg_low = 0x7f080659;
	public static final int notification_bg_low_normal = 0x7f08065a;
	public static final int notification_bg_low_pressed = 0x7f08065b;
	public static final int notification_bg_normal = 0x7f08065c;
	public static final int notification_bg_normal_pressed = 0x7f08065d;
	public static final int notification_icon_background = 0x7f08065e;
	public static final int notification_template_icon_bg = 0x7f08065f;
	public static final int notification_template_icon_low_bg = 0x7f080660;
	public static final int notification_tile_bg = 0x7f080661;
	public static final int notify_panel_notification_icon_bg = 0x7f080662;
	/**
	 * The values jump here from 0x7f080662 to 0x7f080726, a difference of 196 (1830 - 1634).
	 */
	public static final int test_custom_background = 0x7f080726;
	public static final int tooltip_frame_dark = 0x7f08072f;
	/**
	 * This is the largest value in the class. tooltip_frame_dark and this constant are consecutive
	 * (0x72f and 0x730), while test_custom_background sits nine below at 0x726.
	 */
	public static final int tooltip_frame_light = 0x7f080730;
}
