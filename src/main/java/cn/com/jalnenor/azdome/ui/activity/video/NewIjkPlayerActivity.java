/*
 * Plays one dash-cam video, either from the camera (streamed, or from a copy already downloaded)
 * when deviceType is 0, or from a local file path when it is 1, and lets the user download, delete
 * or export, share and clip it. parseIntent runs from initData and fills deviceType and the path
 * fields. initView then picks the ijk player for .MOV/.TS URLs and REC/SOS names, or the Exo
 * player otherwise, and both routes end in startPlayback. playStateListener reacts to player state
 * codes: it shows and hides a loading tip, retries once with the ijk player after state -1, and
 * attaches a map track overlay for local files on one channel. Clipping takes two marks from the
 * video view, orders them by playback position, confirms them in a dialog and hands them to
 * VideoClipper, while deletion calls a different camera endpoint per AppConfig.cameraType.
 */
package cn.com.jalnenor.azdome.ui.activity.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import api.CamApi;

import rxbus.RxBus;

import clip.VideoClipper;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.ui.activity.FlashActivity;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.ui.widgets.TextImageView;
import cn.com.jalnenor.lddialog.LDBaseDialog;
import cn.com.jalnenor.lddialog.LDDialog;
import cn.com.library.base.activity.BaseCompatActivity;

import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.ExoMediaPlayer;
import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;
import com.mapbox.mapboxsdk.LibraryLoader;
import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.maps.MapView;

import config.AppConfig;

import device.DeviceManager;

import dialog.LoadingDialog;

import download.DownloadCallback;
import download.FileDownloader;

import helper.AppUtils;
import utils.FileUtils;
import utils.Logger;
import utils.ToastUtils;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import listener.DownloadCancelListener;

import helper.ActivityUtil;

import map.MapTrackHelper;

import app.network.RetrofitHelper;
import app.network.RxSchedulers;

import share.ShareHelper;

import util.FileNameUtils;
import util.MediaScanUtils;
import util.TimeUtils;
import util.UriUtils;

/**
 * initView reads fileName, fileUrl and displayName, which parseIntent fills, so it relies on
 * initData having run before it.
 */
