/*
 * Integer constants used where the platform expects a string resource id, with no methods or
 * state.
 */
package app.sydalin;

/**
 * String resource ids.
 */
public final class Strings {

	public static final int album_cancel = 2131820605;
	public static final int view_more = 2131821543;
	public static final int connect = 2131820669;

	public static final int wlan_tip = 2131821560;

	public static final int ble_found_tip = 2131820632;
	public static final int ble_tip = 2131820633;

	/**
	 * These values follow name order, not line order: cancel 2131820726, confirm 2131820727,
	 * content 2131820728, gps_tips 2131820729, title 2131820731.
	 */
	public static final int dialog_activity_title = 2131820731;
	public static final int dialog_activity_content = 2131820728;
	public static final int dialog_activity_confirm = 2131820727;
	public static final int dialog_activity_cancel = 2131820726;
	public static final int dialog_activity_gps_tips = 2131820729;

}
