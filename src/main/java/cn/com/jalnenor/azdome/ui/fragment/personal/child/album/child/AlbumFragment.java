/*
 * Album screen: a tab strip over a pager of child fragments, plus a header button that switches
 * between normal and multi-select mode. The presenter from createPresenter is started in
 * onLazyInitView, and showTabTitles, the AlbumView callback, builds one tab and one page per
 * title. Mode changes travel over RxBus. This fragment posts on code 10008 to the pages: 0 for
 * normal, 1 for multi-select, and 7 after a double tap on the top bar. It listens on code 10009
 * for selection counts and for the 9999 and 8888 requests to leave or enter multi-select.
 */
package cn.com.jalnenor.azdome.ui.fragment.personal.child.album.child;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import album.AlbumPresenter;
import album.AlbumView;

import albumprovider.AlbumPresenterProvider;

import base.BaseMVPFragment;

import butterknife.BindView;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.ui.fragment.personal.child.album.child.domestic.LocalCameraFragment;
import cn.com.jalnenor.azdome.ui.fragment.personal.child.album.child.domestic.LocalEmerFragment;
import cn.com.jalnenor.azdome.ui.fragment.personal.child.album.child.tabs.LocalVideoFragment;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;

import com.flyco.tablayout.CommonTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import utils.Logger;

import mvp.Presenter;

import adapter.TabPagerAdapter;

import rxbus.RxBus;
import rxbus.RxSubscribe;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * description 相册
 */
public class AlbumFragment extends BaseMVPFragment<AlbumPresenter> implements AlbumView, View.OnClickListener {

    @BindView(R.id.appBar)
    LinearLayout appBar;
    @BindView(R.id.tlTabs)
    CommonTabLayout tlTabs;
    @BindView(R.id.vpFragment)
    BanViewPager vpFragment;
    @BindView(R.id.line_display)
    LinearLayout line_display;
    @BindView(R.id.re_select)
    RelativeLayout re_select;
    @BindView(R.id.txt_select)
    TextView txt_select;
    @BindView(R.id.text_digital)
    TextView text_digital;

    @BindView(R.id.img_back)
    RelativeLayout img_back;
    @BindView(R.id.base_text)
    TextView base_text;

    @BindView(R.id.line_top)
    LinearLayout line_top;

    /**
     * Pages backing the pager; the list is created in onAttach, so showTabTitles must not run
     * before the fragment is attached.
     */
    private List<Fragment> fragments;
    private boolean isNormalMode = true; // true=正常模式, false=多选模式

    /**
     * Tab entry that carries only a title; both icon ids are returned as 0.
     */
    public class TabItem implements CustomTabEntity {
        public String title;

