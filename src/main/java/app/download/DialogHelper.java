/*
 * Wraps AlertDialog.Builder: every public show resolves ids to text with this helper's context,
 * then asks the helper argument to build and show the dialog, which that helper keeps for
 * isShowing and dismiss.
 */
package app.download;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * A confirm dialog: title, message, an optional cancel button and a confirm button, each
 * running its action. Titles and messages are given as text or as string ids (0 for none);
 * the extra id of the long form names the confirm button (0 for the default text).
 */
public class DialogHelper {
    private final Context context;
    /**
     * Only the latest dialog is kept; showing again replaces the reference without dismissing the
     * earlier one.
     */
    private AlertDialog dialog;

    private DialogHelper(Context context) {
        this.context = context;
    }

    public static DialogHelper create(Context context) {
        return new DialogHelper(context);
    }

    /**
     * For example, show(h, true, id, 0, r) gives a titled dialog with no message, an OK button
     * running r and no cancel button.
     */
    public void show(DialogHelper helper, boolean cancelable, int title, int message, Runnable onConfirm) {
        show(helper, cancelable, title, message, 0, null, onConfirm);
    }

    public void show(DialogHelper helper, boolean cancelable, int title, int message, Runnable onCancel, Runnable onConfirm) {
        show(helper, cancelable, title, message, 0, onCancel, onConfirm);
    }

    public void show(DialogHelper helper, boolean cancelable, int title, int message, int confirmText,
                     Runnable onCancel, Runnable onConfirm) {
        // Strings are read from this helper's context, while the dialog is built with the helper
        // argument's.
        helper.show(cancelable, title == 0 ? null : context.getString(title), message == 0 ? null : context.getString(message),
                confirmText == 0 ? context.getString(android.R.string.ok) : context.getString(confirmText), onCancel, onConfirm);
    }

    public void show(DialogHelper helper, boolean cancelable, String title, String message, Runnable onConfirm) {
        show(helper, cancelable, title, message, null, onConfirm);
    }

    public void show(DialogHelper helper, boolean cancelable, String title, String message, Runnable onCancel, Runnable onConfirm) {
        helper.show(cancelable, title, message, context.getString(android.R.string.ok), onCancel, onConfirm);
    }

    private void show(boolean cancelable, String title, String message, String confirmText, Runnable onCancel, Runnable onConfirm) {
        // onConfirm is run on click without a null check, so it must be given.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(confirmText, (d, which) -> onConfirm.run());
        // With cancelable true, back or outside dismissal runs neither action.
        if (onCancel != null) {
            builder.setNegativeButton(android.R.string.cancel, (d, which) -> onCancel.run());
        }
        dialog = builder.show();
    }

    public boolean isShowing() {
        // False before the first show.
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
