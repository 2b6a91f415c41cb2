/*
 * Five layout id constants. ble_enable_tip and ble_list_item are adjacent values, the two layout_
 * entries differ by two, and dialog_x_alert falls between the pairs.
 */
package app.sydalin;

/**
 * Layout resource ids.
 */
public final class Layouts {
	
	public static final int ble_enable_tip = 2131492980;
	public static final int ble_list_item = 2131492981;
	public static final int layout_ble_list_dialog = 2131493104;
	public static final int layout_connect_tip_dialog = 2131493106;

	public static final int dialog_x_alert = 2131493026;
}
