package com.dueeeke.videocontroller;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.dueeeke.videoplayer.player.IjkVideoView;

/**
 * Stand-in for the customised DKPlayer 2.x StandardVideoController: the layer over the video.
 * In edit mode it shows a mark button that reports the playback time to the IjkVideoView it
 * sits in.
 */
public class StandardVideoController extends FrameLayout {
    private final ImageButton markButton;

    public StandardVideoController(Context context) {
        super(context);
        markButton = new ImageButton(context);
        markButton.setImageResource(android.R.drawable.ic_menu_edit);
        markButton.setVisibility(GONE);
        markButton.setOnClickListener(v -> {
            if (getParent() instanceof IjkVideoView) {
                ((IjkVideoView) getParent()).markTime();
            }
        });
        addView(markButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
    }

    /** Shows (true) or hides the mark button. */
    public void setVideoEdit(boolean videoEdit) {
        markButton.setVisibility(videoEdit ? VISIBLE : GONE);
    }
}
