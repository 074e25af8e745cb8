/*
 * Holds a fixed table of named int constants, one distinct value per name, with no methods and no
 * state that changes after class initialization. Most fields get their value inline, which makes
 * them compile-time constants that the compiler copies into any code reading them. Thirty-one are
 * blank finals that receive their value in the static initializer at the end, so reads of those go
 * through this class at run time. Taken together in declaration order, all the values rise
 * strictly, with gaps where no name is declared.
 */
package app.res.drawable;

/**
 * Every member is static and final, so callers read the values as DrawableResources.name. Nothing
 * here computes anything.
 */
public final class DrawableResources {
    /**
     * Values in this class are distinct and climb with declaration order, so a new entry needs a
     * number not used here. Inline constants are copied into callers when those callers are
     * compiled, so changing one of these numbers leaves already compiled callers holding the old
     * number until they are rebuilt.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;
    public static final int abc_action_bar_item_background_material = 2131165191;
    public static final int abc_btn_borderless_material = 2131165192;
    public static final int abc_btn_check_material = 2131165193;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165194;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165195;
    public static final int abc_btn_colored_material = 2131165196;
    public static final int abc_btn_default_mtrl_shape = 2131165197;
    public static final int abc_btn_radio_material = 2131165198;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165199;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165200;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165201;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165202;
    public static final int abc_cab_background_internal_bg = 2131165203;
    public static final int abc_cab_background_top_material = 2131165204;
    public static final int abc_cab_background_top_mtrl_alpha = 2131165205;
    public static final int abc_control_background_material = 2131165206;
    public static final int abc_dialog_material_background = 2131165207;
    public static final int abc_edit_text_material = 2131165208;
    public static final int abc_ic_ab_back_material = 2131165209;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165210;
    public static final int abc_ic_clear_material = 2131165211;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165212;
    public static final int abc_ic_go_search_api_material = 2131165213;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165214;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165215;
    public static final int abc_ic_menu_overflow_material = 2131165216;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165217;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165218;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131165219;
    public static final int abc_ic_search_api_material = 2131165220;
    public static final int abc_ic_star_black_16dp = 2131165221;
    public static final int abc_ic_star_black_36dp = 2131165222;
    public static final int abc_ic_star_black_48dp = 2131165223;
    public static final int abc_ic_star_half_black_16dp = 2131165224;
    public static final int abc_ic_star_half_black_36dp = 2131165225;
    public static final int abc_ic_star_half_black_48dp = 2131165226;
    public static final int abc_ic_voice_search_api_material = 2131165227;
    public static final int abc_item_background_holo_dark = 2131165228;
    public static final int abc_item_background_holo_light = 2131165229;
    public static final int abc_list_divider_material = 2131165230;
    public static final int abc_list_divider_mtrl_alpha = 2131165231;
    public static final int abc_list_focused_holo = 2131165232;
    public static final int abc_list_longpressed_holo = 2131165233;
    public static final int abc_list_pressed_holo_dark = 2131165234;
    public static final int abc_list_pressed_holo_light = 2131165235;
    public static final int abc_list_selector_background_transition_holo_dark = 2131165236;
    public static final int abc_list_selector_background_transition_holo_light = 2131165237;
    public static final int abc_list_selector_disabled_holo_dark = 2131165238;
    public static final int abc_list_selector_disabled_holo_light = 2131165239;
    public static final int abc_list_selector_holo_dark = 2131165240;
    public static final int abc_list_selector_holo_light = 2131165241;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165242;
    public static final int abc_popup_background_mtrl_mult = 2131165243;
    public static final int abc_ratingbar_indicator_material = 2131165244;
    public static final int abc_ratingbar_material = 2131165245;
    public static final int abc_ratingbar_small_material = 2131165246;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165247;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165248;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165249;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165250;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165251;
    public static final int abc_seekbar_thumb_material = 2131165252;
    public static final int abc_seekbar_tick_mark_material = 2131165253;
    public static final int abc_seekbar_track_material = 2131165254;
    public static final int abc_spinner_mtrl_am_alpha = 2131165255;
    public static final int abc_spinner_textfield_background_material = 2131165256;
    public static final int abc_switch_thumb_material = 2131165257;
    public static final int abc_switch_track_mtrl_alpha = 2131165258;
    public static final int abc_tab_indicator_material = 2131165259;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165260;
    public static final int abc_text_cursor_material = 2131165261;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131165262;
    public static final int abc_text_select_handle_left_mtrl_light = 2131165263;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131165264;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131165265;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131165266;
    public static final int abc_text_select_handle_right_mtrl_light = 2131165267;
    public static final int abc_textfield_activated_mtrl_alpha = 2131165268;
    public static final int abc_textfield_default_mtrl_alpha = 2131165269;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165270;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131165271;
    public static final int abc_textfield_search_material = 2131165272;
    public static final int abc_vector_test = 2131165273;
    /**
     * The run jumps from 2131165273 on the line above to 2131165277 here, and 2131165274 to
     * 2131165276 have no name in this class. Code must not assume the numbers are contiguous or
     * step from one field to the next by adding one.
     */
    public static final int bg_bt_selector = 2131165277;
    public static final int bg_gray = 2131165280;
    public static final int bg_group_name = 2131165281;
    public static final int bg_red = 2131165284;
    public static final int bg_scan_bt = 2131165286;
    public static final int bg_scan_dialog = 2131165287;
    /**
     * Another gap: nineteen unnamed values lie between bg_scan_dialog at 2131165287 and this field
     * at 2131165307.
     */
    public static final int default_banner_image = 2131165307;
    public static final int default_image = 2131165310;
    public static final int default_image_1 = 2131165311;
    public static final int default_image_2 = 2131165312;
    public static final int default_image_3 = 2131165313;
    public static final int hd_alivc_barrage = 2131165321;
    /**
     * Declared without a value, so this is a blank final that the static initializer must assign
     * exactly once; Java rejects the class if such a field is left unassigned or assigned twice.
     * Its value, 2131165322, fills the slot between hd_alivc_barrage (2131165321) and the next
     * line (2131165323), so the rising sequence stays unbroken across inline and block-assigned
     * fields.
     */
    public static final int hd_alivc_brightness;
    public static final int hd_alivc_checkbox_selector = 2131165323;
    public static final int hd_alivc_dialog_bg = 2131165324;
    public static final int hd_alivc_dialog_bg_translucent = 2131165325;
    public static final int hd_alivc_dialog_error_bg = 2131165326;
    public static final int hd_alivc_dialog_gesture_bg = 2131165327;
    public static final int hd_alivc_dialog_seek_thumb = 2131165328;
    public static final int hd_alivc_dialog_voice_down = 2131165329;
    public static final int hd_alivc_dialog_voice_up = 2131165330;
    public static final int hd_alivc_download_dialog_close = 2131165331;
    public static final int hd_alivc_download_downloading = 2131165332;
    public static final int hd_alivc_download_new_task = 2131165333;
    public static final int hd_alivc_download_pause = 2131165334;
    public static final int hd_alivc_guide_center = 2131165335;
    public static final int hd_alivc_guide_left = 2131165336;
    public static final int hd_alivc_guide_right = 2131165337;
    public static final int hd_alivc_img_empty_donwload_manager = 2131165338;
    /**
     * These eight blank finals take 2131165339 through 2131165346 in the static block, in the same
     * order as declared here. The inline values on either side, 2131165338 above and 2131165347
     * below, bracket them exactly.
     */
    public static final int hd_alivc_info_seekbar_bg_blue;
    public static final int hd_alivc_info_seekbar_bg_green;
    public static final int hd_alivc_info_seekbar_bg_orange;
    public static final int hd_alivc_info_seekbar_bg_red;
    public static final int hd_alivc_info_seekbar_thumb_blue;
    public static final int hd_alivc_info_seekbar_thumb_green;
    public static final int hd_alivc_info_seekbar_thumb_orange;
    public static final int hd_alivc_info_seekbar_thumb_red;
    public static final int hd_alivc_infobar_bg = 2131165347;
    public static final int hd_alivc_kick = 2131165348;
    public static final int hd_alivc_light_down = 2131165349;
    public static final int hd_alivc_light_up = 2131165350;
    public static final int hd_alivc_list_item_selector = 2131165351;
    public static final int hd_alivc_loading_10 = 2131165352;
    public static final int hd_alivc_menu_ic = 2131165353;
    public static final int hd_alivc_more = 2131165354;
    public static final int hd_alivc_new_download = 2131165355;
    /**
     * Pause gets 2131165356 and play gets 2131165357 in the static block. Because they are not
     * compile-time constants, they cannot serve as case labels in a switch or as annotation
     * values, unlike hd_alivc_new_download just above.
     */
    public static final int hd_alivc_playstate_pause;
    public static final int hd_alivc_playstate_play;
    public static final int hd_alivc_rate_btn_focused_blue = 2131165358;
    public static final int hd_alivc_rate_btn_focused_green = 2131165359;
    public static final int hd_alivc_rate_btn_focused_orange = 2131165360;
    public static final int hd_alivc_rate_btn_focused_red = 2131165361;
    public static final int hd_alivc_rate_btn_nomal = 2131165362;
    public static final int hd_alivc_recorder = 2131165363;
    /**
     * The refresh set (2131165364 to 2131165367) and the rr_bg set below it (2131165368 to
     * 2131165371) are both assigned in the static block. Of that group, only hd_alivc_rr_bg_white
     * keeps an inline value, so a switch can name white but none of the four coloured variants.
     */
    public static final int hd_alivc_refresh_blue;
    public static final int hd_alivc_refresh_green;
    public static final int hd_alivc_refresh_orange;
    public static final int hd_alivc_refresh_red;
    public static final int hd_alivc_rr_bg_blue;
    public static final int hd_alivc_rr_bg_green;
    public static final int hd_alivc_rr_bg_orange;
    public static final int hd_alivc_rr_bg_red;
    public static final int hd_alivc_rr_bg_white = 2131165372;
    public static final int hd_alivc_screen_cast = 2131165373;
    public static final int hd_alivc_screen_cast_small = 2131165374;
    /**
     * Blank and inline fields interleave here. Lock and the two screen modes take 2131165375 to
     * 2131165377 in the static block, hd_alivc_screen_shot is inline at 2131165378, and unlock
     * plus the next three fields take 2131165379 to 2131165382.
     */
    public static final int hd_alivc_screen_lock;
    public static final int hd_alivc_screen_mode_large;
    public static final int hd_alivc_screen_mode_small;
    public static final int hd_alivc_screen_shot = 2131165378;
    public static final int hd_alivc_screen_unlock;
    public static final int hd_alivc_seek_forward;
    public static final int hd_alivc_seek_rewind;
    public static final int hd_alivc_seekbar_thumb_blue;
    public static final int hd_alivc_solution_tab_item_selector = 2131165383;
    /**
     * The four speed dots get 2131165384 to 2131165387 in the static block, between the inline
     * 2131165383 above and 2131165388 below.
     */
    public static final int hd_alivc_speed_dot_blue;
    public static final int hd_alivc_speed_dot_green;
    public static final int hd_alivc_speed_dot_orange;
    public static final int hd_alivc_speed_dot_red;
    public static final int hd_alivc_switch_checked_thumb = 2131165388;
    public static final int hd_alivc_switch_normal_thumb = 2131165389;
    public static final int hd_alivc_titlebar_back_nomal = 2131165390;
    public static final int hd_alivc_titlebar_back_pressed = 2131165391;
    public static final int hd_alivc_titlebar_back_selector = 2131165392;
    public static final int hd_alivc_titlebar_bg = 2131165393;
    /**
     * Assigned 2131165394 in the static block, between hd_alivc_titlebar_bg (2131165393) and
     * hd_alivc_volume_mute (2131165395).
     */
    public static final int hd_alivc_volume_img;
    public static final int hd_alivc_volume_mute = 2131165395;
    public static final int hd_alivc_volume_unmute = 2131165396;
    public static final int hd_aliyun_player_tab_selected = 2131165397;
    /**
     * Gaps resume after the block-assigned run: 2131165398, 2131165399 and 2131165401 are unnamed,
     * as are 2131165413 to 2131165415 before hd_progress_horizontal.
     */
    public static final int hd_btn_round_bkg = 2131165400;
    public static final int hd_edit_round_bkg = 2131165402;
    public static final int hd_edit_round_rect_focused = 2131165403;
    public static final int hd_edit_round_rect_unfocused = 2131165404;
    public static final int hd_ic_back = 2131165405;
    public static final int hd_ic_delete = 2131165406;
    public static final int hd_ic_qrcode = 2131165407;
    public static final int hd_icon_delete_tips = 2131165408;
    public static final int hd_icon_donwload = 2131165409;
    public static final int hd_icon_download_checkbox_checked = 2131165410;
    public static final int hd_icon_download_checkbox_uncheck = 2131165411;
    public static final int hd_loading_rotate = 2131165412;
    public static final int hd_progress_horizontal = 2131165416;
    public static final int hd_rate_dialog_bkg = 2131165417;
    public static final int hd_round_bkg_s = 2131165418;
    public static final int hd_round_bkg_selector = 2131165419;
    public static final int hd_round_bkg_us = 2131165420;
    public static final int hd_round_rect_pressed = 2131165421;
    public static final int hd_round_rect_unpressed = 2131165422;
    public static final int hd_video_time_duration_bg = 2131165423;
    public static final int hd_video_to_course = 2131165424;
    public static final int header_refresh = 2131165425;
    /**
     * From here the steps widen, for example 2131165425 to 2131165446 and 2131165457 to
     * 2131165477, so neighbouring names are not neighbouring numbers.
     */
    public static final int icon_live_pause = 2131165446;
    public static final int icon_refresh = 2131165457;
    public static final int leak_canary_icon = 2131165477;
    public static final int leak_canary_notification = 2131165478;
    public static final int leak_canary_toast_background = 2131165479;
    public static final int notification_action_background = 2131165483;
    public static final int notification_bg = 2131165484;
    public static final int notification_bg_low = 2131165485;
    public static final int notification_bg_low_normal = 2131165486;
    public static final int notification_bg_low_pressed = 2131165487;
    public static final int notification_bg_normal = 2131165488;
    public static final int notification_bg_normal_pressed = 2131165489;
    public static final int notification_icon_background = 2131165490;
    public static final int notification_template_icon_bg = 2131165491;
    public static final int notification_template_icon_low_bg = 2131165492;
    public static final int notification_tile_bg = 2131165493;
    public static final int notify_panel_notification_icon_bg = 2131165494;
    public static final int point_selected = 2131165495;
    public static final int point_unselected = 2131165496;
    /**
     * The table ends at 2131165501. The values span 2131165190 to 2131165501, a range of 312
     * numbers, yet only 215 fields are declared.
     */
    public static final int tooltip_frame_dark = 2131165500;
    public static final int tooltip_frame_light = 2131165501;

