/*
 * Holds named int identifiers for strings as public static final fields, with no methods or
 * instances. Most fields take their value in the declaration; six are blank finals that the static
 * block fills in.
 */
package app.resources;

public final class StringIds {
  public static final int abc_action_bar_home_description = 2131820569;
  
  public static final int abc_action_bar_up_description = 2131820570;
  
  public static final int abc_action_menu_overflow_description = 2131820571;
  
  public static final int abc_action_mode_done = 2131820572;
  
  public static final int abc_activity_chooser_view_see_all = 2131820573;
  
  public static final int abc_activitychooserview_choose_application = 2131820574;
  
  public static final int abc_capital_off = 2131820575;
  
  public static final int abc_capital_on = 2131820576;
  
  public static final int abc_search_hint = 2131820587;
  
  public static final int abc_searchview_description_clear = 2131820588;
  
  public static final int abc_searchview_description_query = 2131820589;
  
  public static final int abc_searchview_description_search = 2131820590;
  
  public static final int abc_searchview_description_submit = 2131820591;
  
  public static final int abc_searchview_description_voice = 2131820592;
  
  public static final int abc_shareactionprovider_share_with = 2131820593;
  
  public static final int abc_shareactionprovider_share_with_application = 2131820594;
  
  public static final int abc_toolbar_collapse_description = 2131820595;
  
  /**
   * Its neighbours in the same group are split between inline constants like this one and
   * static-block assignments; both kinds give the same int to code that reads the field.
   */
  public static final int customactivityoncrash_error_activity_close_app = 2131820674;
  
  /**
   * One of the six blank finals. Like the others without an initializer, it is read at run time
   * rather than copied into callers as a constant, so it can't be a switch case label.
   */
  public static final int customactivityoncrash_error_activity_error_details;
  
  public static final int customactivityoncrash_error_activity_error_details_clipboard_label = 2131820676;
  
  public static final int customactivityoncrash_error_activity_error_details_close;
  
  public static final int customactivityoncrash_error_activity_error_details_copied;
  
  public static final int customactivityoncrash_error_activity_error_details_copy;
  
  public static final int customactivityoncrash_error_activity_error_details_title;
  
  public static final int customactivityoncrash_error_activity_error_occurred_explanation = 2131820681;
  
  public static final int customactivityoncrash_error_activity_restart_app;
  
  public static final int search_menu_title = 2131821202;
  
  public static final int status_bar_notification_info_overflow = 2131821513;
  
  static {
    // The assignments run in a different order from the declarations, which is harmless: none
    // reads another, and the compiler checks that each blank final is set exactly once here.
    customactivityoncrash_error_activity_restart_app = 2131820682;
    customactivityoncrash_error_activity_error_details = 2131820675;
    customactivityoncrash_error_activity_error_details_copy = 2131820679;
    customactivityoncrash_error_activity_error_details_copied = 2131820678;
    customactivityoncrash_error_activity_error_details_close = 2131820677;
    customactivityoncrash_error_activity_error_details_title = 2131820680;
  }
}
