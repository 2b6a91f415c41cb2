/*
 * Full-screen pager over the app-wide list of local images, opened at the file the caller chose.
 * The start page is found by matching the selected album entry's path against the local image
 * list. After that, onPageSelected keeps currentPosition, currentFilePath and the title in step
 * with the page shown. The bottom actions close the screen, delete the current image after
 * confirmation and announce it on RxBus, or open EditImageActivity on it.
 */
package cn.com.jalnenor.azdome.ui.activity.album;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.jalnenor.lddialog.LDAlertDialog;
import cn.com.jalnenor.lddialog.LDDialog;
import cn.com.library.base.activity.BaseCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

import rxbus.RxBus;

import utils.FileUtils;
import utils.Logger;

import adapter.ImagePagerAdapter;

public class LocalImageBrowseActivity extends BaseCompatActivity {
    @BindView(R.id.mViewPager)
    BanViewPager mViewPager;
    @BindView(R.id.mLocalName)
    TextView mLocalName;
    /**
     * Index into DashCamApplication.albumFiles passed by the caller, not an index into
     * localImageFiles.
     */
    private int selectedPosition;
    /**
     * Page index into DashCamApplication.localImageFiles; it stays 0 when no path matches.
     */
    private int currentPosition;
    private String currentFilePath;
    private String folderName;

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.black_alpha_50)
                .init();
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            selectedPosition = extras.getInt("arg_key_file_browse_sele");
            currentFilePath = extras.getString("arg_key_file_browse_local");
            folderName = extras.getString("arg_key_file_browse_name");
        }
        Logger.debug(currentFilePath);
        // Looks for the local image whose path equals the selected album entry's path, and the
        // last match wins. If selectedPosition is outside albumFiles, nothing matches. Example: if
        // albumFiles[2] has the path of localImageFiles[5], currentPosition becomes 5.
        for (int i = 0; i < DashCamApplication.localImageFiles.size(); i++) {
            int fileType = selectedPosition;
            if (fileType < DashCamApplication.albumFiles.size()) {
                if (DashCamApplication.localImageFiles.get(i).getFilePath().equals(DashCamApplication.albumFiles.get(fileType).getPath())) {
                    currentPosition = i;
                }
            }
        }
        setupViewPager();
    }
    private void setupViewPager() {
        ImagePagerAdapter adapter = new ImagePagerAdapter(this, DashCamApplication.localImageFiles);
        mViewPager.setAdapter(adapter);
        // Jumps straight to the matched page without a scroll animation.
        mViewPager.setCurrentItem(currentPosition, false);
        if (folderName != null) {
            // The first title is the folder name passed in; after a page change it becomes the
            // file name.
            mLocalName.setText(folderName);
        }
        mViewPager.setNoScroll(false);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // Keeps the index used by edit and delete in step with the visible page.
                    currentPosition = position;
                    currentFilePath = DashCamApplication.localImageFiles.get(position).getFilePath();
                    mLocalName.setText(DashCamApplication.localImageFiles.get(position).getFileName());
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        });


    }

    @OnClick({R.id.lienDelete, R.id.lienBack, R.id.lienEdit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lienBack:
                finish();
                break;
            case R.id.lienDelete:
                new LDDialog.Builder(LocalImageBrowseActivity.this)
                        .setMessage(getResources().getString(R.string.tip_delete_file))
                        .setPositiveButton(getResources().getString(R.string.btn_ok), v -> deleteCurrentImage(v))
                        .setNegativeButton(getResources().getString(R.string.btn_cancel), v -> v.dismiss())
                        .show();
                break;
            case R.id.lienEdit:
                Bundle bundle = new Bundle();
                // Passes the current page's path under the key EditImageActivity reads.
                bundle.putString("arg_key_image_browse_url", DashCamApplication.localImageFiles.get(currentPosition).getFilePath());
                startActivity(EditImageActivity.class, bundle);
                break;
        }
    }

    /**
     * Deletes the file at the current page, posts code 10008 with value 6666 on RxBus, then
     * finishes with a slide animation. localImageFiles itself is not changed here.
     */
    private void deleteCurrentImage(LDAlertDialog v) {
        FileUtils.deleteFile(this,
                FileUtils.getFile(DashCamApplication.localImageFiles.get(currentPosition).getFilePath()));
        RxBus.getDefault().post(10008, 6666);
        finish();
        overridePendingTransition(R.anim.fragment_slide_left_enter_pop, R.anim.fragment_slide_right_exit_pop);
        v.dismiss();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_file_browse;
    }
}
