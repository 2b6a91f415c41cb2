/*
 * Shows the device's photo album as swipeable tabs with a selection mode. initView calls the
 * presenter's loadTabTitles. onResult, the ResultCallback method, turns each received title into a
 * tab and, for the first four indices, a page fragment, then links the tab bar and ViewPager so
 * either one moves the other. The select button swaps the header between the normal and selection
 * layouts and announces each switch on RxBus with code 10007; an RxBus event with code 10004
 * either forces normal mode or updates a counter. isNormalMode and pageChanging decide whether
 * back leaves for the live view, leaves selection mode or does nothing.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.gs;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import contract.ActivityPresenter;
import app.callback.ResultCallback;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveGSActivity;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.gstabs.GsDashCameraFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.gstabs.GsDashEmerFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.gstabs.GsDashParkingFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.gstabs.GsDashVideoFragment;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.library.base.activity.BaseMVPCompatActivity;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import rxbus.RxBus;
import rxbus.RxSubscribe;

import connection.ConnectionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import utils.Logger;

import adapter.TabPagerAdapter;

import mvp.Presenter;

import presenter.GsPhotosPresenter;

/**
 * GS设备相册页面
 */
public class GsCameraPhotosActivity extends BaseMVPCompatActivity<ActivityPresenter> implements ResultCallback {


    /**
     * Injected by GsCameraPhotosActivity_ViewBinding; these views are null until binding runs and
     * again after unbind.
     */
    @BindView(R.id.tl_tabs)
    CommonTabLayout tlTabs;
    @BindView(R.id.vp_fragment)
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

