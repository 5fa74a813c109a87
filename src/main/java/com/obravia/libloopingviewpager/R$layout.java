/*
 * Maps each layout name to a fixed int identifier, one public static final field per layout, with
 * no methods and no state that changes. Callers only read a field by name. Because every
 * initializer is a constant, Java copies the value into each class that reads it when that class
 * is compiled, so a value edited here reaches those classes only after they are rebuilt. Values
 * rise with the order of the fields but leave gaps, so they work as opaque keys, not as indexes or
 * counts.
 */
package com.obravia.libloopingviewpager;

/**
 * Final, and every member is static, so a field can be read without an instance and no subclass
 * can add or hide identifiers.
 */
public final class R$layout {
    /**
     * This is the first and smallest value. From here to abc_tooltip the values run without a gap:
     * 28 fields cover 2131558408 through 2131558435.
     */
    public static final int abc_action_bar_title_item = 2131558408;
    public static final int abc_action_bar_up_container = 2131558409;
    public static final int abc_action_menu_item_layout = 2131558410;
    public static final int abc_action_menu_layout = 2131558411;
    public static final int abc_action_mode_bar = 2131558412;
    public static final int abc_action_mode_close_item_material = 2131558413;
    public static final int abc_activity_chooser_view = 2131558414;
    public static final int abc_activity_chooser_view_list_item = 2131558415;
    public static final int abc_alert_dialog_button_bar_material = 2131558416;
    public static final int abc_alert_dialog_material = 2131558417;
    public static final int abc_alert_dialog_title_material = 2131558418;
    public static final int abc_cascading_menu_item_layout = 2131558419;
    public static final int abc_dialog_title_material = 2131558420;
    public static final int abc_expanded_menu_layout = 2131558421;
    public static final int abc_list_menu_item_checkbox = 2131558422;
    public static final int abc_list_menu_item_icon = 2131558423;
    public static final int abc_list_menu_item_layout = 2131558424;
    public static final int abc_list_menu_item_radio = 2131558425;
    public static final int abc_popup_menu_header_item_layout = 2131558426;
    public static final int abc_popup_menu_item_layout = 2131558427;
    public static final int abc_screen_content_include = 2131558428;
    public static final int abc_screen_simple = 2131558429;
    public static final int abc_screen_simple_overlay_action_mode = 2131558430;
    public static final int abc_screen_toolbar = 2131558431;
    public static final int abc_search_dropdown_item_icons_2line = 2131558432;
    public static final int abc_search_view = 2131558433;
    public static final int abc_select_dialog_material = 2131558434;
    public static final int abc_tooltip = 2131558435;
    /**
     * The values jump from 2131558435 to 2131558508, a gap of 73, so consecutive fields need not
     * hold consecutive numbers. Read each identifier from its own field and never derive it by
     * adding an offset to another.
     */
    public static final int custom_dialog = 2131558508;
    public static final int design_bottom_navigation_item = 2131558519;
    public static final int design_bottom_sheet_dialog = 2131558520;
    public static final int design_layout_snackbar = 2131558521;
    public static final int design_layout_snackbar_include = 2131558522;
    public static final int design_layout_tab_icon = 2131558523;
    public static final int design_layout_tab_text = 2131558524;
    public static final int design_menu_item_action_area = 2131558525;
    public static final int design_navigation_item = 2131558526;
    public static final int design_navigation_item_header = 2131558527;
    public static final int design_navigation_item_separator = 2131558528;
    public static final int design_navigation_item_subheader = 2131558529;
    public static final int design_navigation_menu = 2131558530;
    public static final int design_navigation_menu_item = 2131558531;
    public static final int design_text_input_end_icon = 2131558532;
    public static final int design_text_input_start_icon = 2131558533;
    /**
     * Stands alone at 2131558648, between 2131558533 and 2131558695, so no neighbour can be
     * reached by stepping from its value.
     */
    public static final int item_pager = 2131558648;
    public static final int lib_tutorial_activity_main = 2131558695;
    public static final int material_chip_input_combo = 2131558703;
    public static final int material_clock_display = 2131558704;
    /**
     * The string class also has a field named material_clock_display_divider, with 2131886849
     * there against 2131558705 here. A name identifies a resource only together with its kind, and
     * the two constants are not interchangeable.
     */
    public static final int material_clock_display_divider = 2131558705;
    public static final int material_clock_period_toggle = 2131558706;
    public static final int material_clock_period_toggle_land = 2131558707;
    public static final int material_clockface_textview = 2131558708;
    public static final int material_clockface_view = 2131558709;
    public static final int material_radial_view_group = 2131558710;
    public static final int material_textinput_timepicker = 2131558711;
    public static final int material_time_chip = 2131558712;
    public static final int material_time_input = 2131558713;
    public static final int material_timepicker = 2131558714;
    public static final int material_timepicker_dialog = 2131558715;
    public static final int material_timepicker_textinput_display = 2131558716;
    /**
     * After a gap from 2131558716, this starts a run of six values, 2131558806 through 2131558811.
     * The next run begins at 2131558813, so 2131558812 is skipped.
     */
    public static final int mtrl_alert_dialog = 2131558806;
    public static final int mtrl_alert_dialog_actions = 2131558807;
    public static final int mtrl_alert_dialog_title = 2131558808;
    public static final int mtrl_alert_select_dialog_item = 2131558809;
    public static final int mtrl_alert_select_dialog_multichoice = 2131558810;
    public static final int mtrl_alert_select_dialog_singlechoice = 2131558811;
    public static final int mtrl_calendar_day = 2131558813;
    public static final int mtrl_calendar_day_of_week = 2131558814;
    /**
     * Field order follows the character order of the names. mtrl_calendar_day_of_week sorts before
     * this field because underscore, code 95, is below s, code 115, and the values 2131558814 and
     * 2131558815 keep that same order.
     */
    public static final int mtrl_calendar_days_of_week = 2131558815;
    public static final int mtrl_calendar_horizontal = 2131558816;
    public static final int mtrl_calendar_month = 2131558817;
    public static final int mtrl_calendar_month_labeled = 2131558818;
    public static final int mtrl_calendar_month_navigation = 2131558819;
    public static final int mtrl_calendar_months = 2131558820;
    public static final int mtrl_calendar_vertical = 2131558821;
    public static final int mtrl_calendar_year = 2131558822;
    public static final int mtrl_layout_snackbar = 2131558823;
    public static final int mtrl_layout_snackbar_include = 2131558824;
    public static final int mtrl_navigation_rail_item = 2131558825;
    public static final int mtrl_picker_actions = 2131558826;
    public static final int mtrl_picker_dialog = 2131558827;
    public static final int mtrl_picker_fullscreen = 2131558828;
    public static final int mtrl_picker_header_dialog = 2131558829;
    public static final int mtrl_picker_header_fullscreen = 2131558830;
    public static final int mtrl_picker_header_selection_text = 2131558831;
    public static final int mtrl_picker_header_title_text = 2131558832;
    public static final int mtrl_picker_header_toggle = 2131558833;
    public static final int mtrl_picker_text_input_date = 2131558834;
    public static final int mtrl_picker_text_input_date_range = 2131558835;
    /**
     * The notification fields come in separated pairs: 2131558838 and 2131558839, then 2131558846
     * and 2131558847, then 2131558851 and 2131558852.
     */
    public static final int notification_action = 2131558838;
    public static final int notification_action_tombstone = 2131558839;
    public static final int notification_template_custom_big = 2131558846;
    public static final int notification_template_icon_group = 2131558847;
    public static final int notification_template_part_chronometer = 2131558851;
    public static final int notification_template_part_time = 2131558852;
    public static final int select_dialog_item_material = 2131558906;
    public static final int select_dialog_multichoice_material = 2131558907;
    public static final int select_dialog_singlechoice_material = 2131558908;
    public static final int support_simple_spinner_dropdown_item = 2131558921;
    /**
     * Holds 2131558923, two above the previous field's 2131558921, so 2131558922 belongs to no
     * field here.
     */
    public static final int test_action_chip = 2131558923;
    public static final int test_chip_zero_corner_radius = 2131558924;
    public static final int test_design_checkbox = 2131558925;
    public static final int test_design_radiobutton = 2131558926;
    /**
     * Holds 2131558928, skipping 2131558927, and from here the values run unbroken through 11
     * fields to text_view_without_line_height at 2131558938.
     */
    public static final int test_navigation_bar_item_layout = 2131558928;
    public static final int test_reflow_chipgroup = 2131558929;
    public static final int test_toolbar = 2131558930;
    public static final int test_toolbar_custom_background = 2131558931;
    public static final int test_toolbar_elevation = 2131558932;
    public static final int test_toolbar_surface = 2131558933;
    public static final int text_view_with_line_height_from_appearance = 2131558934;
    public static final int text_view_with_line_height_from_layout = 2131558935;
    public static final int text_view_with_line_height_from_style = 2131558936;
    public static final int text_view_with_theme_line_height = 2131558937;
    public static final int text_view_without_line_height = 2131558938;
    /**
     * This is the last and largest value, 546 above the first. The class declares 115 fields, so
     * most numbers between 2131558408 and 2131558954 belong to no field here.
     */
    public static final int widget_custom_shape_pager_indicator = 2131558954;
}