        TabItem(String title){
            this.title=title;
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
     * Filled by showTabTitles and never cleared, so each call appends tabs, and likewise appends
     * pages to fragments.
     */
    private ArrayList<CustomTabEntity> tabItems = new ArrayList<>();

    public static AlbumFragment newInstance() {
        Bundle args = new Bundle();
        AlbumFragment fragment = new AlbumFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Presenter createPresenter() {
        return AlbumPresenterProvider.newInstance();
    }

    /**
     * Data loading starts on the first lazy init, not on every visibility change.
     */
    @Override
    public void onLazyInitView(Bundle bundle) {
        super.onLazyInitView(bundle);
        presenter.initData();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Registration happens each time the fragment becomes visible; onDetach unregisters it.
        RxBus.getDefault().register(this);
        // INVISIBLE keeps the back button's layout space, unlike GONE.
        img_back.setVisibility(View.INVISIBLE);
        base_text.setText(getResources().getString(R.string.text_mark_album));
        re_select.setOnClickListener(this);
        // Taps on the top bar feed the double-tap detector.
        line_top.setOnClickListener(v -> handleDoubleClick(v));
    }

    /**
     * Times in milliseconds of the last two taps on the top bar; both start at 0.
     */
    long previousClickTime = 0;
    long lastClickTime = 0;

    /**
     * Detects a double tap. The earlier time moves into previousClickTime and the new tap is
     * recorded. With taps at 1000 and 1200 ms the gap is 200, which is under 300, so 7 is posted
     * on 10008.
     */
    private void handleDoubleClick(View v) {
        // 处理双击事件
        previousClickTime = lastClickTime;
        lastClickTime = System.currentTimeMillis();

        // 判断是否在规定时间内点击了两次
        if (lastClickTime - previousClickTime < 300) {
            // Resetting both times makes a third quick tap start a new pair: a tap at 1300 sees a
            // gap of 1300 and does not fire again.
            previousClickTime = 0;
            lastClickTime = 0;
            RxBus.getDefault().post(10008, 7);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_album;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

    }

    /**
     * Adds one tab and one page per title, in title order. Index 0 gets LocalCameraFragment, 1
     * LocalVideoFragment, 2 LocalEmerFragment, and any later index another LocalCameraFragment.
     * With two titles, only the first two pages are created.
     */
    @Override
    public void showTabTitles(String[] titles) {
        Logger.debug(Arrays.toString(titles));
        for (int i = 0; i < titles.length; i++) {
            tabItems.add(new TabItem(titles[i]));
            if (i == 0) {
                fragments.add(LocalCameraFragment.newInstance());
            } else if (i == 1) {
                fragments.add(LocalVideoFragment.newInstance());
            } else if (i == 2) {
                fragments.add(LocalEmerFragment.newInstance());
            } else {
                fragments.add(LocalCameraFragment.newInstance());
            }
        }


        tlTabs.setTabData(tabItems);
        vpFragment.setAdapter(new TabPagerAdapter(getChildFragmentManager(), fragments));
        // Keeps two pages on each side alive, so with three pages all of them stay created while
        // the user switches tabs.
        vpFragment.setOffscreenPageLimit(2);
        vpFragment.setCurrentItem(0);
        // Swiping starts enabled; entering multi-select locks it with setNoScroll(true).
        vpFragment.setNoScroll(false);
        tlTabs.setVerticalScrollbarPosition(0);
        // A tap moves the pager; swipes push the position back to the tab strip through
        // the page listener below.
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

            @Override
            public void onPageSelected(int position) {
                tlTabs.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        fragments = new ArrayList<>();
    }

    /**
     * Toggles the mode. Entering multi-select shows the cancel text and the selection bar, hides
     * the tabs and title, locks the pager and posts 1 on 10008. Leaving reverses each step and
     * posts 0. The flag flips only after the branch has read it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_select:
                if (isNormalMode) {
                    txt_select.setText(getResources().getString(R.string.all_cancel));
                    line_display.setVisibility(View.VISIBLE);
                    tlTabs.setVisibility(View.INVISIBLE);
                    base_text.setVisibility(View.GONE);
                    //禁止滑动
                    vpFragment.setNoScroll(true);
                    RxBus.getDefault().post(10008, 1);
                } else {
                    txt_select.setText(getResources().getString(R.string.text_select));
                    line_display.setVisibility(View.GONE);
                    tlTabs.setVisibility(View.VISIBLE);
                    base_text.setVisibility(View.VISIBLE);
                    vpFragment.setNoScroll(false);
                    RxBus.getDefault().post(10008, 0);
                }
                isNormalMode = !isNormalMode;
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the registration made in onSupportVisible.
        RxBus.getDefault().unregister(this);
    }

    /**
     * Handles messages from the pages on code 10009. The value is compared as text: 9999 leaves
     * multi-select, 8888 enters it, and any other number, such as a count of 3, is shown in
     * text_digital.
     */
    @SuppressLint("SetTextI18n")
    @RxSubscribe(code = 10009)
    public void rxBusEvent(Integer data) {
        /**
         * 退出多选模式
         */
        if (data.toString().equals("9999")) {
            txt_select.setText(getResources().getString(R.string.text_select));
            line_display.setVisibility(View.GONE);
            tlTabs.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            vpFragment.setNoScroll(false);
            // Posting 0 makes LocalCameraFragment clear its selection; it then posts its count of
            // 0 back on 10009, which resets the counter text here.
            RxBus.getDefault().post(10008, 0);
            isNormalMode = true;
            return;
        }
        /**
         * 切换为多选模式
         */
        if (data.toString().equals("8888")) {

            // Acts only from normal mode, so a repeated 8888 during multi-select changes nothing;
            // an 8888 is never written to the counter.
            if (isNormalMode) {
                txt_select.setText(getResources().getString(R.string.all_cancel));
                line_display.setVisibility(View.VISIBLE);
                tlTabs.setVisibility(View.INVISIBLE);
                base_text.setVisibility(View.GONE);
                //禁止滑动
                vpFragment.setNoScroll(true);
                RxBus.getDefault().post(10008, 1);
                isNormalMode = !isNormalMode;
            }
        } else {
            // Every value other than 9999 and 8888 is written to the counter text.
            text_digital.setText(data.toString());
        }
    }
}