public class NewIjkPlayerActivity extends BaseCompatActivity {
    /**
     * fileUrl is the camera URL when deviceType is 0 and a local file path when it is 1. localDir
     * is the download folder for device files, and localFile is the camera-side path sent in
     * delete requests.
     */
    private String displayName, localDir, fileUrl, fileName, localFile;
    /**
     * videoDuration is only read from the extras when deviceType is 1, so for camera files it
     * stays 0. fileIndex is returned to the caller under "index" after a delete.
     */
    private int videoDuration, fileIndex;
    @BindView(R.id.iv_back)
    RelativeLayout ijk_back;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_path_name)
    TextView tvPathName;
    @BindView(R.id.videoView)
    IjkVideoView videoView;
    /**
     * Created with the constructing thread's looper; speedUpdater reposts itself through it.
     */
    private Handler handler = new Handler();
    /**
     * Progress dialog for downloadVideo; onPause checks whether it is showing to decide whether a
     * download is in flight.
     */
    private LoadingDialog downloadTask;
    private VideoClipper clipper;
    /**
     * Null means that mark has not been set yet; onTimeMarked fills start first and then end.
     */
    private String clipStartTime = null, clipEndTime = null;
    private String clipTimeFormat = "StartTime：%s \n EndTime: %s";
    private boolean autoPlayEnabled = false;
    @BindView(R.id.ijk_share)
    RelativeLayout ijk_share;
    /**
     * Set in parseIntent when the upper-cased camera URL contains "EMER".
     */
    private boolean isEmergency = false;
    /**
     * True until the first startPlayback adds playStateListener; flipping it stops later
     * startPlayback calls (the ijk retry, failed deletes) from adding the listener a second time.
     */
    private boolean listenerAttached = true;
    private boolean isVideoModel = true;
    /**
     * False only after onPause cancelled a download; onRestart then shows a toast and sets it back
     * to true.
     */
    private boolean pendingResume = true;
    /**
     * Arms the ijk retry in state -1: state 3 sets it to true and the retry clears it, so at most
     * one retry happens between two state-3 events.
     */
    private boolean playbackCompleted = true;
    /**
     * Player position of the first mark, compared with the second mark's position to decide which
     * mark is the start.
     */
    private int clipStartPosition = 0;
    /**
     * Passed to DeviceManager.deleteFiles for cameraType 4; localFile is appended each time a
     * delete is confirmed.
     */
    private List<String> selectedFiles = new ArrayList<>();
    @BindView(R.id.mBoxMapView)
    MapView mBoxMapView;
    @BindView(R.id.iv_mBox_address)
    RelativeLayout mVideoDel;
    /**
     * Static, so the value from the latest parseIntent is shared by every instance and handed to
     * IjkPlayer.setVideoType.
     */
    public static int deviceType = 0;
    @BindView(R.id.videoViewdown)
    TextImageView videoViewdown;
    @BindView(R.id.video_down)
    RelativeLayout video_down;
    /**
     * Created on the first state-3 event for local files on one channel, and released on state -1
     * and in onDestroy.
     */
    private MapTrackHelper mapOverlay;
    private int speedFactor = 1;

    @Override
    protected void initData() {
        super.initData();
        // Unregistered in onDestroy.
        RxBus.getDefault().register(this);
        parseIntent();
        // This runs after parseIntent, so it sees localDir and displayName from this intent.
        if (FileUtils.exists(localDir + displayName)) {
            // Recolours the download button when a copy of this file is already in localDir.
            videoViewdown.setTextColor(getResources().getColor(R.color.color_Down));
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar = ImmersionBar.with(this);
        // A dark theme gets light status-bar icons, and a light theme gets dark ones.
        if (AppConfig.isDarkTheme) {
            mImmersionBar.statusBarDarkFont(false);
        } else {
            mImmersionBar.statusBarDarkFont(true);
        }
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.colorWhite).init();
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initView(Bundle savedInstanceState) {
        // The window flag and the view flag together keep the screen on while the player is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        videoView.setKeepScreenOn(true);
        if (deviceType == 0) {
            // Ro and Parking folders never show mVideoDel, and every AppConfig.cameraType takes
            // the same path.
            if (fileName.equals("Ro") || fileName.equals("Parking")) {
                switch (AppConfig.cameraType) {
                    case 3:
                    case 2:
                        mVideoDel.setVisibility(View.GONE);
                        break;
                    default:
                        mVideoDel.setVisibility(View.GONE);
                }
            }
        }

        // Cancelling the progress dialog runs DownloadCancelListener, which receives this
        // activity.
        downloadTask = new LoadingDialog.LoadingDialogBuilder(this)
                .setStyle(0)
                .setCancelable(true)
                .build();
        downloadTask.setOnCancelListener(new DownloadCancelListener(this));
        // contains matches anywhere in the URL, so "REC_0001.MP4" goes to ijk because of its
        // prefix, "clip.ts" goes to ijk because of its extension, and "clip.mp4" goes to Exo.
        if (fileUrl.contains(".MOV") || fileUrl.contains(".mov") || fileUrl.contains(".TS") || fileUrl.contains(".ts") || displayName.startsWith("REC") || displayName.startsWith("SOS")) {
            initIjkPlayer();
        } else {
            initExoPlayer();
        }
        // Runs after the player is configured, because initClipper registers its mark callback on
        // videoView.
        initClipper();
    }

    @Override
    protected void onDestroy() {
        // The overlay is attached to videoView, so it is released before the player is.
        if (mapOverlay != null) {
            mapOverlay.release();
            mapOverlay = null;
        }
        RxBus.getDefault().unregister(this);
        // Removed before releasePlayer, so later state changes no longer reach the listener and
        // its retry branch.
        videoView.removeOnVideoViewStateChangeListener(playStateListener);
        releasePlayer();
        // Last: the base class unbinds the views.
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back releases the player itself and finishes, returning false instead of passing the key
        // to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (videoView != null) {
                releasePlayer();
            }
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen during a download cancels it and clears pendingResume, so onRestart
        // can tell the user.
        if (downloadTask.isShowing()) {
            FileDownloader.cancel();
            downloadTask.dismiss();
            pendingResume = false;
        }
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (!pendingResume) {
            ToastUtils.show(R.string.cancel_download_video);
            pendingResume = true;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Restarts the playback that onPause paused.
        if (videoView != null) {
            videoView.start();
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_del, R.id.ijk_share, R.id.videoViewdown})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_back:
            case R.id.iv_back:
                finish();
                break;
            case R.id.video_del:
            case R.id.iv_del:
                showDeleteDialog();
                break;
            case R.id.videoViewdown:
                downloadVideo();
                break;
            case R.id.ijk_share:
                videoView.pause();
                // Camera files keep videoDuration at 0, so they always take the direct share
                // branch; longer local files open VideoShareActivity with the path instead.
                if (videoDuration < 15) {
                    new ShareHelper.Builder(this)
                            .setContentType("video/*")
                            .setShareFileUri(UriUtils.getUriForFile(mContext, new File(fileUrl)))
                            .setTitle(getResources().getString(R.string.title_share_file))
                            .forceChooser(true).build().share();
                } else {
                    Intent share = new Intent();
                    share.putExtra("arg_key_file_browse_url", fileUrl);
                    startNewActivity(VideoShareActivity.class, share);
                }
                break;
        }
    }

    private void initExoPlayer() {
        // Fallback player for any file the ijk check in initView does not match.
        ExoMediaPlayer exoPlayer = new ExoMediaPlayer(this);
        videoView.setPlayerConfig(
                new PlayerConfig.Builder()
                        .autoRotate()
                        .setCustomMediaPlayer(exoPlayer)
                        .build()
        );
        startPlayback();
    }

    private long lastRxBytes = 0;  // 上次接收字节数
    private long lastSpeedTime = 0; // 上次测量时间

    /**
     * Each run writes the rate from updateNetworkSpeed into tvPathName and schedules the next run
     * 2000 ms later.
     */
    Runnable speedUpdater = new Runnable() {
        @Override
        public void run() {
            updateNetworkSpeed(tvPathName);
            handler.postDelayed(this, 2000);
        }
    };

    @Override
    public int getLayoutId() {
        // Called before the layout is inflated, so the library loader and Mapbox are set up before
        // the MapView in R.layout.activity_ijk_player is created.
        LibraryLoader.setLibraryLoader(new LibraryLoader() {
            @Override
            public void load(String name) {
                System.loadLibrary(name);
            }
        });
        // Mapbox access token is configured here.
        Mapbox.getInstance(this, getString(R.string.access_token));
        return R.layout.activity_ijk_player;
    }

    private void initIjkPlayer() {
        IjkPlayer ijkPlayer = new IjkPlayer(this);
        // The player gets the static deviceType and the configuration value 10087.
        ijkPlayer.setVideoType(deviceType);
        ijkPlayer.setVideoConfiguration(10087);
        videoView.setPlayerConfig(
                new PlayerConfig.Builder()
                        .autoRotate()
                        .setCustomMediaPlayer(ijkPlayer)
                        .build()
        );
        startPlayback();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        // extras are only read in the deviceType 1 branch. An intent without "arg_key_device" is
        // treated as 0.
        Bundle extras = getIntent().getExtras();
        if (intent != null) {
            deviceType = intent.getIntExtra("arg_key_device", 0);
            switch (deviceType) {
                case 0:
                    fileUrl = intent.getStringExtra("arg_key_file_browse_url");
                    fileName = intent.getStringExtra("arg_key_file_browse_file");
                    localFile = intent.getStringExtra("arg_key_file_browse_local_file");
                    displayName = intent.getStringExtra("arg_key_file_browse_name");
                    fileIndex = intent.getIntExtra("arg_key_file_browse_file_pos", 0);
                    // Case 0 requires the URL extra, because it is upper-cased here without a null
                    // check.
                    if (fileUrl.toUpperCase().contains("EMER")) {
                        isEmergency = true;
                    }
                    // Example: fileName "Movie" gives the app's external Downloads path followed
                    // by "/Dashvault/Movie/", and downloadVideo saves displayName inside it.
                    localDir = AppUtils.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/Dashvault/" + fileName + "/";
                    tvPathName.setText(FileNameUtils.getName(fileUrl));
                    // Camera files show no map track and no download row.
                    mBoxMapView.setVisibility(View.GONE);
                    video_down.setVisibility(View.GONE);
                    break;
                case 1:
                    if (extras != null) {
                        fileUrl = extras.getString("arg_key_file_browse_local");
                        fileName = intent.getStringExtra("arg_key_file_browse_file");
                        videoDuration = extras.getInt("arg_key_file_browse_videotime");
                    }
                    // For local files, the display name is the last part of the path.
                    displayName = FileNameUtils.getName(fileUrl);
                    video_down.setVisibility(View.GONE);
                    ijk_share.setVisibility(View.VISIBLE);
                    tvPathName.setText(FileNameUtils.getName(fileUrl));
                    // The map is shown only when the app's channel name matches one value; the
                    // same check gates the overlay in state 3.
                    if (FlashActivity.getChannelName(this).equals("KaCam")) {
                        mBoxMapView.setVisibility(View.VISIBLE); // 设置地图可见
                    } else {
                        mBoxMapView.setVisibility(View.GONE);   // 设置地图不可见
                    }
                    break;
            }
        }
    }

    // 计算总接收流量（KB）
    private long getTrafficBytes(Context context) {
        // When per-app receive counts are unsupported, 0 is returned; otherwise the device-wide
        // received bytes are returned in KB.
        int uid = context.getApplicationInfo().uid;
        long uidRxBytes = TrafficStats.getUidRxBytes(uid);
        if (uidRxBytes == TrafficStats.UNSUPPORTED) {
            return 0;
        }
        return TrafficStats.getTotalRxBytes() / 1024; // 将 Byte 转换为 KB
    }

    // 更新速度显示
    private void updateNetworkSpeed(TextView tvSpeed) {
        // Example: 300 KB received over 2000 ms gives 300*2000/2000 = 300, shown as "wifi-->300
        // kb/s"; the same 300 KB over 1000 ms gives 600.
        long currentRxBytes = getTrafficBytes(mContext);
        long currentTime = System.currentTimeMillis();

        long rxDiff = currentRxBytes - lastRxBytes;

        long timeDiff = currentTime - lastSpeedTime;

        long rxSpeed = rxDiff * 2000 / timeDiff;

        // 更新上次数据
        lastRxBytes = currentRxBytes;

        lastSpeedTime = currentTime;

        String rxText = rxSpeed + " kb/s";
        tvSpeed.setText("wifi-->" + rxText);
    }

    /**
     * The numeric play states come from the player library. Only -1, 117, 1, 2 and 3 are handled
     * here, and other states are only logged.
     */
    private final OnVideoViewStateChangeListener playStateListener = new OnVideoViewStateChangeListener() {
        @Override
        public void onPlayerStateChanged(int playerState) {

        }

        @Override
        public void onPlayStateChanged(int playState) {
            Logger.debug(String.valueOf(playState));
            switch (playState) {
                case -1:
                    // 地图叠加回归其初始化状态
                    if (mapOverlay != null) {
                        mapOverlay.release();
                        mapOverlay = null;
                    }
                    TipDialog.dismiss();
                    // Releases the failed player before initIjkPlayer configures a new one on the
                    // same view.
                    isVideoModel = false;
                    videoView.release();
                    // retry once with the ijk player
                    if (playbackCompleted) {
                        initIjkPlayer();
                        // After the retry, initIjkPlayer reaches startPlayback with
                        // listenerAttached already false, so the listener stays registered once. A
                        // second -1 before state 3 only releases the player.
                        playbackCompleted = false;
                    }
                    break;
                // Same cleanup as -1, but without the map release and without a retry.
                case 117:
                    TipDialog.dismiss();
                    isVideoModel = false;
                    videoView.release();
                    break;
                // This loading tip is dismissed again by state 2, -1 or 117.
                case 1:
                    ActivityUtil.showLoading(NewIjkPlayerActivity.this, getResources().getString(R.string.parsing_the_video));
                    break;
                case 2:
                    TipDialog.dismiss();
                    break;
                case 3:
                    // Re-arms the single ijk retry for the next -1.
                    playbackCompleted = true;
                    if (deviceType == 1) {
                        if (FlashActivity.getChannelName(NewIjkPlayerActivity.this).equals("KaCam")) {
                            // 初始化MapOverlay
                            if (mapOverlay == null) {
                                // The overlay is built for this file path and linked to the map
                                // and player. After a -1 reset, a new one is built here.
                                mapOverlay = new MapTrackHelper(fileUrl);
                                mapOverlay.attach(NewIjkPlayerActivity.this, mBoxMapView, videoView);
                            } else {
                                mapOverlay.resume();
                            }
                        }
                    }
                    break;
            }
        }
    };

    // 拖拽剪辑
    private void initClipper() {
        // The clipper always works on fileUrl, which is the camera URL for deviceType 0 even when
        // a downloaded copy is being played.
        clipper = new VideoClipper.Builder(this)
                .setVideoPath(fileUrl)
                .build();
        clipper.setOnClipListener(new VideoClipper.OnClipListener() {
            @Override
            public void onSuccess(String outputPath) {
                // A successful clip closes clipVideo's loading and clears both marks so a new
                // range can be chosen, then resumes playback paused by clipVideo.
                TipDialog.dismiss();
                ToastUtils.show(outputPath);
                clipStartTime = null;
                clipEndTime = null;
                videoView.start();
            }

            @Override
            public void onCancel() {
                // Cancelling only stops the running FFmpeg job; the marks keep their values.
                RxFFmpegInvoke.getInstance().exit();
            }

            @Override
            public void onError(String message) {
                TipDialog.dismiss();
                ToastUtils.show(message);
                clipStartTime = null;
                clipEndTime = null;
                videoView.start();
            }
        });
        // The video view delivers each mark as a time string to onTimeMarked.
        videoView.setVideoEdit(this::onTimeMarked);
    }

    private void onTimeMarked(String time) {
        Logger.debug(time);
        // The first mark sets the start and the second sets the end. Later marks are ignored until
        // both fields are nulled again, either by resetClipRange or when a clip finishes or fails.
        if (clipStartTime == null) {
            // Prefixing "00:" turns a mark like "01:30" into "00:01:30", which matches the
            // HH:mm:ss pattern clipVideo parses.
            clipStartTime = "00:" + time;
            clipStartPosition = (int) videoView.getCurrentPosition();
        } else if (clipEndTime == null) {
            clipEndTime = "00:" + time;
            // Example: first mark at 40000 ms ("00:00:40"), second at 10000 ms ("00:00:10"); the
            // else branch shows 00:00:10 as start and 00:00:40 as end. Equal positions also take
            // the else branch.
            if (clipStartPosition < (int) videoView.getCurrentPosition()) {
                showClipDialog(clipStartTime, clipEndTime);
            } else {
                showClipDialog(clipEndTime, clipStartTime);
            }
        }
    }

    private void startPlayback() {
        Logger.info("播放器地址mFileUrl：" + fileUrl + "mFile:" + fileName + "isVideoModel:" + isVideoModel);

        // A new controller is made on every call, including the ijk retry and playback restarts
        // after failed deletes.
        StandardVideoController controller = new StandardVideoController(this);
        videoView.setVideoController(controller);
        if (listenerAttached) {
            videoView.addOnVideoViewStateChangeListener(playStateListener);
            listenerAttached = !listenerAttached;
        }
        Logger.debug(fileUrl);
        switch (deviceType) {
            case 0:
                // A file already downloaded to localDir is played from disk; otherwise the camera
                // URL is streamed. Marking for clips is enabled in both cases.
                if (FileUtils.exists(localDir + displayName)) {
                    videoView.setUrl("file://" + localDir + displayName);
                    videoView.start();
                    controller.setVideoEdit(true);
                } else {
                    videoView.setUrl(fileUrl);
                    videoView.start();
                    controller.setVideoEdit(true);
                }
                break;
            case 1:
                videoView.setVideoController(controller);
                videoView.setUrl("file://" + fileUrl);
                videoView.start();
                controller.setVideoEdit(false);
                break;
        }
        videoView.setVideoController(controller);
        // Scale mode 3 is applied after the controller is set.
        videoView.setScreenScale(3);
    }

    @SuppressLint("CheckResult")
    private void showDeleteDialog() {
        // For camera files, the button deletes on the device; for local files, it exports instead.
        switch (deviceType) {
            case 0:
                AlertDialog.Builder confirm_delete = new AlertDialog.Builder(this);
                confirm_delete.setMessage(getResources().getString(R.string.confirm_delete));
                confirm_delete.setPositiveButton(getResources().getString(R.string.ok), this::onDeleteConfirmed);
                confirm_delete.setNegativeButton(getResources().getString(R.string.cancel), null);
                confirm_delete.create().show();
                break;
            case 1:
                AlertDialog.Builder confirm_export = new AlertDialog.Builder(this);
                confirm_export.setMessage(getResources().getString(R.string.confirm_export));
                confirm_export.setPositiveButton(getResources().getString(R.string.ok), this::onExportConfirmed);
                confirm_export.setNegativeButton(getResources().getString(R.string.cancel), null);
                confirm_export.create().show();
                break;
        }
    }

    private void onExportConfirmed(DialogInterface dialog, int which) {
        // After the export, an RxBus event with tag 10008 is posted, whose value depends on
        // whether fileName contains "Movie", and then the screen closes.
        FileUtils.exportFile(NewIjkPlayerActivity.this, FileUtils.getFile(fileUrl));
        if (fileName.contains("Movie")) {
            RxBus.getDefault().post(10008, 6667);
        } else {
            RxBus.getDefault().post(10008, 6668);
        }
        NewIjkPlayerActivity.this.finish();
    }

    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        videoView.pause();
        videoView.stopPlayback();
        videoView.release();
        // Playback is stopped and released before the request; the activity finishes on success
        // and playback is started again on failure. Each AppConfig.cameraType uses a
        // different camera endpoint and success handler.
        switch (AppConfig.cameraType) {
            case 1:
                RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/hisnet/", CamApi.class).deleteFile(localFile)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(this::onDeleteDoneWithLocal, this::onDeleteFailedWithLocal);
                break;
            case 2:
                RetrofitHelper.createXmlServiceWithClient("http://192.168.1.254", CamApi.class).sendCommand(1, 4003, localFile)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(this::onCamDeleteDone, this::onCamDeleteFailed);
                break;
            case 3:
                // Both branches send the same "del" request and differ only in their success and
                // failure handlers.
                if ("1855_Dynamic".equals(AppConfig.model) || "1856_Dynamic".equals(AppConfig.model) || "M301_R_Dynamic".equals(AppConfig.model) || "T550_Dynamic".equals(AppConfig.model)) {
                    RetrofitHelper.createScalarsService("http://203.0.113.1/cgi-bin/", CamApi.class).fileAction("del", localFile)
                            .compose(RxSchedulers.applySchedulers())
                            .subscribe(this::onDeleteDoneNoLocal, this::onDeleteFailedNoLocal);
                } else {
                    RetrofitHelper.createScalarsService("http://203.0.113.1/cgi-bin/", CamApi.class).fileAction("del", localFile)
                            .compose(RxSchedulers.applySchedulers())
                            .subscribe(this::onDeleteDoneStopPlayback, this::onDeleteFailedStopPlayback);
                }
                break;
            case 4:
                // The list is handed to DeviceManager, and onLocalDeleteResult receives the
                // outcome.
                selectedFiles.add(localFile);
                DeviceManager.getInstance().deleteFiles(selectedFiles, integer -> onLocalDeleteResult(integer));
                break;
            case 5:
                RetrofitHelper.createScalarsService("http://192.168.1.1/cgi-bin/", CamApi.class).fileAction("del", localFile)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(this::onDeleteDone, this::onDeleteFailed);
                break;
        }
    }

    private void onLocalDeleteResult(Integer i) {
        // Only 1 counts as success. It returns result code -8 with the file index; any other value
        // restarts playback.
        if (i == 1) {
            ToastUtils.show(getResources().getString(R.string.delete_complete));
            Intent intent = new Intent();
            intent.putExtra("index", fileIndex);
            NewIjkPlayerActivity.this.setResult(-8, intent);
            NewIjkPlayerActivity.this.finish();
        } else {
            ToastUtils.show(getResources().getString(R.string.delete_incomplete));
            startPlayback();
        }
    }

    private void onDeleteFailed(Throwable err) {
        Logger.info(String.valueOf(err));
        ToastUtils.show(getResources().getString(R.string.delete_incomplete));
        startPlayback();
    }

    private void onDeleteDone(String result) {
        Logger.info(String.valueOf(result));
        ToastUtils.show(getResources().getString(R.string.delete_complete));
        Intent intent = new Intent();
        intent.putExtra("index", fileIndex);
        NewIjkPlayerActivity.this.setResult(-8, intent);
        NewIjkPlayerActivity.this.finish();
    }

    private void onDeleteFailedWithLocal(Throwable err) {
        Logger.info(String.valueOf(err));
        ToastUtils.show(getResources().getString(R.string.delete_incomplete));
        startPlayback();
    }

    private void onDeleteDoneWithLocal(String result) {
        Logger.info(String.valueOf(result));
        ToastUtils.show(getResources().getString(R.string.delete_complete));
        Intent intent = new Intent();
        // Unlike onDeleteDone, this also returns the camera path under "mLocal".
        intent.putExtra("mLocal", localFile);
        intent.putExtra("index", fileIndex);
        NewIjkPlayerActivity.this.setResult(-8, intent);
        NewIjkPlayerActivity.this.finish();
    }

    private void onDeleteFailedStopPlayback(Throwable err) {
        Logger.info(String.valueOf(err));
        ToastUtils.show(getResources().getString(R.string.delete_incomplete));
        startPlayback();
    }

    private void onDeleteDoneStopPlayback(String result) {
        Logger.info(String.valueOf(result));
        // Stops the view again before finishing; onDeleteDoneNoLocal does the same but omits
        // "mLocal".
        videoView.pause();
        videoView.stopPlayback();
        ToastUtils.show(getResources().getString(R.string.delete_complete));
        Intent intent = new Intent();
        intent.putExtra("mLocal", localFile);
        intent.putExtra("index", fileIndex);
        NewIjkPlayerActivity.this.setResult(-8, intent);
        NewIjkPlayerActivity.this.finish();
    }

    private void onCamDeleteDone(CamListCmdBean result) {
        Logger.info(String.valueOf(result));
        ToastUtils.show(getResources().getString(R.string.delete_complete));
        Intent intent = new Intent();
        intent.putExtra("mLocal", localFile);
        intent.putExtra("index", fileIndex);
        NewIjkPlayerActivity.this.setResult(-8, intent);
        NewIjkPlayerActivity.this.finish();
    }

    private void onCamDeleteFailed(Throwable err) {
        Logger.info(String.valueOf(err));
        ToastUtils.show(getResources().getString(R.string.delete_incomplete));
        startPlayback();
    }

    private void onDeleteDoneNoLocal(String result) {
        Logger.info(String.valueOf(result));
        videoView.pause();
        videoView.stopPlayback();
        ToastUtils.show(getResources().getString(R.string.delete_complete));
        Intent intent = new Intent();
        intent.putExtra("index", fileIndex);
        NewIjkPlayerActivity.this.setResult(-8, intent);
        NewIjkPlayerActivity.this.finish();
    }

    private void onDeleteFailedNoLocal(Throwable err) {
        Logger.info(String.valueOf(err));
        ToastUtils.show(getResources().getString(R.string.delete_incomplete));
        startPlayback();
    }


    /**
     * Starts a download only when no copy exists in localDir; otherwise it just reports that the
     * download is complete.
     */
    private void downloadVideo() {
        if (!FileUtils.exists(localDir + displayName)) {
            videoView.pause();
            pendingResume = true;
            // The target path stays in preferences only while the download runs; both onSuccess
            // and onError remove it.
            DashCamApplication.preferences.putString("arg_key_dashcam_setting_video_down", localDir + displayName);
            downloadTask.updateProgress(0, R.string.parsing_the_video, true);
            // Saves fileUrl to localDir/displayName, the same path startPlayback and initData
            // check for an existing copy.
            FileDownloader.download(fileUrl, localDir, displayName, new DownloadCallback() {
                @Override
                public void onSuccess(File file) {
                    // On success, the dialog shows 100 and the media scanner is told about the new
                    // file.
                    DashCamApplication.preferences.remove("arg_key_dashcam_setting_video_down");
                    downloadTask.updateProgress(100, R.string.str_progress_complete, true);
                    MediaScanUtils.scanFile(file);
                }

                @Override
                public void onError(Throwable err) {
                    DashCamApplication.preferences.remove("arg_key_dashcam_setting_video_down");
                    downloadTask.dismiss();
                }

                @Override
                public void onProgress(int progress, long downloadedBytes, long totalBytes) {
                    downloadTask.updateProgress(progress, R.string.download_progress, true);
                }
            });
        } else {
            ToastUtils.show(getResources().getString(R.string.download_complete));
        }
    }

    private void clipVideo(String mStartTime, String mEndTime, LDBaseDialog dialog) {
        videoView.pause();
        ActivityUtil.showLoading(NewIjkPlayerActivity.this, getResources().getString(R.string.parsing_the_video));
        long start = TimeUtils.parse(mStartTime, "HH:mm:ss");
        long end = TimeUtils.parse(mEndTime, "HH:mm:ss");
        // The difference of the two parsed times, divided by 1000, is formatted by formatSeconds
        // and passed as the clip length, together with the start time.
        long difference = (end - start) / 1000;
        String formattedDuration = TimeUtils.formatSeconds(difference);
        // The output folder follows the source folder: names containing "Movie" go to Movie, and
        // everything else goes to Ro, under this app's Downloads/Dashvault like localDir.
        clipper.clip(fileName.contains("Movie")
                ? AppUtils.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/Dashvault/Movie/"
                : AppUtils.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/Dashvault/Ro/", mStartTime, formattedDuration);
        // The confirm dialog closes once the clip starts; the result arrives later through the
        // OnClipListener set in initClipper.
        dialog.dismiss();
    }

    @SuppressLint("StringFormatInvalid")
    private void showClipDialog(String mStartTime, String mEndTime) {
        // Confirming clips the range, and cancelling clears both marks through resetClipRange.
        new LDDialog.Builder(NewIjkPlayerActivity.this)
                .setTitle(getResources().getString(R.string.clip_video))
                .setMessage(String.format(getResources().getString(R.string.start_time), mStartTime) + "\n" + String.format(getResources().getString(R.string.end_time), mEndTime))
                .setWidthScale(0.8f)
                .setPositiveButton(getResources().getString(R.string.title_ok), dialog -> clipVideo(mStartTime, mEndTime, dialog))
                .setNegativeButton(getResources().getString(R.string.cancel), this::resetClipRange)
                .show();
    }

    /**
     * With both marks cleared, the next mark from the video view starts a new range.
     */
    private void resetClipRange(LDBaseDialog dialog) {
        clipStartTime = null;
        clipEndTime = null;
        dialog.dismiss();
    }

    /**
     * Shared by the back key and onDestroy; it pauses, stops and releases the view in that order.
     */
    private void releasePlayer() {
        if (videoView != null) {
            videoView.pause();
            videoView.stopPlayback();
            videoView.release();
        }
    }
}
