package utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.com.jalnenor.azdome.global.DashCamApplication;

/**
 * Short and long toasts from any thread. A new toast replaces the one still showing.
 */
public class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast toast;

    public static void show(int resId) {
        show(DashCamApplication.getAppContext().getString(resId));
    }

    public static void show(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    /** Hides the toast that is showing, if any. */
    public static void cancel() {
        MAIN.post(() -> {
            if (toast != null) {
                toast.cancel();
                toast = null;
            }
        });
    }

    private static void show(CharSequence text, int duration) {
        MAIN.post(() -> {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(DashCamApplication.getAppContext(), text, duration);
            toast.show();
        });
    }
}
