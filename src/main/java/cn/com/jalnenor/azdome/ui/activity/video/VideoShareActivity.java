/*
 * Plays the video whose path arrives in the intent and, when share is tapped, clips it and hands
 * the clip to the system share chooser. initView keeps the path in videoPath so the share handler
 * clips the same file. The clip is written under the app's cache folder and reaches other apps as
 * a URI built by UriUtils. Clipping reports back through a listener: success opens the chooser, an
 * error shows its message as a toast, and a cancel does nothing.
 */
package cn.com.jalnenor.azdome.ui.activity.video;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import clip.VideoClipper;
import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.ui.widgets.video.ZVideoView;
import cn.com.library.base.activity.BaseCompatActivity;
import share.ShareHelper;
import util.UriUtils;
import utils.ToastUtils;

/**
 * Shares a video too long to send whole (NewIjkPlayerActivity sends those of 15 s and more, path
 * in "arg_key_file_browse_url"): it plays the video, and share cuts its first 15 seconds into the
 * cache folder and offers that clip to other apps.
 */
public class VideoShareActivity extends BaseCompatActivity {
    /**
     * Clip length as hours:minutes:seconds, passed to the clipper together with the start time
     * "00:00:00".
     */
    private static final String SHARE_LENGTH = "00:00:15";

    RecyclerView mVideoThumbRecyclerView;
    ImageView mRedProgressIcon;
    ZVideoView mVideoView;
    TextView mVideoShootTipTv;
    RelativeLayout mLinearVideo;
    LinearLayout mSeekBarLayout;

    private String videoPath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_share;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        videoPath = getIntent().getStringExtra("arg_key_file_browse_url");
        mVideoView.setVideoPath(videoPath);
        mVideoView.start();
    }

    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.ijk_back:
                finish();
                break;
            case R.id.action_video_share:
                // Pausing first stops playback while the clip is being made and the chooser is
                // open.
                mVideoView.pause();
                VideoClipper clipper = new VideoClipper.Builder(this).setVideoPath(videoPath).build();
                clipper.setOnClipListener(new VideoClipper.OnClipListener() {
                    @Override
                    public void onSuccess(String outputPath) {
                        // The clip is shared as a URI from UriUtils rather than as a raw path, and
                        // forceChooser(true) asks for the app chooser to be shown.
                        new ShareHelper.Builder(VideoShareActivity.this)
                                .setContentType("video/*")
                                .setShareFileUri(UriUtils.getUriForFile(mContext, new File(outputPath)))
                                .setTitle(getString(R.string.title_share_file))
                                .forceChooser(true).build().share();
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtils.show(message);
                    }
                });
                // The listener is set above, before clip() is called, so the clip's result has
                // somewhere to go.
                clipper.clip(getCacheDir().getPath(), "00:00:00", SHARE_LENGTH);
                break;
        }
    }
}
