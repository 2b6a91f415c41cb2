/*
 * Integer constants that code passes where the platform expects a view id, with no methods or
 * state. Lines are grouped by use rather than sorted, so values jump up and down between groups,
 * from ble_list_rv at 2131296439 to x_icon at 2131297659.
 */
package app.sydalin;

/**
 * View id resource ids.
 */
public final class Ids {

    public static final int iv = 2131296889;
    public static final int placeholder = 2131297198;
    public static final int rl_main = 2131297248;
    public static final int tv_view_more = 2131297596;

    public static final int ble_list_rv = 2131296439;

	public static final int cv = 2131296576;

    public static final int tv_ble_name = 2131297509;
    public static final int x_icon = 2131297659;

    // btn

    public static final int m_confirm = 2131297047;
    /**
     * m_cancel is one below m_confirm, but tv_cancel is two below tv_confirm, so no fixed offset
     * links a cancel id to its confirm id.
     */
    public static final int m_cancel = 2131297046;

    public static final int tv_confirm = 2131297512;
    public static final int tv_cancel = 2131297510;

    // dialog

    public static final int tv_x_dialog_content = 2131297605;
    public static final int tv_x_dialog_title = 2131297606;
    public static final int v_x_dialog_line = 2131297625;
    public static final int btn_x_dialog_cancel = 2131296491;
    public static final int btn_x_dialog_confirm = 2131296492;

}
