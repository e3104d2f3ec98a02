/*
 * Gives each drawable name a fixed int identifier. Each field is a public static final int set
 * from a literal, so the class holds no changing state and its fields can be read in any order.
 * The values rise strictly from the first field to the last, and no two fields share a value. None
 * of the values is 0 or negative, so a caller can use 0 or -1 as a "no drawable" marker without
 * matching any field here.
 */
package app.resources;

/**
 * The class is final, so it cannot be subclassed, and its fields are read statically as
 * DrawableRes.name. Each field is a constant variable, so javac copies its literal into every
 * class that reads it. If a number here changes, callers that are already compiled keep the old
 * value until they are recompiled.
 */
public final class DrawableRes {

    /**
     * This is the lowest value in the class, 2131231038. The abc_ fields that follow form one
     * unbroken run: each value is the previous one plus 1. So abc_vector_test at 2131231123 is 85
     * above this field and is the 86th value of the run.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131231038;
    public static final int abc_action_bar_item_background_material = 2131231039;
    public static final int abc_btn_borderless_material = 2131231040;
    public static final int abc_btn_check_material = 2131231041;
    public static final int abc_btn_check_material_anim = 2131231042;
    /**
     * The numeric suffix in a name has no arithmetic link to its id. The fields ending in _000 and
     * _015 map to 2131231043 and 2131231044, which are only one apart.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131231043;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131231044;
    public static final int abc_btn_colored_material = 2131231045;
    public static final int abc_btn_default_mtrl_shape = 2131231046;
    public static final int abc_btn_radio_material = 2131231047;
    public static final int abc_btn_radio_material_anim = 2131231048;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131231049;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131231050;
    /**
     * The same holds here: suffixes 00001 and 00012 map to the neighbouring values 2131231051 and
     * 2131231052. A number taken from a name must not be used to compute an id.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131231051;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131231052;
    public static final int abc_cab_background_internal_bg = 2131231053;
    public static final int abc_cab_background_top_material = 2131231054;
    public static final int abc_cab_background_top_mtrl_alpha = 2131231055;
    public static final int abc_control_background_material = 2131231056;
    public static final int abc_dialog_material_background = 2131231057;
    public static final int abc_edit_text_material = 2131231058;
    public static final int abc_ic_ab_back_material = 2131231059;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131231060;
    public static final int abc_ic_clear_material = 2131231061;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131231062;
    public static final int abc_ic_go_search_api_material = 2131231063;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131231064;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131231065;
    public static final int abc_ic_menu_overflow_material = 2131231066;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131231067;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131231068;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131231069;
    public static final int abc_ic_search_api_material = 2131231070;
    public static final int abc_ic_star_black_16dp = 2131231071;
    public static final int abc_ic_star_black_36dp = 2131231072;
    public static final int abc_ic_star_black_48dp = 2131231073;
    public static final int abc_ic_star_half_black_16dp = 2131231074;
    public static final int abc_ic_star_half_black_36dp = 2131231075;
    public static final int abc_ic_star_half_black_48dp = 2131231076;
    public static final int abc_ic_voice_search_api_material = 2131231077;
    public static final int abc_item_background_holo_dark = 2131231078;
    public static final int abc_item_background_holo_light = 2131231079;
    public static final int abc_list_divider_material = 2131231080;
    public static final int abc_list_divider_mtrl_alpha = 2131231081;
    public static final int abc_list_focused_holo = 2131231082;
    public static final int abc_list_longpressed_holo = 2131231083;
    public static final int abc_list_pressed_holo_dark = 2131231084;
    public static final int abc_list_pressed_holo_light = 2131231085;
    public static final int abc_list_selector_background_transition_holo_dark = 2131231086;
    public static final int abc_list_selector_background_transition_holo_light = 2131231087;
    public static final int abc_list_selector_disabled_holo_dark = 2131231088;
    public static final int abc_list_selector_disabled_holo_light = 2131231089;
    public static final int abc_list_selector_holo_dark = 2131231090;
    public static final int abc_list_selector_holo_light = 2131231091;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131231092;
    public static final int abc_popup_background_mtrl_mult = 2131231093;
    public static final int abc_ratingbar_indicator_material = 2131231094;
    public static final int abc_ratingbar_material = 2131231095;
    public static final int abc_ratingbar_small_material = 2131231096;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131231097;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131231098;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131231099;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131231100;
    public static final int abc_scrubber_track_mtrl_alpha = 2131231101;
    public static final int abc_seekbar_thumb_material = 2131231102;
    public static final int abc_seekbar_tick_mark_material = 2131231103;
    public static final int abc_seekbar_track_material = 2131231104;
    public static final int abc_spinner_mtrl_am_alpha = 2131231105;
    public static final int abc_spinner_textfield_background_material = 2131231106;
    public static final int abc_switch_thumb_material = 2131231107;
    public static final int abc_switch_track_mtrl_alpha = 2131231108;
    public static final int abc_tab_indicator_material = 2131231109;
    public static final int abc_tab_indicator_mtrl_alpha = 2131231110;
    public static final int abc_text_cursor_material = 2131231111;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131231112;
    public static final int abc_text_select_handle_left_mtrl_light = 2131231113;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131231114;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131231115;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131231116;
    public static final int abc_text_select_handle_right_mtrl_light = 2131231117;
    public static final int abc_textfield_activated_mtrl_alpha = 2131231118;
    public static final int abc_textfield_default_mtrl_alpha = 2131231119;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131231120;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131231121;
    public static final int abc_textfield_search_material = 2131231122;
    /**
     * This field ends the unbroken run. The next value, 2131231128, skips 2131231124 through
     * 2131231127. Code must therefore not assume that ids are dense, and must not reach one id by
     * adding a fixed offset to another.
     */
    public static final int abc_vector_test = 2131231123;
    /**
     * The values are distinct compile-time constants, so any of them can be a case label in the
     * same switch. If an edit gave two fields the same value, a switch that uses both would fail
     * to compile with a duplicate label.
     */
    public static final int btn_checkbox_checked_mtrl = 2131231128;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231129;
    public static final int btn_checkbox_unchecked_mtrl = 2131231130;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231131;
    /**
     * The value 2131231132 is skipped between the field above (2131231131) and this one
     * (2131231133).
     */
    public static final int btn_radio_off_mtrl = 2131231133;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231134;
    public static final int btn_radio_on_mtrl = 2131231135;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231136;
    /**
     * The values jump by 151 here, from 2131231136 to 2131231287. From this field the
     * notification_ names run consecutively up to notify_panel_notification_icon_bg at 2131231298.
     */
    public static final int notification_action_background = 2131231287;
    public static final int notification_bg = 2131231288;
    public static final int notification_bg_low = 2131231289;
    public static final int notification_bg_low_normal = 2131231290;
    public static final int notification_bg_low_pressed = 2131231291;
    public static final int notification_bg_normal = 2131231292;
    public static final int notification_bg_normal_pressed = 2131231293;
    public static final int notification_icon_background = 2131231294;
    public static final int notification_template_icon_bg = 2131231295;
    public static final int notification_template_icon_low_bg = 2131231296;
    public static final int notification_tile_bg = 2131231297;
    public static final int notify_panel_notification_icon_bg = 2131231298;
    /**
     * This value is 19 above the previous field's 2131231298.
     */
    public static final int tooltip_frame_dark = 2131231317;
    /**
     * This is the highest value in the class, 2131231318. It sits 16252329 below Integer.MAX_VALUE
     * (2147483647). Adding more than that to this id overflows the int and gives a negative
     * result.
     */
    public static final int tooltip_frame_light = 2131231318;
}