    static {
        // Runs once, when the class is initialized, such as on the first read of one of these
        // blank fields. Reading an inline field does not trigger it, because that value was
        // already copied into the caller. It sets each field declared without a value, each
        // exactly once. None of these assignments reads another field, so their order here does
        // not change any result.
        hd_alivc_brightness = 2131165322;
        hd_alivc_info_seekbar_bg_blue = 2131165339;
        hd_alivc_info_seekbar_bg_green = 2131165340;
        hd_alivc_info_seekbar_bg_orange = 2131165341;
        hd_alivc_info_seekbar_bg_red = 2131165342;
        hd_alivc_info_seekbar_thumb_blue = 2131165343;
        hd_alivc_info_seekbar_thumb_green = 2131165344;
        hd_alivc_info_seekbar_thumb_orange = 2131165345;
        hd_alivc_info_seekbar_thumb_red = 2131165346;
        hd_alivc_playstate_pause = 2131165356;
        hd_alivc_playstate_play = 2131165357;
        hd_alivc_refresh_blue = 2131165364;
        hd_alivc_refresh_green = 2131165365;
        hd_alivc_refresh_orange = 2131165366;
        hd_alivc_refresh_red = 2131165367;
        hd_alivc_rr_bg_blue = 2131165368;
        hd_alivc_rr_bg_green = 2131165369;
        hd_alivc_rr_bg_orange = 2131165370;
        hd_alivc_rr_bg_red = 2131165371;
        hd_alivc_screen_lock = 2131165375;
        hd_alivc_screen_mode_large = 2131165376;
        hd_alivc_screen_mode_small = 2131165377;
        hd_alivc_screen_unlock = 2131165379;
        hd_alivc_seek_forward = 2131165380;
        hd_alivc_seek_rewind = 2131165381;
        hd_alivc_seekbar_thumb_blue = 2131165382;
        hd_alivc_speed_dot_blue = 2131165384;
        hd_alivc_speed_dot_green = 2131165385;
        hd_alivc_speed_dot_orange = 2131165386;
        hd_alivc_speed_dot_red = 2131165387;
        // This is the last blank final to be set. A new field declared without a value must get
        // its assignment in this block too, or the class will not compile.
        hd_alivc_volume_img = 2131165394;
    }
}
