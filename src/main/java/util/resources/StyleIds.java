/*
 * Holds int constants for style resources. As static final fields with literal values, they are
 * inlined into the code that uses them, so a changed value takes effect there only after a
 * rebuild.
 */
package util.resources;

/** Style resource IDs. */
public final class StyleIds {
  public static final int Widget_Support_CoordinatorLayout = 2131887116;
  public static final int TextAppearance_Compat_Notification = 2131886510;
  public static final int TextAppearance_Compat_Notification_Info = 2131886511;
  public static final int TextAppearance_Compat_Notification_Line2 = 2131886513;
  public static final int TextAppearance_Compat_Notification_Time = 2131886516;
  public static final int TextAppearance_Compat_Notification_Title = 2131886518;
  public static final int Widget_Compat_NotificationActionContainer = 2131886843;
  public static final int Widget_Compat_NotificationActionText = 2131886844;
}
