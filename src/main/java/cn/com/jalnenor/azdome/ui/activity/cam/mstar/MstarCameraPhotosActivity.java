/*
 * Shows the camera's stored files as up to three swipeable tabs, and handles a selection mode and
 * leaving playback. initView asks the presenter for tab titles. The presenter answers through
 * onNotify, which builds one tab and one fragment per storage name and makes the tab bar and the
 * pager follow each other. isSelectMode is shared by the click handler, the bus subscriber, page
 * changes and exitPlayback. Each change of that mode is posted on bus code 10007 with 1 or 0. For
 * three models, a heartbeat request runs every five seconds from initData until onDestroy.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.mstar;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.ui.activity.FlashActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.MstarVideoActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveMStarActivity;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.mstartabs.MstarDashCameraFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.mstartabs.MstarDashEmerFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.mstartabs.MstarDashVideoFragment;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.library.base.activity.BaseMVPCompatActivity;

import com.flyco.tablayout.CommonTabLayout;
import com.kongzue.dialog.v3.TipDialog;

import app.callback.CameraPhotosPresenter;
import app.callback.NotifyCallback;

import utils.StreamManager;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.listener.CustomTabEntity;

import rxbus.RxBus;
import rxbus.RxSubscribe;

import utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import config.AppConfig;

import api.ApiClient;
import api.ResponseCallback;

import presenter.PresenterFactory;

import util.LogUtil;

import adapter.TabPagerAdapter;

import mvp.Presenter;

public class MstarCameraPhotosActivity extends BaseMVPCompatActivity<CameraPhotosPresenter> implements NotifyCallback {
    @BindView(R.id.tlTabs)
    CommonTabLayout tlTabs;
    @BindView(R.id.vpFragment)
    BanViewPager vpFragment;

    @BindView(R.id.img_back)
    RelativeLayout img_back;
    @BindView(R.id.re_select)
    RelativeLayout re_select;
    @BindView(R.id.txt_select)
    TextView txt_select;

    @BindView(R.id.line_display)
    LinearLayout line_display;
    @BindView(R.id.text_digital)
    TextView text_digital;
    @BindView(R.id.base_text)
    TextView base_text;

    /**
     * Filled in onNotify in the same order as tabItems, so tab i always shows page i. It is
     * created in initView before the presenter can call back.
     */
    private List<Fragment> fragments;

    /**
     * True while browsing and false while selection is active. False means the pager is locked,
     * the back button is hidden and the back key only leaves selection.
     */
    private boolean isSelectMode = true;

    private boolean isActive = true;

    /**
     * Set just before the exit request is sent on the models that wait for the camera's reply, so
     * a second back press returns early instead of sending it again. It is never reset, because
     * both replies finish the activity.
     */
    private boolean exitPending = false;

    /**
     * Tab entries, added one per storage name in onNotify and handed to the tab bar as a whole.
     */
    private ArrayList<CustomTabEntity> tabItems = new ArrayList<>();
    private Handler handler = new Handler();

    private ApiClient apiClient = new ApiClient();

    /**
     * Sends one heartbeat, then reschedules itself outside the callback. A failed request
     * therefore does not stop the loop, and a single post from initData keeps it running until
     * onDestroy removes the pending run.
     */
    Runnable heartbeatTask = new Runnable() {
        @Override
        public void run() {
            apiClient.send("set", "Playback", "heartbeat", new ResponseCallback<String>() {
                @Override
                protected void onSuccess(String response) {
                    Log.d("popping", "相册界面 aaaaaaaaaaaaaaaaaaa-->" + response);
                }

                @Override
                protected void onError(Throwable error) {
                }
            });
            // 心跳包为5秒间隔
            handler.postDelayed(this, 5000);
        }
    };

    @Override
    public void initData() {
        super.initData();
        // Registering here is what lets rxBusEvent receive posts; onDestroy undoes it.
        RxBus.getDefault().register(this);
        // The same three models are checked in onDestroy, so the task started here is the one that
        // gets removed there.
        if ("LS12_Dynamic".equals(AppConfig.model)
                || "D200_Dynamic".equals(AppConfig.model)
                || "DEKKA-DK20".equals(AppConfig.model)) {
            handler.post(heartbeatTask);
        }
    }

    @Override
    public Presenter createPresenter() {
        return PresenterFactory.getInstance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mstar_camera_photos;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fragments = new ArrayList<>();
        // Tabs are not built here; the presenter answers through onNotify, which needs the empty
        // fragments list created on the previous line.
        mPresenter.loadTabTitles();
    }

    @SuppressLint("SetTextI18n")
    @RxSubscribe(code = 10004)
    public void rxBusEvent(Integer code) {
        switch (code) {
            case 996:
                txt_select.setText(getResources().getString(R.string.select));
                tlTabs.setVisibility(View.VISIBLE);
                img_back.setVisibility(View.VISIBLE);
                base_text.setVisibility(View.VISIBLE);
                line_display.setVisibility(View.GONE);
                vpFragment.setNoScroll(false);
                RxBus.getDefault().post(10007, 0);
                isSelectMode = true;
                break;
            case 20001:
                if (!isSelectMode) {
                    ToastUtils.showLong(getResources().getString(R.string.display_select_mode));
                } else {
                    toggleSelectMode();
                }
                break;
            default:
                text_digital.setText(code.toString());
                break;
        }

    }

    /**
     * 退出回放
     */
    public void exitPlayback() {
        // Has two roles: in browsing mode it leaves this screen, and in selection mode it only
        // returns to browsing.
        if (isSelectMode) {
            if (exitPending) {
                return;
            }
            // The stream is stopped before any next screen is launched, whichever channel branch
            // is taken.
            StreamManager.getInstance().stopStream();
            Intent intent = new Intent();
            // The same intent is passed to whichever screen is chosen below.
            intent.putExtra("arg_key_file_browse_url", "rtsp://192.72.1.1/liveRTSP/v1");
            // The channel name picks the next screen. KaCam models in the list wait for the camera
            // to confirm the exit, other KaCam models and Domestic go straight to the live screen,
            // and any other channel opens MstarVideoActivity.
            switch (FlashActivity.getChannelName(this)) {
                case "KaCam":
                    if ("LS07".equals(AppConfig.model)
                            || "1854_Dynamic".equals(AppConfig.model)
                            || "T550_Dynamic".equals((AppConfig.model))
                            || "1852_Dynamic".equals((AppConfig.model))
                            || "1855_Dynamic".equals((AppConfig.model))
                            || "1856_Dynamic".equals(AppConfig.model)
                            || "M301_R_Dynamic".equals(AppConfig.model)
                            || "D200_Dynamic".equals(AppConfig.model)
                            || "DEKKA-DK20".equals(AppConfig.model)) {
                        exitPending = true;
                        apiClient.send("set", "Playback", "exit", new ResponseCallback<String>() {
                            @Override
                            protected void onSuccess(String response) {
                                // Both replies lead to the live screen after a 500 ms delay, so
                                // the outcome of the exit request does not change where the user
                                // ends up.
                                new Handler().postDelayed(() -> goLiveAfterSuccess(intent),500);
                            }

                            @Override
                            protected void onError(Throwable error) {
                                new Handler().postDelayed(() -> goLiveAfterError(intent),500);
                            }
                        });
                    }else{
                        launchActivity(LiveMStarActivity.class, intent);
                        finish();
                    }
                    break;
                case "Domestic":
                    launchActivity(LiveMStarActivity.class, intent);
                    finish();
                    break;
                default:
                    launchActivity(MstarVideoActivity.class, intent);
                    finish();
                    break;
            }
        } else {
            // The same reset as bus code 996 and a page change, except that the tab bar's
            // visibility is left as it is.
            txt_select.setText(getResources().getString(R.string.select));
            tlTabs.setVisibility(View.VISIBLE);
            img_back.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            line_display.setVisibility(View.GONE);
            vpFragment.setNoScroll(false);
            RxBus.getDefault().post(10007, 0);
            isSelectMode = true;
        }
    }

    // 退出回放成功后进入直播页面
    private void goLiveAfterSuccess(Intent intent){
        TipDialog.dismiss();
        launchActivity(LiveMStarActivity.class, intent);
        finish();
    }

    // 退出回放失败后进入直播页面
    private void goLiveAfterError(Intent intent){
        TipDialog.dismiss();
        launchActivity(LiveMStarActivity.class, intent);
        finish();
    }


    @OnClick({R.id.img_back, R.id.re_select})
    public void onViewClicked(View view) {
        // Both buttons are also reachable through the binding's debounced listeners. The back
        // button shares exitPlayback with the hardware back key.
        switch (view.getId()) {
            case R.id.img_back:
                exitPlayback();
                break;
            case R.id.re_select:
                toggleSelectMode();
                break;
        }
    }

    // 按存储分类创建标签页及对应的Fragment
    @Override
    public void onNotify(String[] storage) {
        LogUtil.debug(Arrays.toString(storage));
        // Only positions 0, 1 and 2 add a fragment, so tabs and pages line up for up to three
        // storage names. An empty array leaves both lists empty.
        for (int i = 0; i < storage.length; i++) {
            tabItems.add(new MstarCameraPhotosActivity.TabItem(storage[i]));
            switch (i) {
                case 0:
                    fragments.add(MstarDashCameraFragment.newInstance());
                    break;
                case 1:
                    fragments.add(MstarDashVideoFragment.newInstance());
                    break;
                case 2:
                    fragments.add(MstarDashEmerFragment.newInstance());
                    break;
            }
        }
        tlTabs.setTabData(tabItems);
        vpFragment.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments));
        // A limit of 2 around page 0 keeps all three pages alive, so switching tabs does not
        // recreate them.
        vpFragment.setOffscreenPageLimit(2);
        vpFragment.setCurrentItem(0);
        vpFragment.setNoScroll(false);
        tlTabs.setVerticalScrollbarPosition(0);


        // The two listeners keep each other in step: a tab tap moves the pager, and a page change
        // moves the tab bar.
        tlTabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpFragment.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        vpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Any page change resets to browsing mode and posts 0, so a selection never
                // carries over to another tab.
                tlTabs.setCurrentTab(position);
                txt_select.setText(getResources().getString(R.string.select));
                img_back.setVisibility(View.VISIBLE);
                base_text.setVisibility(View.VISIBLE);
                line_display.setVisibility(View.GONE);
                vpFragment.setNoScroll(false);
                RxBus.getDefault().post(10007, 0);
                isSelectMode = true;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        if ("LS12_Dynamic".equals(AppConfig.model)
                || "D200_Dynamic".equals(AppConfig.model)
                || "DEKKA-DK20".equals(AppConfig.model)) {
            // Removes the pending heartbeat so it stops posting after the activity is gone.
            handler.removeCallbacks(heartbeatTask);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key is consumed and routed through exitPlayback, so the activity never
            // closes without that method's handling.
            case KeyEvent.KEYCODE_BACK:
                exitPlayback();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Carries one storage name as its tab title; both icon ids are returned as 0.
     */
    public class TabItem implements CustomTabEntity {
        public String title;

        TabItem(String title) {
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

    /**
     * Flips the mode. Entering selection shows the cancel label, hides the back button, shows
     * line_display, locks swiping and posts 1; leaving reverses each step and posts 0.
     */
    private void toggleSelectMode() {
        if (isSelectMode) {
            ToastUtils.showLong(getResources().getString(R.string.display_select_mode));
            txt_select.setText(getResources().getString(R.string.cancel));
            img_back.setVisibility(View.INVISIBLE);
            base_text.setVisibility(View.GONE);
            line_display.setVisibility(View.VISIBLE);
            vpFragment.setNoScroll(true);
            RxBus.getDefault().post(10007, 1);
            isSelectMode = false;
        } else {
            txt_select.setText(getResources().getString(R.string.select));
            img_back.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            line_display.setVisibility(View.GONE);
            vpFragment.setNoScroll(false);
            RxBus.getDefault().post(10007, 0);
            isSelectMode = true;
        }
    }

    /**
     * Maps the pager index to a fixed name in the order onNotify creates fragments, and returns ""
     * for any other index.
     */
    public String getCurrentFragmentName() {
        switch (vpFragment.getCurrentItem()) {
            case 0:
                return "CameraFragment";
            case 1:
                return "VideoFragment";
            case 2:
                return "EmergencyFragment";
            default:
                return "";
        }
    }
}
