/*
 * Shows photos from the shared FileHolder.files list in a full-screen pager, starting at the index
 * passed in the intent, with an "n / total" counter above it. The user can download the photo on
 * screen through FileDownloadFragment, or delete it on the camera with an HTTP request after
 * confirming. The position field is the shared state: the intent sets it, page selections update
 * it, and delete, download and the returned result all read it. After a successful delete the
 * activity returns result code -8 with that index and finishes.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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

import api.CamApi;
import browse.ImagePagerAdapter;
import data.FileHolder;
import app.download.FileDownloadFragment;
import app.network.RetrofitHelper;
import app.network.RxSchedulers;
import utils.FileUtils;
import utils.Logger;
import utils.ToastUtils;

public class HiCameraImageBrowseActivity extends BaseCompatActivity {
    @BindView(2131297637)
    BanViewPager mViewPager;

    @BindView(2131296854)
    TextView mHint;

    @BindView(2131296852)
    TextView mDown;

    @BindView(2131296851)
    TextView mDel;


    private ImagePagerAdapter adapter;
    /**
     * Index into FileHolder.files of the photo on screen, so delete and download always act on the
     * page currently shown.
     */
    private int position;

    /**
     * Success callback of the request sent by deleteFile; it reads position when the response
     * arrives, not when the request was sent.
     */
    private void onDownloadSuccess(String v) {
        ToastUtils.show(getResources().getString(R.string.file_delete_success));
        // Tell the caller which file was removed from the list
        Intent intent = new Intent();
        intent.putExtra("index", position);
        // Callers must check for result code -8 to know that the extra holds a removed index.
        setResult(-8, intent);
        finish();
    }

    /**
     * Error callback for the same request: it logs the throwable and shows a toast, and the
     * activity stays open on the same photo.
     */
    private void onDownloadError(Throwable th) {
        Logger.debug(String.valueOf(th));
        ToastUtils.show(getResources().getString(R.string.download_fail));
    }

    /**
     * Its signature matches DialogInterface.OnClickListener so it can be the dialog's positive
     * button; dialog and which are ignored. It sends the current file's getStrNamePath value to
     * the camera's delete endpoint and hands the outcome to onDownloadSuccess or onDownloadError.
     */
    private void deleteFile(DialogInterface dialog, int which) {
        RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/hisnet/", CamApi.class)
                .deleteFile(FileHolder.files.get(position).getStrNamePath())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onDownloadSuccess, this::onDownloadError);
    }

    /**
     * The adapter and FileHolder.files are the same list, so the counter's total and the pages
     * stay consistent only while the list is not changed during browsing.
     */
    private void setupViewPager() {

        adapter = new ImagePagerAdapter(this, FileHolder.files);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(position, false);
        // Java evaluates this left to right, so position + 1 is added as numbers before the text
        // is joined: position 2 in a list of 5 gives "3 / 5".
        mHint.setText(String.valueOf(position + 1 + " / " + FileHolder.files.size()));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The listener's parameter hides the field, so the field has to be written through
                // the qualified this.
                HiCameraImageBrowseActivity.this.position = position;
                mHint.setText(String.valueOf(HiCameraImageBrowseActivity.this.position + 1 + " / " + FileHolder.files.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_browse_image_domestic;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.black_60)
                .init();
    }

    /**
     * The extra, or 0 when the extra is missing, must be a valid index, because
     * FileHolder.files.get is called with it right away.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            position = intent.getIntExtra("arg_key_file_browse_file_pos", 0);
        }
        mViewPager.setNoScroll(true);
        Logger.debug(FileHolder.files.get(position).getStrUrlPath());
        // Must run after position is read, so that the pager opens on the requested photo and the
        // counter starts from it.
        setupViewPager();

        // Hide the download button when the photo is already stored locally
        mDown.setVisibility(FileUtils.exists("/storage/emulated/0/Android/data/cn.com.jalnenor.new.trapo/files/Download/Lingdu/Photo/" + FileHolder.files.get(position).getStrFileName()) ? View.GONE : View.VISIBLE);
    }

    /**
     * Back is handled here rather than by the superclass: the activity finishes with a fade
     * animation pair, and returning false skips super.onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(R.anim.anim_alpha_fade_out, R.anim.anim_alpha_fade_in);
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Delete opens a confirmation dialog whose cancel button does nothing. Download passes the
     * current photo's URL and file name to the fragment with "Photo" as the third argument. The
     * download callbacks take strings from the application instance, so they do not depend on this
     * activity still being alive.
     */
    @OnClick({2131296851, 2131296852})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.del:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getResources().getString(R.string.confirmDel));
                builder.setPositiveButton(getResources().getString(R.string.tip_ok), this::deleteFile);
                builder.setNegativeButton(getResources().getString(R.string.cancel), null);
                builder.create().show();
                break;
            case R.id.down:
                FileDownloadFragment dialogFragment = new FileDownloadFragment();
                dialogFragment.setParams(FileHolder.files.get(position).getStrUrlPath(), FileHolder.files.get(position).getStrFileName(), "Photo");
                dialogFragment.setCallback(new FileDownloadFragment.FileDownloadCallback() {
                    @Override
                    public void onFinished() {
                        ToastUtils.show(DashCamApplication.getInstance().getResources().getString(R.string.dl_success));
                    }

                    @Override
                    public void onFailed() {
                        ToastUtils.show(DashCamApplication.getInstance().getResources().getString(R.string.dl_error));
                    }
                });
                dialogFragment.show(getSupportFragmentManager(), "android");
                break;
        }
    }
}
