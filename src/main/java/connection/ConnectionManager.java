package connection;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The loading overlay shown while the app waits for the camera: one at a time, shown with a
 * message and hidden when the reply (or error) arrives.
 */
public class ConnectionManager {
    private static ProgressDialog dialog;

    public static void showLoading(Context context) {
        showLoading(context, null, true);
    }

    public static void showLoading(Context context, String message, boolean cancelable) {
        hideLoading();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public static void hideLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
