/*
 * Pages through the photos in DashCamApplication.photoFileList with a BanViewPager and shows a
 * "position / total" hint. It offers download and delete for the photo at currentIndex. Download
 * hands the photo's URL and file name to a FileDownloadFragment dialog and shows a toast when it
 * finishes or fails. Delete asks for confirmation, then sends command 4003 with the file path to
 * the camera through an RxJava Retrofit XML service. On success it returns the deleted index with
 * result code -8 and closes, and any pending request is disposed in onDestroy.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.tabs;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.library.base.activity.BaseCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

import app.download.FileDownloadFragment;
import app.network.RetrofitHelper;
import app.network.RxSchedulers;

import utils.Logger;
import utils.ToastUtils;

import adapter.ImagePagerAdapter;

import io.reactivex.disposables.Disposable;

import api.CamApi;

/**
 * description: nova移动文件--图片浏览
 */
public class CameraImageBrowseActivity extends BaseCompatActivity{

    @BindView(R.id.viewPager)
    BanViewPager mViewPager;
    @BindView(R.id.hint)
    TextView mHint;
    @BindView(R.id.tv_down)
    TextView mDown;
    @BindView(R.id.tv_del)
    TextView mDel;
    
    /**
     * Follows the selected page, so download and delete always act on the photo being shown.
     */
    private int currentIndex;
    private ImagePagerAdapter pagerAdapter;
    /**
     * Only the latest delete request is kept, and that is the one disposed in onDestroy.
     */
    private Disposable deleteDisposable;

    
    @Override
    protected int getLayoutId() {
        return 2131492913;
    }
    
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(2131099867)
                .init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // The start position defaults to 0. It indexes DashCamApplication.photoFileList, the
            // shared list that the adapter, the hint, download and delete all read.
            currentIndex = intent.getIntExtra("arg_key_file_browse_file_pos", 0);
        }
        // setNoScroll(true) is set on the pager before the adapter is attached.
        mViewPager.setNoScroll(true);
        setupViewPager();
    }


    /**
     * 设置viewpager适配器
     */
    private void setupViewPager() {
        pagerAdapter = new ImagePagerAdapter(this,DashCamApplication.photoFileList);
        mViewPager.setAdapter(pagerAdapter);
        // Passing false jumps straight to the start photo without animating through the earlier
        // pages.
        mViewPager.setCurrentItem(currentIndex, false);
        // The hint is 1-based: with currentIndex 0 and five photos it reads "1 / 5".
        mHint.setText(String.valueOf(currentIndex + 1 + " / " + DashCamApplication.photoFileList.size()));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The hint is refreshed here, because this listener is the only place that updates
                // currentIndex after start-up.
                currentIndex = position;
                mHint.setText(String.valueOf(currentIndex + 1 + " / " + DashCamApplication.photoFileList.size()));
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen with its own enter and exit animations and returns false, instead
        // of passing the key to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(2130771980, 2130771981);
            return false;
        } else
            return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.tv_del, R.id.tv_down})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_down:
                // A new dialog is created for each click and given the current photo's URL and
                // file name, filed under "Photo".
                FileDownloadFragment fileDownloadFragment = new FileDownloadFragment();
                fileDownloadFragment.setParams(DashCamApplication.photoFileList.get(currentIndex).getUrl(),
                        DashCamApplication.photoFileList.get(currentIndex).getFileName(), "Photo");
                fileDownloadFragment.setCallback(new FileDownloadFragment.FileDownloadCallback() {
                    @Override
                    public void onFinished() {
                        ToastUtils.show(DashCamApplication.getInstance().getResources().getString(2131821515));
                    }

                    @Override
                    public void onFailed() {
                        ToastUtils.show(DashCamApplication.getInstance().getResources().getString(2131820689));
                    }
                });
                fileDownloadFragment.show(getSupportFragmentManager(), "android");
                break;
            case R.id.tv_del:
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                builder.setMessage(getResources().getString(2131820611));
                // Only the positive button runs the delete; the negative button has no listener
                // and just closes the dialog.
                builder.setPositiveButton(getResources().getString(2131820642), (dialogInterface, i) -> {
                   deleteFile(dialogInterface,i);
                });
                builder.setNegativeButton(getResources().getString(2131820605), null);
                builder.create().show();
                break;
        }
    }


    /**
     * 删除文件
     * @param dialog
     * @param which
     */
    private void deleteFile(DialogInterface dialog, int which) {
        // The path is read from the shared list at click time. The compose step applies the
        // project's scheduler setup before the success and error callbacks run.
        deleteDisposable = RetrofitHelper.createXmlServiceWithClient("http://192.168.1.254",CamApi.class)
                .sendCommand(1, 4003,DashCamApplication.photoFileList.get(currentIndex).getFilePath())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onDeleteSuccess,this::onDeleteError);
    }

    @Override
    protected void onDestroy() {
        // Disposing stops a late reply from calling setResult and finish on an activity that is
        // already being destroyed.
        if (deleteDisposable != null) {
            deleteDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * @param bean 删除成功
     */
    private void onDeleteSuccess(CamListCmdBean bean) {
        ToastUtils.show(getResources().getString(2131820608));
        Intent intent = new Intent();
        // The caller gets the deleted position under "index" with result code -8, so it can drop
        // that entry from its own copy of the list.
        intent.putExtra("index",currentIndex);
        setResult(-8,intent);
        finish();
    }

    /**
     * @param throwable 删除失败
     */
    private void onDeleteError(Throwable throwable) {
        // On failure the screen stays open on the same photo, so the user can try again.
        Logger.debug(String.valueOf(throwable));
        ToastUtils.show(getResources().getString(2131820609));
    }
}
