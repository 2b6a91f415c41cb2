package helper;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v3.WaitDialog;

/**
 * Shows the blocking "please wait" dialog over an activity; TipDialog.dismiss() closes it.
 */
public class ActivityUtil {

    public static void showLoading(AppCompatActivity activity, int messageResId) {
        WaitDialog.show(activity, messageResId);
    }

    public static void showLoading(AppCompatActivity activity, String message) {
        WaitDialog.show(activity, message);
    }
}
