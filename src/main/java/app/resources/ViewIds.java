/*
 * Holds named int identifiers for views and related items as public static final fields, with no
 * methods or instances. Declarations run in name order and the numbers rise in the same order.
 * That includes the three values set in the static block at the end, which slot between
 * customPanel and decor_content_parent. Most fields are compile-time constants, copied into
 * reading classes when those are compiled; the three blank finals are read at run time instead.
 */
package app.resources;

public final class ViewIds {
  /**
   * The values are not contiguous: the first block runs from 2131296371 to 2131296389, then add
   * jumps to 2131296391, so nothing here supports stepping through the ids by adding one.
   */
  public static final int action_bar = 2131296371;
  
  public static final int action_bar_activity_content = 2131296372;
  
  public static final int action_bar_container = 2131296373;
  
  public static final int action_bar_root = 2131296374;
  
  public static final int action_bar_spinner = 2131296375;
  
  public static final int action_bar_subtitle = 2131296376;
  
  public static final int action_bar_title = 2131296377;
  
  public static final int action_container = 2131296378;
  
  public static final int action_context_bar = 2131296379;
  
  public static final int action_divider = 2131296380;
  
  public static final int action_image = 2131296381;
  
  public static final int action_menu_divider = 2131296382;
  
  public static final int action_menu_presenter = 2131296383;
  
  public static final int action_mode_bar = 2131296384;
  
  public static final int action_mode_bar_stub = 2131296385;
  
  public static final int action_mode_close_button = 2131296386;
  
  public static final int action_text = 2131296387;
  
  public static final int actions = 2131296388;
  
  public static final int activity_chooser_view_content = 2131296389;
  
  public static final int add = 2131296391;
  
  public static final int alertTitle = 2131296392;
  
  /**
   * async jumps from alertTitle's 2131296392 to 2131296418; such gaps recur across the file, and
   * nothing in it requires values to be adjacent.
   */
  public static final int async = 2131296418;
  
  public static final int blocking = 2131296440;
  
  public static final int buttonPanel = 2131296494;
  
  public static final int checkbox = 2131296509;
  
  public static final int chronometer = 2131296516;
  
  public static final int contentPanel = 2131296562;
  
  public static final int custom = 2131296570;
  
  public static final int customPanel = 2131296571;
  
  /**
   * Blank final with no initializer; the static block gives it its value. So a switch cannot use
   * it as a case label, and callers see the value only once ViewIds has been initialized.
   */
  public static final int customactivityoncrash_error_activity_image;
  
  /**
   * Also a blank final; the static block sets it one above
   * customactivityoncrash_error_activity_image.
   */
  public static final int customactivityoncrash_error_activity_more_info_button;
  
  /**
   * The last of the three blank finals, set one above the more-info button's value in the static
   * block.
   */
  public static final int customactivityoncrash_error_activity_restart_button;
  
  public static final int decor_content_parent = 2131296604;
  
  public static final int default_activity_button = 2131296605;
  
  public static final int edit_query = 2131296654;
  
  public static final int expand_activities_button = 2131296707;
  
  public static final int expanded_menu = 2131296708;
  
  public static final int forever = 2131296732;
  
  public static final int home = 2131296816;
  
  public static final int icon = 2131296824;
  
  public static final int icon_group = 2131296825;
  
  public static final int image = 2131296849;
  
  public static final int info = 2131296870;
  
  public static final int italic = 2131296880;
  
  public static final int line1 = 2131296977;
  
  public static final int line3 = 2131296978;
  
  public static final int listMode = 2131296994;
  
  public static final int list_item = 2131296995;
  
  public static final int message = 2131297084;
  
  public static final int multiply = 2131297134;
  
  public static final int none = 2131297143;
  
  public static final int normal = 2131297144;
  
  public static final int notification_background = 2131297149;
  
  public static final int notification_main_column = 2131297150;
  
  public static final int notification_main_column_container = 2131297151;
  
  public static final int parentPanel = 2131297173;
  
  public static final int progress_circular = 2131297213;
  
  public static final int progress_horizontal = 2131297216;
  
  public static final int radio = 2131297223;
  
  public static final int right_icon = 2131297240;
  
  public static final int right_side = 2131297243;
  
  public static final int screen = 2131297289;
  
  public static final int scrollIndicatorDown = 2131297291;
  
  public static final int scrollIndicatorUp = 2131297292;
  
  public static final int scrollView = 2131297293;
  
  public static final int search_badge = 2131297300;
  
  public static final int search_bar = 2131297301;
  
  public static final int search_button = 2131297302;
  
  public static final int search_close_btn = 2131297303;
  
  public static final int search_edit_frame = 2131297304;
  
  public static final int search_go_btn = 2131297305;
  
  public static final int search_mag_icon = 2131297306;
  
  public static final int search_plate = 2131297307;
  
  public static final int search_src_text = 2131297308;
  
  public static final int search_voice_btn = 2131297309;
  
  public static final int select_dialog_listview = 2131297313;
  
  public static final int shortcut = 2131297327;
  
  public static final int spacer = 2131297339;
  
  public static final int split_action_bar = 2131297346;
  
  public static final int src_atop = 2131297353;
  
  public static final int src_in = 2131297354;
  
  public static final int src_over = 2131297355;
  
  public static final int submenuarrow = 2131297392;
  
  public static final int submit_area = 2131297393;
  
  public static final int tabMode = 2131297400;
  
  public static final int tag_transition_group = 2131297410;
  
  public static final int text = 2131297422;
  
  public static final int text2 = 2131297423;
  
  public static final int textSpacerNoButtons = 2131297425;
  
  public static final int textSpacerNoTitle = 2131297426;
  
  public static final int time = 2131297442;
  
  public static final int title = 2131297445;
  
  public static final int titleDividerNoCustom = 2131297446;
  
  public static final int title_template = 2131297448;
  
  public static final int topPanel = 2131297476;
  
  /**
   * uniform and up are two apart, 2131297618 and 2131297620, a gap like others in this file; no
   * field here holds the skipped number.
   */
  public static final int uniform = 2131297618;
  
  public static final int up = 2131297620;
  
  public static final int wrap_content = 2131297658;
  
  static {
    // These three values are adjacent, running from 2131296572 to 2131296574, directly after
    // customPanel at 2131296571, which keeps the file's rising order intact.
    customactivityoncrash_error_activity_image = 2131296572;
    customactivityoncrash_error_activity_more_info_button = 2131296573;
    customactivityoncrash_error_activity_restart_button = 2131296574;
  }
}
