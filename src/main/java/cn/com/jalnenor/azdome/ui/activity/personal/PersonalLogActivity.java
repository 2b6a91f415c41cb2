/*
 * Two-page screen built on the MVP base activity. A pager holds two tab fragments, and two header
 * labels plus a swipe listener keep the current page and the header background in step. initData
 * sets the toolbar as the action bar with an up arrow that goes back, fills the pager and
 * registers the listener; the presenter comes from PresenterFactory.
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.library.base.activity.BaseMVPCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import contract.LogPresenter;
import mvp.Presenter;
import presenter.PresenterFactory;
import firsttab.FirstTabFragment;
import secondtab.SecondTabFragment;
import adapter.TabPagerAdapter;

public class PersonalLogActivity extends BaseMVPCompatActivity<LogPresenter> {
    @BindView(R.id.mlogin)
    TextView mlogin;
    @BindView(R.id.re_center)
    RelativeLayout relative_center;

    @BindView(R.id.mreg)
    TextView mReg;
    @BindView(R.id.homeViewPager)
    BanViewPager mViewPager;

    @BindView(R.id.login_toolbar)
    Toolbar toolbar;


    /**
     * List position is the page index: 0 is FirstTabFragment and 1 is SecondTabFragment, and the
     * header cases for 0 and 1 depend on this order.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.seekbar_bg2)
                .init();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        // The toolbar's navigation icon goes back through onBackPressed instead of calling finish
        // directly.
        toolbar.setNavigationOnClickListener(this::onBackClick);
        fragments.add(FirstTabFragment.newInstance());
        fragments.add(SecondTabFragment.newInstance());
        mViewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(),fragments));
        // A limit of 2 covers both pages, so neither fragment is destroyed while swiping between
        // them.
        mViewPager.setOffscreenPageLimit(2);
        // 初始化ViewPager滑动监听
        mViewPager.setNoScroll(false);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Keeps the header background matching a page reached by swiping; positions other than
            // 0 and 1 change nothing.
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
             //Login
                        relative_center.setBackground(getResources().getDrawable(R.drawable.img_relative_center_left));
                        break;
                    case 1:
               //reg
                        relative_center.setBackground(getResources().getDrawable(R.drawable.img_relative_center_right));
                        break;

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @OnClick({R.id.mlogin, R.id.mreg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mlogin:
                // setCurrentItem fires onPageSelected when the page changes, and that sets the
                // same drawable; the explicit set here also covers a tap on the page already
                // shown.
                mViewPager.setCurrentItem(0);
                relative_center.setBackground(getResources().getDrawable(R.drawable.img_relative_center_left));
                break;
            case R.id.mreg:
                mViewPager.setCurrentItem(1);
                relative_center.setBackground(getResources().getDrawable(R.drawable.img_relative_center_right));
                break;
        }
    }

    private void onBackClick(View v) {
        onBackPressed();
    }
    
    /**
     * The presenter is created by PresenterFactory.
     */
    @Override
    public Presenter createPresenter() {
        return PresenterFactory.create();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_login;
    }
}