    // 用于表示当前是否显示选择和返回按钮
    private boolean isNormalMode = true;
    /**
     * Page fragments for the ViewPager, appended in onResult so that index i matches tab i in
     * tabItems.
     */
    private List<Fragment> fragments;
    // 切换页面后的短时间内屏蔽返回操作
    private boolean pageChanging;
    private boolean initialized = true;
    /**
     * Tab entries handed to tlTabs in onResult; every received title adds one, even past the
     * fourth.
     */
    private ArrayList<CustomTabEntity> tabItems = new ArrayList<>();
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_gs_camera_photos;
    }

    @Override
    public void initData() {
        super.initData();
        // Subscribes this activity so rxBusEvent receives posts with code 10004; onDestroy removes
        // the registration.
        RxBus.getDefault().register(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fragments = new ArrayList<>();

        // Tabs and pages are built only when onResult runs, so the pager stays empty until then;
        // fragments must already exist because onResult appends to it.
        mPresenter.loadTabTitles();
    }

    /**
     * Shared by the back button and the hardware back key. Within a second of a page change it
     * does nothing. In normal mode it leaves for the live screen; otherwise it restores the normal
     * header, re-enables paging and posts 10007 with 0.
     */
    public void handleBack() {
        if (pageChanging) return;
        if (isNormalMode) {
          backToLive();
        } else {
            // 切换回普通模式
            txt_select.setText(getResources().getString(R.string.photo_select));
            tlTabs.setVisibility(View.VISIBLE);
            img_back.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            line_display.setVisibility(View.GONE);
            vpFragment.setNoScroll(false);
            // Value 0 announces the return to normal mode; the select branch of onViewClicked
            // posts 1 when entering selection mode.
            RxBus.getDefault().post(10007, 0);
            isNormalMode = true;
        }
    }

    /**
     * 处理内容页状态变更，以构建TAB式样的多标题页框架。
     *
     * @param result 各标签的标题
     */
    @Override
    public void onResult(String[] result) {
        Logger.debug(Arrays.toString(result));

        /**
         * 根据当前已支持的相册构造tab
         */

        /**
         * 设置TAB条目
         */
        for (int i = 0; i < result.length; i++) {
            // Each title becomes a tab, but only indices 0 to 3 get a fragment, so with five
            // titles the fifth tab has no page behind it.
            tabItems.add(new TabItem(result[i]));
            switch (i) {
                case 0:
                    fragments.add(GsDashCameraFragment.newInstance());
                    break;
                case 1:
                    fragments.add(GsDashVideoFragment.newInstance());
                    break;
                case 2:
                    fragments.add(GsDashEmerFragment.newInstance());
                    break;
                case 3:
                    fragments.add(GsDashParkingFragment.newInstance());
                    break;
                default:
                    break;
            }
        }

        tlTabs.setTabData(tabItems);
        tlTabs.getTitleView(vpFragment.getChildCount()).setTextSize(16f);
        /**
         * 多标题切换效果
         */
        vpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Enlarges only the selected title: for position 2 of four tabs, title 2 becomes
                // 16f and titles 0, 1 and 3 become 13f.
                for (int i = 0; i < result.length; i++) {
                    if (position == i) {
                        tlTabs.getTitleView(position).setTextSize(16f);
                    } else {
                        tlTabs.getTitleView(i).setTextSize(13f);
                    }
                }
                tlTabs.setCurrentTab(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // The adapter is set only after the loop so that it receives the complete fragments list.
        vpFragment.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments));
        // Keeps up to two pages on each side of the current one alive, so with four pages at most
        // one page is dropped at a time.
        vpFragment.setOffscreenPageLimit(2);
        vpFragment.setCurrentItem(0);
        vpFragment.setNoScroll(false);
        tlTabs.setVerticalScrollbarPosition(0);
        //初始化完了，可以处理TAB点击事件
        tlTabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tab click drives the pager, and the pager's page listeners then update the tab
                // bar and the title sizes.
                vpFragment.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        // Second listener on the same pager; on every page selection it arms the back guard, in
        // addition to the sizing done by the first listener.
        vpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                tlTabs.setCurrentTab(i);
                pageChanging = true;
                // Each selection schedules its own one-second reset and earlier timers are not
                // cancelled. After swipes at 0 ms and 800 ms, the first timer clears the guard at
                // 1000 ms, only 200 ms after the second swipe.
                new Handler().postDelayed(this::resetPageChanging, 1000);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            private void resetPageChanging() {
                pageChanging = false;
            }

        });
    }

    /**
     * Title-only tab entry for CommonTabLayout; both icon getters return 0.
     */
    public class TabItem implements CustomTabEntity {
        TabItem(String tabTitle) {
            this.title = tabTitle;
        }

        public String title;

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

    @OnClick({R.id.img_back, R.id.re_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                handleBack();
                break;
            case R.id.re_select:
                // The mode is chosen from the label text, not from isNormalMode. If the label
                // reads the photo_select string the screen enters selection mode; otherwise it
                // returns to normal mode with the same steps as handleBack.
                if (getResources().getString(R.string.photo_select).contentEquals(txt_select.getText())) {
                    // 切换为选择模式
                    txt_select.setText(getResources().getString(R.string.cancel));
                    tlTabs.setVisibility(View.INVISIBLE);
                    img_back.setVisibility(View.INVISIBLE);
                    base_text.setVisibility(View.GONE);
                    line_display.setVisibility(View.VISIBLE);
                    // Every path back to normal mode calls setNoScroll(false), undoing this call.
                    vpFragment.setNoScroll(true);
                    RxBus.getDefault().post(10007, 1);
                    // When the flag was true, this flip makes it false, so handleBack then
                    // restores the header instead of leaving the screen.
                    isNormalMode = !isNormalMode;
                } else {
                    // 切换回普通模式
                    txt_select.setText(getResources().getString(R.string.photo_select));
                    tlTabs.setVisibility(View.VISIBLE);
                    img_back.setVisibility(View.VISIBLE);
                    base_text.setVisibility(View.VISIBLE);
                    line_display.setVisibility(View.GONE);
                    vpFragment.setNoScroll(false);
                    RxBus.getDefault().post(10007, 0);
                    isNormalMode = true;
                }

                break;
            default:
                break;
        }
    }

    /**
     * Handles RxBus posts with code 10004. The value 996 forces normal mode with the same steps as
     * handleBack; any other value is shown as text in text_digital.
     */
    @RxSubscribe(code = 10004)
    @SuppressLint("SetTextI18n")
    public void rxBusEvent(Integer events) {
       // Comparing the Integer with an int literal unboxes it, so a null event would throw
       // NullPointerException.
       if(events == 996){
           // 切换回普通模式
           txt_select.setText(getResources().getString(R.string.photo_select));
           tlTabs.setVisibility(View.VISIBLE);
           img_back.setVisibility(View.VISIBLE);
           base_text.setVisibility(View.VISIBLE);
           line_display.setVisibility(View.GONE);
           vpFragment.setNoScroll(false);
           RxBus.getDefault().post(10007, 0);
           isNormalMode = true;
        }else {
           text_digital.setText(events.toString());
       }
    }


    /**
     * 获取当前选中的Fragment名称字符串
     */
    public String getCurrentFragmentName() {
        // Names follow the fragment order used in onResult for indices 0 to 3; any other position
        // returns an empty string.
        int pos = vpFragment.getCurrentItem();
        switch (pos) {
            case 0:
                return "CameraFragment";
            case 1:
                return "VideoFragment";
            case 2:
                return "EmergencyFragment";
            case 3:
                return "ParkingFragment";
            default:
                return "";
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 页面销毁时注销RxBus订阅
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public Presenter createPresenter() {
        return GsPhotosPresenter.newInstance();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes every back key press by returning true, so the default back action never runs
        // and handleBack alone decides whether the screen closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }

        // 其余事件返回super处理
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 返回GS实时视频画面，关闭本Activity
     */
    public void backToLive() {
        // Dismisses the loading indicator through ConnectionManager, opens LiveGSActivity and
        // finishes this screen so it leaves the back stack.
        ConnectionManager.hideLoading();
        startActivity(LiveGSActivity.class);
        finish();
    }

}
