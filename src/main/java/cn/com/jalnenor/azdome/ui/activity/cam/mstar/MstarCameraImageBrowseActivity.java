/*
 * Pages through the camera photos held in the shared static PhotoPresenter.devices list, starting
 * at the position given in the intent. The position field follows the selected page and drives the
 * "n / total" hint, the download and the delete. Download opens a FileDownloadFragment for the
 * current photo's URL. Delete asks for confirmation, then sends a "del" file action to the
 * camera's CGI endpoint through Retrofit. On success it returns the deleted position with result
 * code -8 and closes; on failure it shows a toast and stays open.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.mstar;

import app.camera.files.PhotoPresenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.library.base.activity.BaseCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

import app.network.RetrofitHelper;
import app.network.RxSchedulers;

import utils.Logger;
import utils.ToastUtils;

import gallery.ImageBrowseAdapter;

import app.download.FileDownloadFragment;

import api.CamApi;

public class MstarCameraImageBrowseActivity extends BaseCompatActivity {

    @BindView(R.id.mViewPager)
    BanViewPager mViewPager;
    @BindView(R.id.mHint)
    TextView mHint;
    @BindView(R.id.mDown)
    TextView mDown;
    @BindView(R.id.mDel)
    TextView mDel;
    /**
     * Index into PhotoPresenter.devices; it must stay within that list's size for the log line,
     * download and delete to work.
     */
    private int position;//当前显示页面
    private ImageBrowseAdapter imageAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mstar_camera_image_browse;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.black)
                .init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = this.getIntent();
        if (intent != null) {
            // Falls back to the first photo when the extra is absent.
            position = intent.getIntExtra("arg_key_file_browse_file_pos", 0);
        }
        mViewPager.setNoScroll(true);
        // Reading devices at position needs the shared list to be filled before this screen opens,
        // or get throws.
        Log.e("photo",PhotoPresenter.devices.get(position).getStrUrlPath());
        setupViewPager();
    }

    /**
     * 设置ViewPager数据
     */
    private void setupViewPager() {
        imageAdapter = new ImageBrowseAdapter(this, PhotoPresenter.devices);
        mViewPager.setAdapter(imageAdapter);
        // Passing false jumps straight to the starting page without the scroll animation.
        mViewPager.setCurrentItem(position, false);
        // The hint is one-based: position 0 in a list of 5 reads "1 / 5".
        mHint.setText(String.valueOf((position + 1) + " / " + PhotoPresenter.devices.size()));

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The callback parameter shadows the field, so the field is set through the outer
                // instance.
                MstarCameraImageBrowseActivity.this.position = position;
                mHint.setText(String.valueOf((MstarCameraImageBrowseActivity.this.position + 1) + " / " + PhotoPresenter.devices.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            // Called right after finish so the fade animations replace the default exit
            // transition.
            overridePendingTransition(R.anim.anim_alpha_enter, R.anim.anim_alpha_exit);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.mDown, R.id.mDel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mDown:
                FileDownloadFragment downloadFragment = new FileDownloadFragment();
                // The download uses the photo's URL path and file name; "Photo" is the third
                // parameter.
                downloadFragment.setParams(PhotoPresenter.devices.get(position).getStrUrlPath(), PhotoPresenter.devices.get(position).getStrFileName(), "Photo");
                downloadFragment.setCallback(new FileDownloadFragment.FileDownloadCallback() {
                    @Override
                    public void onFinished() {
                        ToastUtils.show(DashCamApplication.getAppContext().getResources().getString(R.string.downloaded_to_phone));
                    }

                    @Override
                    public void onFailed() {
                        ToastUtils.show(DashCamApplication.getAppContext().getResources().getString(R.string.toast_image_download_failed));
                    }
                });
                downloadFragment.show(getSupportFragmentManager(), "android");
                break;
            case R.id.mDel:
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setMessage(getResources().getString(R.string.tips_file_delete));
                // Only the positive button deletes; the negative button has no listener and just
                // closes the dialog.
                dialog.setPositiveButton(getResources().getString(R.string.text_action_sure), (dialog1, which) -> deleteCurrentFile(dialog1, which));
                dialog.setNegativeButton(getResources().getString(R.string.text_cancel), null);
                AlertDialog alertDialog = dialog.create();
                alertDialog.show();
                break;
        }
    }

    private void deleteCurrentFile(DialogInterface dialog, int which) {
        // A scalars service gives the response body as a plain String, which is what
        // onDeleteSuccess receives.
        CamApi camApi = RetrofitHelper.createScalarsService("http://203.0.113.1/cgi-bin/", CamApi.class);
        // Delete sends the name path, while download uses the URL path.
        camApi.fileAction("del", PhotoPresenter.devices.get(position).getStrNamePath())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onDeleteSuccess, this::onDeleteError);
    }

    /**
     * The result carries the deleted position under "index" with result code -8, then the screen
     * closes.
     */
    private void onDeleteSuccess(String result) {
        ToastUtils.show(getResources().getString(R.string.delete_scuess));
        Intent intent = new Intent();
        intent.putExtra("index",position);
        setResult(-8,intent);
        finish();
    }

    /**
     * On failure the error is logged, a toast is shown and the screen stays on the same photo.
     */
    private void onDeleteError(Throwable throwable) {
        Logger.error(String.valueOf(throwable));
        ToastUtils.show(getResources().getString(R.string.delete_fail));
    }
}
