/*
 * Shows a tab bar over a swipeable pager of camera file lists and toggles a multi-select mode that
 * the page fragments learn about through RxBus code 10007. initView asks the presenter to load the
 * tabs, and onKey then builds the tab entries and fragments and wires the tab bar and the pager to
 * each other. The select button, the back button or key, page changes and RxBus events with codes
 * 10004 and 9002 all move the flag isSelectMode. When the screen leaves in its normal state, it
 * opens the live activity and finishes. initData registers the activity on the bus and starts a
 * background handler thread, and onDestroy unregisters it and quits that thread.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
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

import app.callback.KeyCallback;
import callback.PhotosPresenter;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.model.bean.hi.HiSocketMessage;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveJlActivity;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.jltabs.JlDashCameraFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.jltabs.JlDashEmerFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.jltabs.JlDashVideoFragment;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.library.base.activity.BaseMVPCompatActivity;

import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.util.BaseDialog;

import rxbus.RxBus;
import rxbus.RxSubscribe;

import utils.SettingsStore;
import utils.ToastUtils;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import com.kongzue.dialog.v3.MessageDialog;

import config.AppConfig;

import api.ApiClient;

import presenter.JlCameraPhotosPresenter;

import utils.Logger;

import adapter.TabPagerAdapter;

import mvp.Presenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JlCameraPhotosActivity extends BaseMVPCompatActivity<PhotosPresenter> implements KeyCallback {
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

    private List<Fragment> fragments;
    /**
     * A true value means the normal browse state, and false means selection is active. Every path
     * that leaves selection sets it back to true and posts 10007 with 0.
     */
    private boolean isSelectMode = true;
    private ApiClient tabData = new ApiClient();
    /**
     * Entries are only ever appended, so a second onKey call adds tabs after the existing ones
     * instead of replacing them.
     */
    private ArrayList<CustomTabEntity> tabItems = new ArrayList<>();
    private SettingsStore cgiHelper;
    /**
     * Runs on the HandlerThread started in initData, and onDestroy quits its looper.
     */
    private Handler cgiHandler;

    /**
     * Flips between the two states. Entering selection shows the cancel label, hides the back and
     * title views, locks swiping so the page cannot change mid-selection, and posts 1 on code
     * 10007. Leaving selection reverses each of these steps and posts 0.
     */
    private void toggleSelectMode() {
        if (isSelectMode) {
            txt_select.setText(getResources().getString(R.string.app_global_select_cancel));
            img_back.setVisibility(View.INVISIBLE);
            base_text.setVisibility(View.GONE);
            line_display.setVisibility(View.VISIBLE);
            vpFragment.setNoScroll(true);
            RxBus.getDefault().post(10007, 1);
            isSelectMode = !isSelectMode;
        } else {
            txt_select.setText(getResources().getString(R.string.app_global_select));
            img_back.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            line_display.setVisibility(View.GONE);
            vpFragment.setNoScroll(false);
            RxBus.getDefault().post(10007, 0);
            isSelectMode = true;
        }
    }

    /**
     * Only the OK button has a listener, and it routes through onConfirmDialogResult to
     * handleBackPress.
     */
    private void showConfirmDialog() {
        MessageDialog.show(this, getResources().getString(R.string.jl_operating_tips),
                getResources().getString(R.string.dialog_confirm),
                getResources().getString(R.string.dialog_cancel))
                .setOnOkButtonClickListener((dialog, view) -> onConfirmDialogResult(dialog, view));
    }

    /**
     * finish removes this screen from the back stack, so going back from the live screen does not
     * return here.
     */
    public void openLiveActivity() {
        Intent intent = new Intent();
        intent.putExtra("arg_key_file_browse_url", AppConfig.CamUrls.browseUrl);
        startNewActivity(LiveJlActivity.class, intent);
        finish();
    }

    @Override
    protected void initView(Bundle bundle) {
        // Must be created before loadTabs, because onKey appends to this list.
        fragments = new ArrayList<>();
        mPresenter.loadTabs();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent event) {
        // Back is handled here instead of being passed to super, so the key never takes its
        // default path and behaves exactly like the on-screen back button.
        if (i == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return false;
        }

        return super.onKeyDown(i, event);
    }

    /**
     * In the normal state this leaves for the live screen. During selection it only ends
     * selection, so a user needs two back presses to exit from selection mode.
     */
    public void handleBackPress() {
        if (isSelectMode) {
            openLiveActivity();
        } else {
            txt_select.setText(getResources().getString(R.string.app_global_select));
            tlTabs.setVisibility(View.VISIBLE);
            img_back.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            line_display.setVisibility(View.GONE);
            vpFragment.setNoScroll(false);
            RxBus.getDefault().post(10007, 0);
            isSelectMode = true;
        }
    }


    @Override
    public void onKey(final String[] tabNames) {
        Logger.debug(Arrays.toString(tabNames));

        // Index 0 gets the camera fragment, 1 the video fragment and 2 the emergency fragment. Any
        // name beyond the third adds a tab without a page.
        for (int i = 0; i < tabNames.length; i++) {
            tabItems.add(new TabItem(tabNames[i]));
            if (i==0){
                fragments.add(JlDashCameraFragment.newInstance());
            }else if (i==1){
                fragments.add(JlDashVideoFragment.newInstance());
            }else if (i==2){
                fragments.add(JlDashEmerFragment.newInstance());
            }
        }
        tlTabs.setTabData(tabItems);
        tlTabs.getTitleView(vpFragment.getChildCount()).setTextSize(16);

        vpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            // Enlarges only the selected title. For example, with three tabs, selecting page 1
            // sets titles 0 and 2 to 13 and title 1 to 16.
            @Override
            public void onPageSelected(int i) {
                for (int i2 = 0; i2 < tabNames.length;i2++){
                    if (i == i2){
                        tlTabs.getTitleView(i).setTextSize(16);
                    }else {
                        tlTabs.getTitleView(i2).setTextSize(13);
                    }
                }
                tlTabs.setCurrentTab(i);
            }
        });

        vpFragment.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments));
        // With a limit of 2, pages up to two positions away from the current one stay alive, so
        // all three fragments are kept alive together.
        vpFragment.setOffscreenPageLimit(2);
        vpFragment.setCurrentItem(0);
        vpFragment.setNoScroll(false);
        tlTabs.setVerticalScrollbarPosition(0);
        tlTabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int i) {

            }

            @Override
            public void onTabSelect(int i) {
                // Moving the pager here fires both onPageSelected listeners, so a tap resizes the
                // titles and ends selection just as a swipe does.
                vpFragment.setCurrentItem(i);
            }
        });
        // The second listener is added after the first and so runs after it. Any page change ends
        // selection mode and tells the fragments through 10007 with 0.
        vpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int i) {
                tlTabs.setCurrentTab(i);
                txt_select.setText(getResources().getString(R.string.app_global_select));
                img_back.setVisibility(View.VISIBLE);
                base_text.setVisibility(View.VISIBLE);
                line_display.setVisibility(View.GONE);
                vpFragment.setNoScroll(false);
                RxBus.getDefault().post(10007, 0);
                isSelectMode = true;
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Registration is what makes the @RxSubscribe methods below receive events, and onDestroy
        // undoes it.
        RxBus.getDefault().register(this);

        cgiHelper = new SettingsStore(this,true);

        // Background thread that runs the work posted to cgiHandler.
        HandlerThread thread = new HandlerThread("Thread for Setting CGI");
        thread.start();
        cgiHandler= new Handler(thread.getLooper());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        // quitSafely lets messages that are already due run, drops later ones, and then ends the
        // thread.
        cgiHandler.getLooper().quitSafely();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar = ImmersionBar.with(this);
        // statusBarDarkFont(false) draws light status bar icons over the camera colour.
        mImmersionBar.statusBarDarkFont(false).statusBarColor(R.color.app_color_camera).fitsSystemWindows(true).init();
    }

    @OnClick({R.id.img_back, R.id.re_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.re_select:
                toggleSelectMode();
                break;

            case R.id.img_back:
                handleBackPress();
                break;
        }
    }


    /**
     * 处理选择事件：996 退出选择模式，20001 进入选择模式，其余数值显示在 text_digital 上
     */
    @RxSubscribe(code = 10004)
    @SuppressLint("SetTextI18n")
    public void rxBusEvent(Integer code) {
        // code is an Integer, and the comparisons below unbox it, so a null code throws.
        Log.d("ltnq rxbus", String.valueOf(code));
        if (code == 996) {
            txt_select.setText(getResources().getString(R.string.app_global_select));
            tlTabs.setVisibility(View.VISIBLE);
            img_back.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            line_display.setVisibility(View.GONE);
            vpFragment.setNoScroll(false);
            RxBus.getDefault().post(10007, 0);
            isSelectMode = true;
        } else if (code == 20001) {
            // A 20001 event received during selection does not toggle back out. It only shows a
            // toast.
            if (!isSelectMode) {
                ToastUtils.show(getResources().getString(R.string.app_global_no_more_select));
            } else {
                toggleSelectMode();
            }
        } else {
            text_digital.setText(code.toString());
        }
    }

    @RxSubscribe(code = 9002)
    public void rxBusEvent(String data) {
        // Gson returns null for null or empty input, and a null message or a null eventid throws
        // at the next lines.
        HiSocketMessage message=new Gson().fromJson(data,HiSocketMessage.class);
        String eventId=message.getEventid();
        if(eventId.equals("STATEMNG_START")){
            // Dialogs must be shown on the main thread, and runOnUiThread runs the call at once
            // when the event is already on that thread.
            runOnUiThread(()->showConfirmDialog());
        }
    }

    /**
     * Confirming has the same effect as pressing back, so in the normal state it leaves for the
     * live screen.
     */
    private boolean onConfirmDialogResult(BaseDialog dialog, View view) {
        handleBackPress();
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jl_camerpohotos;
    }


    @Override
    public Presenter createPresenter() {
        return JlCameraPhotosPresenter.newInstance();
    }


    /**
     * Tabs carry text only. Both icon getters return 0, meaning no icon resource.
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
     * Maps the pager index to a fixed name. Any index outside 0 to 2 returns an empty string.
     */
    public String getCurrentFragmentName() {
        int currentItem = vpFragment.getCurrentItem();
        switch (currentItem) {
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
