/*
 * Holds string resource identifiers as public static final int fields, grouped by name prefix:
 * abc_, dkplayer_, exo_, ijkplayer_ and a few without a prefix. Most fields get their value in
 * their declaration, which makes them compile-time constants that the compiler copies into any
 * class reading them; such callers must be recompiled to see a changed value. Six dkplayer_ fields
 * are blank finals instead, assigned in the static block. Those six are not compile-time
 * constants: each read goes through this class and first runs its static initialization. The
 * values in each group rise by one per field in declaration order.
 */
package app.resources2;

/**
 * 字符串
 *
 */
public final class StringIds {
    /**
     * Values in this abc_ group run consecutively from 2131820569 to 2131820595 in the order
     * declared.
     */
    public static final int abc_action_bar_home_description=2131820569;
    public static final int abc_action_bar_up_description=2131820570;
    public static final int abc_action_menu_overflow_description=2131820571;
    public static final int abc_action_mode_done=2131820572;
    public static final int abc_activity_chooser_view_see_all=2131820573;
    public static final int abc_activitychooserview_choose_application=2131820574;
    public static final int abc_capital_off=2131820575;
    public static final int abc_capital_on=2131820576;
    public static final int abc_menu_alt_shortcut_label=2131820577;
    public static final int abc_menu_ctrl_shortcut_label=2131820578;
    public static final int abc_menu_delete_shortcut_label=2131820579;
    public static final int abc_menu_enter_shortcut_label=2131820580;
    public static final int abc_menu_function_shortcut_label=2131820581;
    public static final int abc_menu_meta_shortcut_label=2131820582;
    public static final int abc_menu_shift_shortcut_label=2131820583;
    public static final int abc_menu_space_shortcut_label=2131820584;
    public static final int abc_menu_sym_shortcut_label=2131820585;
    public static final int abc_prepend_shortcut_label=2131820586;
    public static final int abc_search_hint=2131820587;
    public static final int abc_searchview_description_clear=2131820588;
    public static final int abc_searchview_description_query=2131820589;
    public static final int abc_searchview_description_search=2131820590;
    public static final int abc_searchview_description_submit=2131820591;
    public static final int abc_searchview_description_voice=2131820592;
    public static final int abc_shareactionprovider_share_with=2131820593;
    public static final int abc_shareactionprovider_share_with_application=2131820594;
    public static final int abc_toolbar_collapse_description=2131820595;
    /**
     * Blank final: the field must be assigned exactly once in the static block, or compilation
     * fails.
     */
    public static final int dkplayer_continue_play;
    public static final int dkplayer_error_message;
    public static final int dkplayer_lock_tip;
    /**
     * This dkplayer_ field is assigned in its declaration, unlike its neighbours, so it alone is
     * inlined into callers; its value still falls inside the run shared with the static block.
     */
    public static final int dkplayer_locked=2131820736;
    public static final int dkplayer_replay=2131820737;
    public static final int dkplayer_retry;
    public static final int dkplayer_switch_player;
    public static final int dkplayer_unlocked=2131820740;
    public static final int dkplayer_wifi_tip;
    /**
     * The exo_ group runs consecutively from 2131820766 to 2131820797.
     */
    public static final int exo_controls_fastforward_description=2131820766;
    public static final int exo_controls_fullscreen_description=2131820767;
    public static final int exo_controls_next_description=2131820768;
    public static final int exo_controls_pause_description=2131820769;
    public static final int exo_controls_play_description=2131820770;
    public static final int exo_controls_previous_description=2131820771;
    public static final int exo_controls_repeat_all_description=2131820772;
    public static final int exo_controls_repeat_off_description=2131820773;
    public static final int exo_controls_repeat_one_description=2131820774;
    public static final int exo_controls_rewind_description=2131820775;
    public static final int exo_controls_shuffle_description=2131820776;
    public static final int exo_controls_stop_description=2131820777;
    public static final int exo_download_completed=2131820778;
    public static final int exo_download_description=2131820779;
    public static final int exo_download_downloading=2131820780;
    public static final int exo_download_failed=2131820781;
    public static final int exo_download_notification_channel_name=2131820782;
    public static final int exo_download_removing=2131820783;
    public static final int exo_item_list=2131820784;
    public static final int exo_track_bitrate=2131820785;
    public static final int exo_track_mono=2131820786;
    public static final int exo_track_resolution=2131820787;
    public static final int exo_track_selection_auto=2131820788;
    public static final int exo_track_selection_none=2131820789;
    public static final int exo_track_selection_title_audio=2131820790;
    public static final int exo_track_selection_title_text=2131820791;
    public static final int exo_track_selection_title_video=2131820792;
    public static final int exo_track_stereo=2131820793;
    public static final int exo_track_surround=2131820794;
    public static final int exo_track_surround_5_point_1=2131820795;
    public static final int exo_track_surround_7_point_1=2131820796;
    public static final int exo_track_unknown=2131820797;
    /**
     * Standalone constants whose values are not part of any consecutive run shown here.
     */
    public static final int ijkplayer_dummy=2131820861;
    public static final int search_menu_title=2131821202;
    public static final int status_bar_notification_info_overflow=2131821513;

    static {
        // Runs once, when the class is initialized. Together with the inline dkplayer_ values,
        // these fill the run 2131820733 to 2131820741 without gaps.
        dkplayer_continue_play=2131820733;
        dkplayer_error_message=2131820734;
        dkplayer_lock_tip=2131820735;
        dkplayer_retry=2131820738;
        dkplayer_switch_player=2131820739;
        dkplayer_wifi_tip=2131820741;
    }
}
