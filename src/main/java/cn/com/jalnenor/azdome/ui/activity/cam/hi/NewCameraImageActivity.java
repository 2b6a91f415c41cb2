/*
 * Shows one camera photo at full screen width and lets the user download it locally or delete it
 * on the camera. initView reads the file's position, URL, name and two path forms from the
 * launching intent, and those fields then drive the Glide load, the download under
 * FileUtils.rootPath + "/Photo/", and the delete request. Deletion asks for confirmation first,
 * then picks a transport by AppConfig.cameraType. Every success path returns the position under
 * "index" with result code -8 and finishes.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import api.CamApi;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.ui.widgets.TextImageView;
import cn.com.library.base.activity.BaseCompatActivity;
import cn.com.jalnenor.azdome.global.DashCamApplication;

import com.bumptech.glide.Priority;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.gyf.immersionbar.ImmersionBar;

import utils.NetworkUtils;

import config.AppConfig;

import device.DeviceManager;

import download.DownloadCallback;
import download.FileDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import listener.DialogDismissListener;

import dialog.LoadingDialog;

import app.network.RetrofitHelper;
import app.network.RxSchedulers;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

import utils.FileUtils;
import utils.Logger;
import utils.ToastUtils;

/**
 * 文件预览界面.
 */

public class NewCameraImageActivity extends BaseCompatActivity {
  @BindView(2131296858)
  PhotoView imageView;

  @BindView(2131296852)
  LinearLayout image_down;
  @BindView(2131296851)
  LinearLayout image_del;
  @BindView(2131297179)
  ProgressBar pbPicBrowse;
  @BindView(2131297473)
  Toolbar toolbar;
  @BindView(2131296853)
  TextImageView imageViewdown;
  /**
   * Position of this file in the caller's list, 0 when the extra is absent; also read by
   * DeleteResultListener.
   */
  int index;
  @BindView(2131296837)
  TextView ijk_path_name;
  @BindView(2131296829)
  RelativeLayout ijk_back;
  private String fileName;
  private String fileUrl;
  /**
   * filePath is the path sent by camera types 1, 2 and 4 when deleting; namePath is used only by
   * type 3.
   */
  private String filePath;
  private String namePath;
  private LoadingDialog progressDialog;
  /**
   * Main-thread handler, used only to close the progress dialog two seconds after a finished
   * download.
   */
  private Handler handler = new Handler();
  /**
   * Holds at most the one filePath, and stays empty when that path is empty or missing; a type-4
   * delete sends nothing while it is empty.
   */
  private List<String> pathList = new ArrayList<>();

  @Override
  protected void initImmersionBar() {
    super.initImmersionBar(); //沉浸状态栏
    mImmersionBar = ImmersionBar.with(this);
    if (AppConfig.isDarkTheme) {
      mImmersionBar.statusBarDarkFont(false);
    } else {
      mImmersionBar.statusBarDarkFont(true);
    }
    mImmersionBar.fitsSystemWindows(true)
        .statusBarColor(2131099889)
        .init();
  }

