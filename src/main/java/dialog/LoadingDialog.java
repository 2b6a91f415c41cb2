package dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The waiting dialog: a spinner with a message, or (style 0) a progress bar for downloads.
 * Built with LoadingDialogBuilder.
 */
public class LoadingDialog extends ProgressDialog {

    /** Told when the user cancels the dialog. */
    public interface CancelListener {
        void onCancel();
    }

    private LoadingDialog(Context context) {
        super(context);
    }

    public void show(String message) {
        setMessage(message);
        show();
    }

    /** Sets the bar to progress (0-100) with the given text, showing the dialog if show is set. */
    public void updateProgress(int progress, int textRes, boolean show) {
        setProgress(progress);
        setMessage(getContext().getString(textRes));
        if (show && !isShowing()) {
            show();
        }
    }

    public void setCancelListener(CancelListener listener) {
        setOnCancelListener(dialog -> listener.onCancel());
    }

    public static class LoadingDialogBuilder {
        private final Context context;
        private int style = 2;
        private boolean cancelable = true;

        public LoadingDialogBuilder(Context context) {
            this.context = context;
        }

        /** 0: a progress bar; any other value: a spinner. */
        public LoadingDialogBuilder setStyle(int style) {
            this.style = style;
            return this;
        }

        public LoadingDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public LoadingDialog build() {
            LoadingDialog dialog = new LoadingDialog(context);
            dialog.setProgressStyle(style == 0 ? STYLE_HORIZONTAL : STYLE_SPINNER);
            dialog.setMax(100);
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
