/*
 * Builds and shows a Snackbar styled as a tip. Builder collects the text, icon, colour, duration,
 * position and an optional action, and show() applies them to a new Snackbar on the activity's
 * content view. Options left unset keep the Snackbar's own look, because show() changes only the
 * values given as non-zero or non-null.
 */
package cn.com.jalnenor.azdome.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

/**
 * A short tip bar over the bottom (or top) of the screen, with an optional icon, background
 * colour and action button, that hides itself after its duration.
 */
public class TipToast {

    public static class Builder {
        private final Context context;
        private CharSequence text;
        private int iconRes;
        private int backgroundColorRes;
        /**
         * Cast to int and used by Snackbar.make as the duration in milliseconds, so the default
         * shows the tip for two seconds.
         */
        private long duration = 2000L;
        /**
         * Applies only when the Snackbar's view uses FrameLayout layout params. Otherwise it has
         * no effect.
         */
        private int gravity = android.view.Gravity.BOTTOM;
        private int buttonTextRes;
        private Runnable buttonAction;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setText(int resId) {
            return setText(context.getString(resId));
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setIcon(int resId) {
            this.iconRes = resId;
            return this;
        }

        public Builder setBackgroundColor(int colorRes) {
            this.backgroundColorRes = colorRes;
            return this;
        }

        public Builder setDuration(long millis) {
            this.duration = millis;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /** An action button: tapping it hides the tip and runs the action. */
        public Builder setButton(int textRes, Runnable action) {
            this.buttonTextRes = textRes;
            this.buttonAction = action;
            return this;
        }

        public void show() {
            // context must be an Activity, because the bar attaches to that activity's
            // android.R.id.content view; any other Context fails this cast.
            View content = ((Activity) context).findViewById(android.R.id.content);
            Snackbar bar = Snackbar.make(content, text, (int) duration);
            View view = bar.getView();
            if (backgroundColorRes != 0) {
                view.setBackgroundColor(context.getResources().getColor(backgroundColorRes));
            }
            if (iconRes != 0) {
                TextView textView = view.findViewById(com.google.android.material.R.id.snackbar_text);
                // The icon is drawn to the left of the message text, at its own size.
                textView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
            }
            if (buttonAction != null) {
                // buttonTextRes is used only when an action was given.
                bar.setAction(buttonTextRes, v -> buttonAction.run());
            }
            // The Snackbar's parent decides the type of the params. With FrameLayout params the
            // gravity moves the bar, so Gravity.TOP puts it at the top of the screen.
            if (view.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                params.gravity = gravity;
                view.setLayoutParams(params);
            }
            bar.show();
        }
    }
}
