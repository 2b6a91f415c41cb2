/*
 * Shows the camera's media in tabs and switches between a browse mode and a selection mode.
 * initViews asks the presenter for tab titles, and onMessage turns them into tab entities and
 * pages. The selectMode flag is shared by the select button, page changes, back handling and the
 * RxBus code 10004 handler, and each of these switches the header views and posts 0 or 1 on RxBus
 * code 10007. Leaving browse mode sends a command through the presenter, and onModeSwitched or a
 * socket event then opens another activity chosen by the stored "Domestic" setting and finishes
 * this one.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import contract.CameraPhotosPresenter;
import app.callback.CommandCallback;
import app.download.DialogHelper;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveNovaActivity;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.tabs.DashCameraFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.tabs.DashEmerFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.tabs.DashVideoFragment;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.library.base.activity.BaseMVPCompatActivity;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;

import rxbus.RxBus;
import rxbus.RxSubscribe;

import utils.SettingsStore;
import utils.ToastUtils;

import connection.ConnectionManager;

import utils.JsonUtils;

import config.AppConfig;

import utils.Logger;

import adapter.TabPagerAdapter;

import mvp.Presenter;

import presenter.CameraPhotosPresenterImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CameraPhotosActivity extends BaseMVPCompatActivity<CameraPhotosPresenter> implements CommandCallback {
    @BindView(R.id.tl_tabs)
    CommonTabLayout tlTabs;
    @BindView(R.id.vp_fragment)
    BanViewPager vpFragment;
    @BindView(R.id.img_back)
    RelativeLayout img_back;
    @BindView(R.id.txt_select)
    TextView txt_select;
    @BindView(R.id.line_display)
    LinearLayout line_display;
    @BindView(R.id.text_digital)
    TextView text_digital;
    @BindView(R.id.re_select)
    RelativeLayout re_select;
    @BindView(R.id.base_text)
    TextView base_text;
    /**
     * Page fragments, filled by onMessage in tab order. The list is created in initViews before
     * loadTabs runs, so it exists when the titles arrive.
     */
    private List<Fragment> fragments;
    /**
     * True while browsing; false while the selection header (cancel text, line_display) is shown.
     * Every path back to browsing sets it to true and posts 10007 with 0.
     */
    private boolean selectMode=true;
    private boolean firstLoad=true;
    private SettingsStore settings;
    /**
     * Handler on its own HandlerThread, created in initData; onDestroy quits its looper, so
     * initData must run before onDestroy.
     */
    private Handler handler;
    /**
     * Entries are only appended, so each onMessage call adds to the tabs already held.
     */
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_photos;
    }

    @Override
    public void onModeSwitched() {
        ConnectionManager.hideLoading();
        Intent intent =new Intent();
        intent.putExtra("arg_key_file_browse_url", AppConfig.CamUrls.browseUrl);
        int ai = settings.getInt("Domestic", 0);
        switch (ai) {
            case 1:
            case 2:
                openActivityWithIntent(LiveNovaActivity.class, intent);
                break;
            case 3:
                openActivityWithIntent(NovaVideoActivity.class, intent);
                break;
            default:
                openActivityWithIntent(NovaVideoActivity.class, intent);
                break;
        }
        finish();
    }

    @Override
    public void initData() {
        super.initData();
        // Registers the @RxSubscribe methods below; onDestroy unregisters them.
        RxBus.getDefault().register(this);
        HandlerThread thread = new HandlerThread("Thread for Setting CGI");
        thread.start();
        this.handler = new Handler(thread.getLooper());
        // Must be set before onModeSwitched or a dialog callback reads "Domestic" from it.
        settings = new SettingsStore(this, true);
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar = ImmersionBar.with(this);
        // Light font on the dark theme, dark font otherwise.
        if (AppConfig.isDarkTheme) {
            mImmersionBar.statusBarDarkFont(false);
        } else {
            mImmersionBar.statusBarDarkFont(true);
        }
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.colorAccent).init();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        fragments = new ArrayList<>();
        mPresenter.loadTabs();
    }

    /**
     * In browse mode, sends (1, 3001, 1) through the presenter and shows a reconnecting dialog;
     * the screen is left later, in onModeSwitched. In selection mode, it restores the browse
     * header and tabs, re-enables paging and posts 10007 with 0 instead of leaving.
     */
    public void  handleBack(){
        if (AppConfig.isDarkTheme) {
            if(selectMode){
                mPresenter.sendCommand(1,3001,1);
                ConnectionManager.showLoading(this,getResources().getString(R.string.reconnecting),true);
            }else{
                txt_select.setText(getResources().getString(R.string.cam_select));
                tlTabs.setVisibility(View.VISIBLE);
                img_back.setVisibility(View.VISIBLE);
                base_text.setVisibility(View.VISIBLE);
                line_display.setVisibility(View.GONE);
                vpFragment.setNoScroll(false);
                RxBus.getDefault().post(10007, 0);
                selectMode=true;
            }
        }else{
            if(selectMode){
                mPresenter.sendCommand(1,3001,1);
                ConnectionManager.showLoading(this,getResources().getString(R.string.reconnecting),true);
            }else{
                txt_select.setText(getResources().getString(R.string.cam_select));
                tlTabs.setVisibility(View.VISIBLE);
                img_back.setVisibility(View.VISIBLE);
                base_text.setVisibility(View.VISIBLE);
                line_display.setVisibility(View.GONE);
                vpFragment.setNoScroll(false);
                RxBus.getDefault().post(10007, 0);
                selectMode=true;
            }
        }
    }

    @Override
    public void onMessage(String[] tabs) {
        Logger.debug(Arrays.toString(tabs));
        // The index picks the page: 0 camera, 1 video, 2 emergency. Titles past the third still
        // get a tab but no page, so four titles give four tabs and three pages.
        for (int i=0;i<tabs.length;i++)
        {
            String s = tabs[i];
            tabEntities.add(new TabEntity(s));
            switch (i){
                case 0:
                    fragments.add(DashCameraFragment.newInstance());
                    break;
                case 1:
                    fragments.add(DashVideoFragment.newInstance());
                    break;
                case 2:
                    fragments.add(DashEmerFragment.newInstance());
                    break;
                default:
                    break;
            }
        }
        tlTabs.setTabData(tabEntities);
        vpFragment.setAdapter(new TabPagerAdapter(getSupportFragmentManager(),fragments));
        // With a limit of 2 and three pages, every page stays alive whichever one is shown.
        vpFragment.setOffscreenPageLimit(2);
        vpFragment.setCurrentItem(0);
        vpFragment.setNoScroll(false);
        tlTabs.setVerticalScrollbarPosition(0);
        tlTabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
            }

            @Override
            public void onTabSelect(int position) {
                // Tab clicks move the pager; onPageSelected then keeps the tab bar in step.
                vpFragment.setCurrentItem(position);
            }
        });
        vpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Any page change ends selection mode: it restores the header, re-enables swiping
                // and posts 10007 with 0.
                tlTabs.setCurrentTab(position);
                txt_select.setText(getResources().getString(R.string.cam_select));
                img_back.setVisibility(View.VISIBLE);
                base_text.setVisibility(View.VISIBLE);
                line_display.setVisibility(View.GONE);
                vpFragment.setNoScroll(false);
                RxBus.getDefault().post(10007, 0);
                selectMode=true;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public Presenter createPresenter() {
        return CameraPhotosPresenterImpl.newInstance();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        // Stops the settings thread once messages already due have run.
        handler.getLooper().quitSafely();
    }

    /**
     * Text-only tab; 0 is returned for both icon resources.
     */
    public class TabEntity implements CustomTabEntity {
        public String title;

        TabEntity(String title) {
            this.title = title;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return 0;
        }

        @Override
        public int getTabUnselectedIcon() {
            return 0;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            handleBack();
            // Back is handled by handleBack, and super is not called, so the default back action
            // does not run.
            return false;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

    @OnClick({R.id.img_back, R.id.re_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                handleBack();
                break;
            case R.id.re_select:
                // In browse mode, shows the selection header, locks swiping and posts 10007 with
                // 1; otherwise it restores browsing and posts 0.
                if(selectMode){
                    ToastUtils.show(getResources().getString(R.string.choose_one));
                    txt_select.setText(getResources().getString(R.string.cancel));
                    img_back.setVisibility(View.INVISIBLE);
                    base_text.setVisibility(View.GONE);
                    line_display.setVisibility(View.VISIBLE);
                    vpFragment.setNoScroll(true);
                    selectMode = !selectMode;
                    RxBus.getDefault().post(10007, 1);
                }else{
                    txt_select.setText(getResources().getString(R.string.cam_select));
                    img_back.setVisibility(View.VISIBLE);
                    base_text.setVisibility(View.VISIBLE);
                    line_display.setVisibility(View.GONE);
                    vpFragment.setNoScroll(false);
                    selectMode=true;
                    RxBus.getDefault().post(10007, 0);
                }
                break;
        }
    }

    @RxSubscribe(code = 10004)
    public void rxBusEvent(Integer integer) {
        if (integer == 996) {
            txt_select.setText(getResources().getString(R.string.cam_select));
            tlTabs.setVisibility(View.VISIBLE);
            img_back.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            line_display.setVisibility(View.GONE);
            vpFragment.setNoScroll(false);
            RxBus.getDefault().post(10007, 0);
            selectMode=true;
        } else if (integer == 20001) {
            if(!selectMode){
                ToastUtils.show(getResources().getString(R.string.choose_one));
            }else{
                // selectMode is true here, so toggleSelectMode takes its enter-selection branch.
                toggleSelectMode();
            }
        } else {
            text_digital.setText(integer.toString());
        }
    }

    /**
     * Runs the same steps as the re_select click: it flips between the two header states and posts
     * 10007 with 1 on entering selection or 0 on leaving.
     */
    private void toggleSelectMode() {
        if(selectMode){
            ToastUtils.show(getResources().getString(R.string.choose_one));
            txt_select.setText(getResources().getString(R.string.cancel));
            img_back.setVisibility(View.INVISIBLE);
            base_text.setVisibility(View.GONE);
            line_display.setVisibility(View.VISIBLE);
            vpFragment.setNoScroll(true);
            selectMode = !selectMode;
            RxBus.getDefault().post(10007, 1);
        }else{
            txt_select.setText(getResources().getString(R.string.cam_select));
            img_back.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            line_display.setVisibility(View.GONE);
            vpFragment.setNoScroll(false);
            selectMode=true;
            RxBus.getDefault().post(10007, 0);
        }
    }

    @RxSubscribe(code = 9002)
    public void rxSocketBusEvent(String json) {
        // Only cmd "3020" is acted on. Status 1 shows the video-tips dialog, and status 8 shows
        // the photo-tips dialog; other statuses do nothing.
        CamListCmdBean camListCmdBean = JsonUtils.fromJson(json, CamListCmdBean.class);
        if ("3020".equals(camListCmdBean.getCmd())) {
            if (camListCmdBean.getStatus() == 1) {
                // Builds the dialog on the UI thread, whatever thread delivered the event.
                runOnUiThread(()->{
                    DialogHelper dialogHelper = DialogHelper.create(this);
                    // On confirm, it navigates exactly as onModeSwitched does.
                    dialogHelper.show(dialogHelper, false, R.string.cam_mode,R.string.cam_video_tips,()->{
                        Intent intent =new Intent();
                        intent.putExtra("arg_key_file_browse_url", AppConfig.CamUrls.browseUrl);
                        int ai = settings.getInt("Domestic", 0);
                        switch (ai) {
                            case 1:
                            case 2:
                                openActivityWithIntent(LiveNovaActivity.class, intent);
                                break;
                            case 3:
                                openActivityWithIntent(NovaVideoActivity.class, intent);
                                break;
                            default:
                                openActivityWithIntent(NovaVideoActivity.class, intent);
                                break;
                        }
                        finish();
                    });
                });

            }else if (camListCmdBean.getStatus() == 8) {
                runOnUiThread(()->{
                    DialogHelper dialogHelper = DialogHelper.create(this);
                    dialogHelper.show(dialogHelper, false, R.string.cam_mode,R.string.cam_photo_tips,()->{
                        // 1 or 2 opens DomesticMainActivity and 3 opens MainActivity; other values
                        // open nothing, but finish() still runs.
                        int ai = settings.getInt("Domestic", 0);
                        switch (ai) {
                            case 1:
                            case 2:
                                openActivity(DomesticMainActivity.class);
                                break;
                            case 3:
                                openActivity(MainActivity.class);
                                break;
                        }
                        finish();
                    });
                });

            }
        }
    }

    @Override
    public void hideLoading() {
        ConnectionManager.hideLoading();
    }

}
