/*
 * Hosts the camera's media tabs in a pager, runs a selection mode switched by a header button, and
 * leaves the screen by telling the camera to change state before it opens a player. The
 * presenter's loadTabs leads to onInfo, which builds the tabs and their fragments. Other screens
 * follow the selection state through RxBus code 10007, which carries 1 on entering and 0 on
 * leaving. Codes 9002 and 10004 arrive on the bus: the first can force the leave dialog, and the
 * second resets the mode, enters selection mode, or sets a number. initHandler must run before
 * openPlayer, because openPlayer reads settings.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import android.annotation.SuppressLint;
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

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.model.bean.hi.HiSocketMessage;
import cn.com.jalnenor.azdome.ui.activity.cam.HiVideoActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveHiActivity;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.hitabs.HiDashCameraFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.hitabs.HiDashEmerFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.hitabs.HiDashVideoFragment;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.library.base.activity.BaseMVPCompatActivity;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.util.BaseDialog;

import config.AppConfig;
import app.callback.InfoCallback;
import contract.PhotosView;
import utils.ModelChecker;
import com.kongzue.dialog.v3.MessageDialog;
import connection.ConnectionManager;
import utils.Logger;
import mvp.Presenter;
import adapter.TabPagerAdapter;
import presenter.PresenterFactory;
import api.ApiClient;
import api.ResponseCallback;
import rxbus.RxBus;
import rxbus.RxSubscribe;
import utils.SettingsStore;
import utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HiCameraPhotosActivity extends BaseMVPCompatActivity<PhotosView>
        implements InfoCallback {


    @BindView(2131297470)
    CommonTabLayout tlTabs;
    @BindView(2131297651)
    BanViewPager vpFragment;
    @BindView(2131296857)
    RelativeLayout img_back;
    @BindView(2131297615)
    TextView txt_select;
    @BindView(2131296980)
    LinearLayout line_display;
    @BindView(2131297430)
    TextView text_digital;
    @BindView(2131297226)
    RelativeLayout re_select;
    @BindView(2131296432)
    TextView base_text;


    /**
     * Filled by onInfo; each entry wraps one title in a TabItem.
     */
    private ArrayList<CustomTabEntity> tabEntries = new ArrayList<>();
    /**
     * Created in initData before loadTabs is called, because onInfo appends to it.
     */
    private List<Fragment> fragments;

    /**
     * true means normal browsing and false means selection mode is on; toggleSelectMode sets it to
     * false when it enters selection mode.
     */
    private boolean selectMode = true;
    private ApiClient apiClient = new ApiClient();
    /**
     * Runs on a dedicated HandlerThread started in initHandler; its looper is quit in onDestroy.
     */
    private Handler cgiHandler;
    /**
     * Created in initHandler; openPlayer reads the "Domestic" key from it.
     */
    private SettingsStore settings;

    /**
     * Entering selection mode hides the back and title views, shows the selection bar, locks
     * paging and posts 1 on 10007. Leaving undoes each of these and posts 0, so the fragments
     * follow the same state.
     */
    private void toggleSelectMode() {
        if (selectMode) {
            txt_select.setText(getResources().getString(R.string.cancel));
            img_back.setVisibility(View.INVISIBLE);
            base_text.setVisibility(View.GONE);
            line_display.setVisibility(View.VISIBLE);
            vpFragment.setNoScroll(true);
            RxBus.getDefault().post(10007, 1);
            selectMode = !selectMode;
            ToastUtils.show(getResources().getString(R.string.information_delete));
        } else {
            txt_select.setText(getResources().getString(R.string.tab4));
            img_back.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            line_display.setVisibility(View.GONE);
            vpFragment.setNoScroll(false);
            RxBus.getDefault().post(10007, 0);
            selectMode = true;
        }
    }

    /**
     * Has only an OK button; pressing it runs handleBack, which sends the camera requests and then
     * opens the player.
     */
    private void showDeleteConfirm() {


        MessageDialog.show(this, getResources().getString(R.string.confirm), getResources().getString(R.string.dialog_delete_warning), getResources().getString(R.string.tip_ok))
                .setOnOkButtonClickListener(this::onConfirmDialogClicked);
    }

    private boolean onConfirmDialogClicked(BaseDialog dialog, View v) {
        handleBack();
        return false;
    }

    @Override
    public Presenter createPresenter() {
        return PresenterFactory.create();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_domestic_photos;
    }

    @Override
    public void initHandler() {
        super.initHandler();
        RxBus.getDefault().register(this);
        settings = new SettingsStore(this, true);
        HandlerThread cgiHandlerThread = new HandlerThread("Thread for Setting CGI");
        cgiHandlerThread.start();
        cgiHandler = new Handler(cgiHandlerThread.getLooper());
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar = ImmersionBar.with(this);
        if (AppConfig.isDarkTheme) {
            mImmersionBar.statusBarDarkFont(false);
        } else {
            mImmersionBar.statusBarDarkFont(true);
        }
        mImmersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.home_bg)
                .init();
    }

    /**
     * fragments must exist before loadTabs, because the resulting onInfo adds to the list.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        fragments = new ArrayList<>();
        mPresenter.loadTabs();
    }

    @OnClick({2131296857, 2131297226})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                handleBack();
                break;
            case R.id.re_select:
                toggleSelectMode();
                break;
        }
    }

    /**
     * Parses the message JSON, and only the eventid STATEMNG_START has any effect. The dialog is
     * shown through runOnUiThread, so it is created on the main thread whichever thread delivers
     * the event.
     */
    @RxSubscribe(code = 9002)
    public void rxBusEvent(String s) {
        HiSocketMessage msg = new Gson().fromJson(s, HiSocketMessage.class);
        if (msg.getEventid().equals("STATEMNG_START")) {
            runOnUiThread(() -> {
                showDeleteConfirm();
            });
        }
    }

    @RxSubscribe(code = 10004)
    @SuppressLint("SetTextI18n")
    public void rxBusEvent(Integer position) {
        if(position ==996) {
            txt_select.setText(getResources().getString(R.string.tab4));
            tlTabs.setVisibility(View.VISIBLE);
            img_back.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            line_display.setVisibility(View.GONE);
            vpFragment.setNoScroll(false);
            RxBus.getDefault().post(10007, 0);
            selectMode = true;
        }else if(position==20001){
            if (!selectMode) {
                ToastUtils.show(getResources().getString(R.string.information_delete));
            } else {
                toggleSelectMode();
            }
        }else{
        text_digital.setText(position.toString());}
    }

    /**
     * A tab entry is added for every title, but fragments are created only for indices 0, 1 and 2:
     * camera, video and emergency.
     */
    @Override
    public void onInfo(String[] tabs) {
        Logger.debug(Arrays.toString(tabs));

        for (int i = 0; i < tabs.length; i++) {
            tabEntries.add(new TabItem(tabs[i]));
            switch (i) {
                case 0:
                    fragments.add(HiDashCameraFragment.newInstance());
                    break;
                case 1:
                    fragments.add(HiDashVideoFragment.newInstance());
                    break;
                case 2:
                    fragments.add(HiDashEmerFragment.newInstance());
                    break;
            }
        }


        tlTabs.setTabData(tabEntries);
        vpFragment.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments));
        // With three pages, a limit of 2 keeps the other two pages alive from whichever page is
        // shown.
        vpFragment.setOffscreenPageLimit(2);
        vpFragment.setCurrentItem(0);
        vpFragment.setNoScroll(false);
        tlTabs.setVerticalScrollbarPosition(0);

        // The tab strip and the pager drive each other: choosing a tab moves the pager, and a page
        // change marks its tab in the listener below.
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
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Any page change leaves selection mode and posts 0, so a selection never carries over
            // from one tab to another.
            @Override
            public void onPageSelected(int position) {
                tlTabs.setCurrentTab(position);

                txt_select.setText(getResources().getString(R.string.tab4));
                img_back.setVisibility(View.VISIBLE);
                base_text.setVisibility(View.VISIBLE);
                line_display.setVisibility(View.GONE);
                vpFragment.setNoScroll(false);

                RxBus.getDefault().post(10007, 0);
                selectMode = true;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * quitSafely lets messages that are already due finish before the CGI thread's looper stops.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        cgiHandler.getLooper().quitSafely();
    }

    /**
     * In browsing mode, leaving asks the camera to change state first. Models accepted by
     * ModelChecker get only APP_SET_PAGE set to 0; other models first get work mode NORM_REC and
     * then APP_SET_PAGE. Every error path shows an alert and still calls openPlayer, so the user
     * always gets out. In selection mode, back only returns to browsing.
     */
    public void handleBack() {
        if (selectMode) {
            // The loading indicator stays up until openPlayer hides it on every path.
            ConnectionManager.showLoading(this, getResources().getString(R.string.wait), true);
            if (ModelChecker.isSupported(AppConfig.model) || ModelChecker.isSupported(AppConfig.model)) {
                apiClient.setParameter("APP_SET_PAGE", "0", new ResponseCallback<String>() {
                    @Override
                    protected void onError(Throwable t) {
                        ToastUtils.show(getResources().getString(R.string.cam_alert_8));
                        openPlayer();
                    }

                    @Override
                    protected void onSuccess(String data) {
                        openPlayer();
                    }
                });
                // Returning here keeps the selection-reset code at the end of the method from
                // running.
                return;
            }
            apiClient.setWorkMode("NORM_REC", new ResponseCallback<String>() {
                @Override
                protected void onError(Throwable t) {
                    ToastUtils.show(getResources().getString(R.string.cam_alert_8));
                    openPlayer();
                }

                @Override
                protected void onSuccess(String data) {
                    apiClient.setParameter("APP_SET_PAGE", "0", new ResponseCallback<String>() {
                        @Override
                        protected void onError(Throwable t) {
                            ToastUtils.show(getResources().getString(R.string.cam_alert_8));
                            openPlayer();
                        }

                        @Override
                        protected void onSuccess(String data2) {
                            openPlayer();
                        }
                    });
                }
            });
            return;
        }
        txt_select.setText(getResources().getString(R.string.tab4));
        // Unlike toggleSelectMode, this path also makes the tab strip visible, in the same way as
        // the 996 event.
        tlTabs.setVisibility(View.VISIBLE);
        img_back.setVisibility(View.VISIBLE);
        base_text.setVisibility(View.VISIBLE);
        line_display.setVisibility(View.GONE);
        vpFragment.setNoScroll(false);
        RxBus.getDefault().post(10007, 0);
        selectMode = true;
    }

    /**
     * Back always goes through handleBack; returning false skips the superclass handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                handleBack();
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * A tab entry with a title only; both icon methods return 0.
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
     * Maps the pager index to a fixed name; any index outside 0 to 2 gives an empty string.
     */
    public String getCurrentTabName() {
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

    /**
     * Hides the loading indicator and passes the browse URL on. A "Domestic" setting of 1 or 2
     * opens LiveHiActivity; any other value, including the default 0 when the key is unset, opens
     * HiVideoActivity. The method then finishes this screen.
     */
    public void openPlayer() {

        ConnectionManager.hideLoading();
        Intent intent = new Intent();
        intent.putExtra("arg_key_file_browse_url", AppConfig.CamUrls.browseUrl);
        int live = settings.getInt("Domestic", 0);
        if (live == 1||live == 2) {
            startActivity(LiveHiActivity.class,intent);
        } else {
            startActivity(HiVideoActivity.class, intent);
        }
        finish();
    }
}
