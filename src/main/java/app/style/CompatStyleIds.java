/*
 * Holds fixed integer ids for compat notification text appearances, notification action widgets
 * and the coordinator layout style, as constants with no behavior.
 */
package app.style;

public final class CompatStyleIds {
   /**
    * The values are fixed literals and are not looked up at runtime.
    */
   public static final int TextAppearance_Compat_Notification = 2131886530;
   public static final int TextAppearance_Compat_Notification_Info = 2131886531;
   public static final int TextAppearance_Compat_Notification_Line2 = 2131886533;
   public static final int TextAppearance_Compat_Notification_Time = 2131886536;
   public static final int TextAppearance_Compat_Notification_Title = 2131886538;
   public static final int Widget_Compat_NotificationActionContainer = 2131886781;
   public static final int Widget_Compat_NotificationActionText = 2131886782;
   public static final int Widget_Support_CoordinatorLayout = 2131886913;
}
