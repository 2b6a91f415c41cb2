/*
 * Shows locally stored recordings as a row of tabs over a pager of fragments, with a select mode
 * that the fragments learn about through RxBus. initViews builds one tab and one fragment per
 * title, picking the parking title set when a Parking folder exists under FileUtils.rootPath, and
 * two listeners keep the tab strip and the pager on the same index. A tap on re_select, or an
 * event on code 10009, turns select mode on or off, changes which header views show, locks or
 * unlocks swiping and posts the new state on code 10008. The RxBus registration made in initData
 * is undone in onDestroy.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import utils.StatusBarUtils;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import butterknife.BindView;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.ui.fragment.personal.child.album.child.domestic.LocalCameraFragment;
import cn.com.jalnenor.azdome.ui.fragment.personal.child.album.child.domestic.LocalEmerFragment;
import cn.com.jalnenor.azdome.ui.fragment.personal.child.album.child.domestic.LocalParkingFragment;
import cn.com.jalnenor.azdome.ui.fragment.personal.child.album.child.domestic.LocalVideoFragment;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.library.base.activity.BaseCompatActivity;

import com.flyco.tablayout.CommonTabLayout;

import rxbus.RxBus;
import rxbus.RxSubscribe;

import utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

import adapter.TabPagerAdapter;

/**
 * 本地相簿
 */
public class LocalVideoActivity extends BaseCompatActivity implements View.OnClickListener {

    /**
     * Filled by LocalVideoActivity_ViewBinding; BanViewPager is used for its setNoScroll switch,
     * which locks swiping while select mode is on.
     */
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

    /**
     * fragmentList and tabEntries are filled in step, so the tab at index i always shows the
     * fragment at index i.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * True while select mode is off; a tap on re_select reads it to decide which way to switch,
     * then flips it.
     */
    private boolean selectMode = true;
    private ArrayList<CustomTabEntity> tabEntries = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_video;
    }

    @Override
    protected void initData() {
        super.initData();
        StatusBarUtils.setStatusBar(this);
        // Registration lets rxBusEvent receive code 10009 events; it has to be matched by the
        // unregister in onDestroy.
        RxBus.getDefault().register(this);
        base_text.setText(getResources().getString(R.string.file));
        // Only re_select and img_back get this activity as their click listener.
        re_select.setOnClickListener(this);
        img_back.setOnClickListener(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The number of tabs is the length of whichever string array is picked here.
        if (FileUtils.exists(FileUtils.rootPath + "/Parking/")) {
            setupTabs(getResources().getStringArray(R.array.parking_tab_entries));
        } else {
            setupTabs(getResources().getStringArray(R.array.normal_tab_entries));
        }
    }


    /**
     * Both lists are only appended to, so a second call would add tabs after the existing ones.
     */
    private void setupTabs(String[] titles) {

        // Example: with four titles, index 0 gets LocalCameraFragment, 1 LocalVideoFragment, 2
        // LocalEmerFragment and 3 LocalParkingFragment. With three titles, no parking fragment is
        // created. Index 0 and any index above 3 fall to the default branch.
        for (int i = 0; i < titles.length; i++) {
            tabEntries.add(new TabEntry(titles[i]));

            switch (i) {
                case 1:
                    fragmentList.add(LocalVideoFragment.newInstance());
                    break;
                //  紧急录像
                case 2:
                    fragmentList.add(LocalEmerFragment.newInstance());
                    break;
                //  停车监控
                case 3:
                    fragmentList.add(LocalParkingFragment.newInstance());
                    break;
                default:
                    fragmentList.add(LocalCameraFragment.newInstance());
                    break;
            }
        }

        tlTabs.setTabData(tabEntries);
        // The adapter receives the complete fragmentList, so every tab has been added before the
        // pager is set up.
        vpFragment.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragmentList));
        vpFragment.setOffscreenPageLimit(0);
        vpFragment.setCurrentItem(0);
        // Swiping starts enabled; onClick and rxBusEvent switch it off only while select mode is
        // on.
        vpFragment.setNoScroll(false);
        tlTabs.setVerticalScrollbarPosition(0);
        tlTabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabSelect(int position) {
                // Tab taps move the pager, and the page listener below moves the tab strip back,
                // keeping both on the same index whichever one the user touches.
                vpFragment.setCurrentItem(position);
            }
        });
        vpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                tlTabs.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.re_select:
                // Entering select mode swaps the title and tab strip for line_display, using
                // INVISIBLE for the tabs so they keep their space, then locks swiping and posts 1
                // on code 10008. Leaving undoes each step and posts 0.
                if (selectMode) {
                    txt_select.setText(getResources().getString(R.string.selected));
                    line_display.setVisibility(View.VISIBLE);
                    tlTabs.setVisibility(View.INVISIBLE);
                    base_text.setVisibility(View.GONE);
                    vpFragment.setNoScroll(true);
                    RxBus.getDefault().post(10008, 1);
                    selectMode = false;
                } else {
                    txt_select.setText(getResources().getString(R.string.select));
                    line_display.setVisibility(View.GONE);
                    tlTabs.setVisibility(View.VISIBLE);
                    base_text.setVisibility(View.VISIBLE);
                    vpFragment.setNoScroll(false);
                    RxBus.getDefault().post(10008, 0);
                    selectMode = true;
                }
                break;
            case R.id.imgDelete:
                // This branch posts 4 on code 10008 and changes no local state.
                RxBus.getDefault().post(10008, 4);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the RxBus registration made in initData, so no 10009 event reaches this activity
        // after it is destroyed.
        RxBus.getDefault().unregister(this);
    }


    /**
     * The value is compared as its decimal string. 9999 runs the same steps as leaving select
     * mode, and 8888 the same steps as entering it. Any other value, a count, is written to
     * text_digital.
     */
    @RxSubscribe(code = 10009)
    @SuppressLint("SetTextI18n")
    public void rxBusEvent(Integer integer) {
        // The decimal string of 9999 is "9999", so this test matches exactly that value; a null
        // argument would throw at toString.
        if (integer.toString().equals("9999")) {
            txt_select.setText(getResources().getString(R.string.select));
            line_display.setVisibility(View.GONE);
            tlTabs.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            vpFragment.setNoScroll(false);
            RxBus.getDefault().post(10008, 0);
            selectMode = true;
            return;
        }
        // Neither special value checks selectMode first, so repeating an event reposts the same
        // 10008 state and rewrites the same views.
        if (integer.toString().equals("8888")) {
            txt_select.setText(getResources().getString(R.string.selected));
            line_display.setVisibility(View.VISIBLE);
            tlTabs.setVisibility(View.INVISIBLE);
            base_text.setVisibility(View.GONE);
            vpFragment.setNoScroll(true);
            RxBus.getDefault().post(10008, 1);
            selectMode = false;
        } else {
            // Example: a value of 3 sets text_digital to "3"; negative values are shown with their
            // sign.
            text_digital.setText(integer.toString());
        }
    }

    /**
     * Supplies only a title to CommonTabLayout; both icon ids are returned as 0.
     */
    public class TabEntry implements CustomTabEntity {
        public String title;

        TabEntry(String title) {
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
}
