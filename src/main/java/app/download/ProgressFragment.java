/*
 * Shows a non-cancelable dialog with a ring progress bar and a step counter for work driven by a
 * FileDownloader, and cancels that downloader when the dialog's cancel button is tapped. A caller
 * feeds it through updateProgress, which keeps the first task it is given and writes the step text
 * and the bar percentage. The views and the handler exist only after onCreateView, so
 * updateProgress must not be called before then. The nested handler can also set the bar from
 * messages with what 2, and onDestroy clears its pending messages.
 */
package app.download;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.ui.widgets.view.RingProgressBar;


import utils.Logger;

import java.lang.ref.WeakReference;

public class ProgressFragment extends DialogFragment {
    private RingProgressBar progressBar;
    private TextView progressText;
    private Handler handler;
    FileDownloader task;

    public static class ProgressDialogHandler extends Handler {

        /**
         * Held weakly so a queued message does not keep a destroyed fragment reachable.
         */
        WeakReference<ProgressFragment> fragmentRef;

        ProgressDialogHandler(ProgressFragment dialog) {
            fragmentRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Code 1 logs obj as a String, code 2 unboxes obj as an int percentage for the bar,
            // and other codes are ignored.
            switch (msg.what) {
                case 1:
                    Logger.debug((String) msg.obj);
                    break;
                case 2:
                    int progress = (int) msg.obj;
                    ProgressFragment fragment = fragmentRef.get();
                    fragment.progressBar.setProgress(progress);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A transparent window shows only the inflated layout. Because of setCancelable(false),
        // back and outside touches do not close the dialog, which leaves the cancel button as the
        // user's way out.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
        View view = inflater.inflate(R.layout.dashcam_view_progres_bar, null);
        view.setKeepScreenOn(true);
        // Created here rather than in onCreate, and onDestroy relies on it being set.
        handler = new ProgressDialogHandler(this);
        progressText = view.findViewById(R.id.txt_progress);
        progressBar = view.findViewById(R.id.ring_progress);

        LinearLayout linearLayout = view.findViewById(R.id.btn_cancel);
        linearLayout.setOnClickListener(v -> onCancelClicked(v));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        handler.removeCallbacksAndMessages(null);
    }

    public void updateProgress(FileDownloader task, int maxSteps, int currentStep, float progress) {
        // Only the first downloader is kept, so later calls with another task do not replace it.
        if (this.task == null) {
            this.task = task;
        }
        // currentStep is zero-based, so step 0 of 3 shows "1/3". The float is truncated, so 99.9
        // shows as 99.
        progressText.setText(currentStep + 1 + "/" + maxSteps);
        progressBar.setProgress((int) progress);
    }

    /**
     * The task is cancelled at most once and then cleared, so a second tap only calls dismiss().
     */
    private void onCancelClicked(View v) {
        if (task != null) {
            task.cancel();
            task = null;
        }
        dismiss();
    }
}