  @Override
  protected int getLayoutId() {
    return 2131492910;
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    Intent intent = getIntent();
    if (intent != null) {
      index = intent.getIntExtra("arg_key_file_browse_file_pos", 0);
      fileUrl = intent.getStringExtra("arg_key_file_browse_file_url");
      fileName = intent.getStringExtra("arg_key_file_browse_file_name");
      filePath = intent.getStringExtra("arg_key_file_browse_file_name_path");
      namePath = intent.getStringExtra("StrNamePath");
    }
    ijk_path_name.setText(fileName);
    if (!TextUtils.isEmpty(filePath)) {
      pathList.add(filePath);
    }
    // If a copy with the same name was already downloaded, the download button is recoloured; the
    // download branch checks the same path and refuses a second download.
    if (FileUtils.exists(FileUtils.rootPath + "/Photo/" + fileName)) {
      imageViewdown.setTextColor(getResources().getColor(2131099905));
    }
    // Memory and disk caching are both off, so each opening fetches the image again from fileUrl.
    RequestOptions options = new RequestOptions().
        skipMemoryCache(true).
        diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).
        priority(Priority.HIGH);
    Logger.debug(fileUrl);
    //通过Glide加载网络图片
    Glide.with(mContext).load(fileUrl).apply(options).into(new CustomTarget<Drawable>() {
      @Override
      public void onLoadCleared(Drawable placeholder) {

      }

      @Override
      public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        pbPicBrowse.setVisibility(View.GONE);
        int intrinsicWidth = resource.getIntrinsicWidth();
        int intrinsicHeight = resource.getIntrinsicHeight();
        // Height is scaled so the image fills the screen width at its own aspect ratio,
        // multiplying before dividing to keep integer precision. For example, a 1920x1080 image on
        // a 1080-pixel-wide screen gives 1080 * 1080 / 1920 = 607.
        int realHeight = NetworkUtils.getScreenWidth(DashCamApplication.getAppContext()) * intrinsicHeight / intrinsicWidth;
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.height = realHeight;
        params.width = NetworkUtils.getScreenWidth(DashCamApplication.getAppContext());
        imageView.setImageDrawable(resource);
      }
    });
    // Built once and reused for every download; the user cannot dismiss it, so the download
    // callbacks must close it.
    progressDialog = new LoadingDialog.LoadingDialogBuilder(this)
        .setStyle(0)
        .setCancelable(false)
        .build();
    progressDialog.setCancelListener(new DialogDismissListener(this));
  }

  @OnClick()
  public void onViewClicked(View view) {
    switch (view.getId()) {
      // Delete button (image_del): only the dialog's positive button sends the request, and the
      // negative one just closes the dialog.
      case 2131296851:
        /* 弹窗提示是否删除文件 */

        AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        normalDialog.setMessage(getResources().getString(2131820611));
        normalDialog.setPositiveButton(getResources().getString(2131820606), (dialog, which) -> onDeleteConfirmed(dialog, which));
        normalDialog.setNegativeButton(getResources().getString(2131820605), null);
        normalDialog.create().show();
        break;
      case 2131296852:

        // Download button (image_down): an existing local copy shows a notice instead of being
        // overwritten.
        if (FileUtils.exists(FileUtils.rootPath + "/Photo/" + fileName)) {
          ToastUtils.show(getResources().getString(2131820617));
        } else {
          progressDialog.updateProgress(0, 2131820954, true);
          FileDownloader.download(fileUrl, FileUtils.rootPath + "/Photo/", fileName, new DownloadCallback() {
            @Override
            public void onSuccess(File file) {
              // The decoded bitmap is added to the system image store, and a media-scan broadcast
              // is sent for the saved file, so gallery apps can list it.
              MediaStore.Images.Media.insertImage(getContentResolver(), BitmapFactory.decodeFile(file.getAbsolutePath()), file.getName(), null);
              Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
              Uri uri = Uri.fromFile(file);
              intent.setData(uri);
              sendBroadcast(intent);
              progressDialog.updateProgress(100, 2131820614, true);
              // The 100% state and its message stay visible for 2000 ms before the dialog closes.
              handler.postDelayed(() -> dismissProgress(), 2000);
            }

            @Override
            public void onError(Throwable throwable) {
              // On failure the dialog closes and no message is shown.
              progressDialog.dismiss();
            }

            @Override
            public void onProgress(int progress, long networkSpeed, long interval) {
              progressDialog.updateProgress(progress, 2131820544, true);
            }

            private void dismissProgress() {
              progressDialog.dismiss();
            }
          });
        }

        break;
      // Back (ijk_back) closes the screen without setting a result.
      case 2131296829:
        finish();
        break;
    }
  }

  /**
   * Runs from the confirm button. Each camera type uses its own request, and a cameraType outside
   * 1 to 4 sends nothing. All the success handlers below act the same, and so do all the failure
   * handlers.
   */
  private void onDeleteConfirmed(DialogInterface dialog, int which) {
    switch (AppConfig.cameraType) {
      case 1:
        // Type 1 deletes by filePath over a plain-text HTTP service; the reply body is not
        // inspected, so any successful reply counts as deleted.
        RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/hisnet/", CamApi.class)
            .deleteFile(filePath)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(s -> onDeleteSuccess(s), t -> onDeleteFailure(t));
        break;
      case 2:
        // Type 2 sends command 4003 with filePath to an XML service, and any parsed reply counts
        // as success.
        RetrofitHelper.createXmlServiceWithClient("http://192.168.1.254", CamApi.class)
            .sendCommand(1, 4003, filePath)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(bean -> {
                      onDeleteSuccessBean(bean);
                    }
                , t -> onDeleteFailureBean(t));
        break;
      case 3:
        // Both branches send the same request; only the result handlers differ.
        if ("1855_Dynamic".equals(AppConfig.model)
            || "1856_Dynamic".equals(AppConfig.model)
            || "M301_R_Dynamic".equals(AppConfig.model)
            || "T550_Dynamic".equals(AppConfig.model)) {
          RetrofitHelper.createScalarsService("http://203.0.113.1/cgi-bin/", CamApi.class)
              .fileAction("del", namePath)
              .compose(RxSchedulers.applySchedulers())
              .subscribe(responseBody -> onDeleteSuccessSecond(responseBody), t -> onDeleteFailureSecond(t));
        } else {
          RetrofitHelper.createScalarsService("http://203.0.113.1/cgi-bin/", CamApi.class)
              .fileAction("del", namePath)
              .compose(RxSchedulers.applySchedulers())
              .subscribe(s -> onDeleteSuccessThird(s), t -> onDeleteFailureThird(t));
        }
        break;
      case 4:
        // Type 4 goes through DeviceManager, and only there is a result code checked:
        // DeleteResultListener treats only 1 as success.
        if (pathList.size() > 0) {
          DeviceManager.getInstance().deleteFiles(pathList, new DeleteResultListener(this));
        }
        break;

    }
  }

  /**
   * The position from initView goes back under "index" with result code -8, then the screen
   * closes; the reply string is ignored.
   */
  private void onDeleteSuccess(String s) {
    ToastUtils.show(getResources().getString(2131820608));
    Intent intent = new Intent();
    intent.putExtra("index", index);
    setResult(-8, intent);
    finish();
  }

  /**
   * Logs and shows the failure message, and the screen stays open so the user can confirm again.
   */
  private void onDeleteFailure(Throwable t) {
    Logger.error(String.valueOf(t));
    ToastUtils.show(getResources().getString(2131820609));
  }

  /**
   * Same outcome as onDeleteSuccess for the type-2 XML reply; the bean's content is not read.
   */
  private void onDeleteSuccessBean(CamListCmdBean CamListCmdBean) {
    ToastUtils.show(getResources().getString(2131820608));
    Intent intent = new Intent();
    intent.putExtra("index", index);
    setResult(-8, intent);
    finish();
  }

  private void onDeleteFailureBean(Throwable t) {
    Logger.error(String.valueOf(t));
    ToastUtils.show(getResources().getString(2131820609));
  }

  private void onDeleteSuccessSecond(String s) {
    ToastUtils.show(getResources().getString(2131820608));
    Intent intent = new Intent();
    intent.putExtra("index", index);
    setResult(-8, intent);
    finish();
  }

  private void onDeleteFailureSecond(Throwable t) {
    Logger.error(String.valueOf(t));
    ToastUtils.show(getResources().getString(2131820609));
  }

  private void onDeleteSuccessThird(String s) {
    ToastUtils.show(getResources().getString(2131820608));
    Intent intent = new Intent();
    intent.putExtra("index", index);
    setResult(-8, intent);
    finish();
  }

  private void onDeleteFailureThird(Throwable t) {
    Logger.error(String.valueOf(t));
    ToastUtils.show(getResources().getString(2131820609));
  }
}
