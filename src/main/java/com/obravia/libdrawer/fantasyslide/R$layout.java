/*
 * Holds integer identifiers for layout resources, one public static final int per layout name, to
 * be passed to Android calls that take a layout resource id, such as view inflation. The class
 * keeps no state and has no methods; callers only read its constants.
 */
package com.obravia.libdrawer.fantasyslide;

/**
 * Each field is a compile-time constant, so the Java compiler copies its value into every class
 * that reads it. A value changed here reaches an already compiled caller only after that caller is
 * rebuilt.
 */
public final class R$layout {
    /**
     * All ids in this class share the upper 16 bits 0x7f0d and are declared in ascending order, so
     * each name maps to one distinct value.
     */
    public static final int abc_action_bar_title_item = 0x7f0d0008;
    public static final int abc_action_bar_up_container = 0x7f0d0009;
    public static final int abc_action_menu_item_layout = 0x7f0d000a;
    public static final int abc_action_menu_layout = 0x7f0d000b;
    public static final int abc_action_mode_bar = 0x7f0d000c;
    public static final int abc_action_mode_close_item_material = 0x7f0d000d;
    public static final int abc_activity_chooser_view = 0x7f0d000e;
    public static final int abc_activity_chooser_view_list_item = 0x7f0d000f;
    public static final int abc_alert_dialog_button_bar_material = 0x7f0d0010;
    public static final int abc_alert_dialog_material = 0x7f0d0011;
    public static final int abc_alert_dialog_title_material = 0x7f0d0012;
    public static final int abc_cascading_menu_item_layout = 0x7f0d0013;
    public static final int abc_dialog_title_material = 0x7f0d0014;
    public static final int abc_expanded_menu_layout = 0x7f0d0015;
    public static final int abc_list_menu_item_checkbox = 0x7f0d0016;
    public static final int abc_list_menu_item_icon = 0x7f0d0017;
    public static final int abc_list_menu_item_layout = 0x7f0d0018;
    public static final int abc_list_menu_item_radio = 0x7f0d0019;
    public static final int abc_popup_menu_header_item_layout = 0x7f0d001a;
    public static final int abc_popup_menu_item_layout = 0x7f0d001b;
    public static final int abc_screen_content_include = 0x7f0d001c;
    public static final int abc_screen_simple = 0x7f0d001d;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f0d001e;
    public static final int abc_screen_toolbar = 0x7f0d001f;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f0d0020;
    public static final int abc_search_view = 0x7f0d0021;
    public static final int abc_select_dialog_material = 0x7f0d0022;
    public static final int abc_tooltip = 0x7f0d0023;
    /**
     * The values are not contiguous with the abc_ group above: 0x7f0d0023 is followed by
     * 0x7f0d006c. No id here can be found by adding an offset to another.
     */
    public static final int custom_dialog = 0x7f0d006c;
    /**
     * notification_action and notification_action_tombstone differ by one, 0x7f0d01b6 and
     * 0x7f0d01b7, but their neighbours before and after are further apart.
     */
    public static final int notification_action = 0x7f0d01b6;
    public static final int notification_action_tombstone = 0x7f0d01b7;
    public static final int notification_template_custom_big = 0x7f0d01be;
    public static final int notification_template_icon_group = 0x7f0d01bf;
    public static final int notification_template_part_chronometer = 0x7f0d01c3;
    public static final int notification_template_part_time = 0x7f0d01c4;
    /**
     * The three select_dialog entries take the consecutive values 0x7f0d01fa, 0x7f0d01fb and
     * 0x7f0d01fc.
     */
    public static final int select_dialog_item_material = 0x7f0d01fa;
    public static final int select_dialog_multichoice_material = 0x7f0d01fb;
    public static final int select_dialog_singlechoice_material = 0x7f0d01fc;
    /**
     * This is the last and largest layout id in the class, 0x7f0d0209. A layout name without a
     * field here cannot be referenced through this class.
     */
    public static final int support_simple_spinner_dropdown_item = 0x7f0d0209;
}
