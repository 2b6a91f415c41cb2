/*
 * Main screen with three tab fragments in fl_container, switched by a bottom bar, plus a row of
 * action buttons and a heading. These are tied together through RxBus event code 10008: the action
 * buttons post 3, 4 and 5, and rxBusEvent reacts to 0 and 1 by swapping the heading and the bottom
 * bar. The activity registers with RxBus in initData and unregisters in onDestroy. Back pops inner
 * fragments first, and otherwise needs two presses within two seconds to exit the app.
 */
package cn.com.jalnenor.azdome.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.ui.widgets.view.BottomBar;
import cn.com.jalnenor.azdome.ui.widgets.view.BottomBarTab;
import cn.com.library.base.activity.BaseCompatActivity;

import com.kongzue.dialog.v3.MessageDialog;

import firsttab.FirstTabFragment;

import manager.AppManager;

import app.personal.PersonalHostFragment;

import rxbus.RxBus;
import rxbus.RxSubscribe;

import secondtab.SecondTabFragment;

import utils.AnimationUtils;
import utils.ToastUtils;

import me.yokeyword.fragmentation.ISupportFragment;

public class MainActivity extends BaseCompatActivity implements View.OnClickListener {

    public Activity activity;
    @BindView(R.id.fl_container)
    FrameLayout fl_container;
    @BindView(R.id.bottomBar)
    BottomBar bottomBar;
    @BindView(R.id.dl_root)
    FrameLayout dl_root;
    @BindView(R.id.line_heading)
    LinearLayout line_heading;
    @BindView(R.id.lien_share)
    LinearLayout lien_share;
    @BindView(R.id.lien_del)
    LinearLayout lien_del;
    @BindView(R.id.lien_bf)
    LinearLayout lien_bf;

    /**
     * Indexed by tab position. The tabs are added in the same order, so positions 0, 1 and 2 map
     * to the first, second and personal fragments.
     */
    private ISupportFragment[] fragments = new ISupportFragment[3];
    /**
     * Time of the last unconfirmed back press. It starts at 0, so the first press always shows the
     * toast.
     */
    private long lastBackPressTime = 0;

    public MainActivity() {
        this.activity = this;
    }

    @Override
    protected int getLayoutId() {
        return 2131492945;
    }

    @Override
    protected void initData() {
        super.initData();
        RxBus.getDefault().register(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // After recreation the fragments already exist, so they are looked up and reused instead
        // of loading new instances.
        ISupportFragment firstFragment = findFragment(FirstTabFragment.class);
        if (firstFragment == null) {
            fragments[0] = FirstTabFragment.newInstance();
            fragments[1] = SecondTabFragment.newInstance();
            fragments[2] = PersonalHostFragment.newInstance();
            loadMultipleRootFragment(R.id.fl_container, 0, fragments[0], fragments[1], fragments[2]);
        } else {
            fragments[0] = firstFragment;
            fragments[1] = findFragment(SecondTabFragment.class);
            fragments[2] = findFragment(PersonalHostFragment.class);
        }
        bottomBar.addItem(new BottomBarTab(this, 2131624024, getString(2131820640)))
                .addItem(new BottomBarTab(this, 2131624052, getString(2131820604)))
                .addItem(new BottomBarTab(this, 2131624008, getString(2131821123)));
        bottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {

            @Override
            public void onTabSelected(int position, int prePosition) {
                // Shows the selected tab's fragment and hides the one that was selected before.
                showHideFragment(fragments[position], fragments[prePosition]);
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {
            }
        });

        lien_share.setOnClickListener(this);
        lien_del.setOnClickListener(this);
        lien_bf.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressedSupport() {
        // Example: a press at t=0 records the time and shows the toast. A press at 1500 ms then
        // exits, while a press at 2500 ms records a new time and shows the toast again.
        if (getFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            if ((System.currentTimeMillis() - lastBackPressTime) < 2000) {
                setExitFlag(false);
                AppManager.exitApp();
            } else {
                lastBackPressTime = System.currentTimeMillis();
                ToastUtils.show(2131821192);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lien_share:
                RxBus.getDefault().post(10008, 3);
                break;
            case R.id.lien_del:
                // Delete asks for confirmation first, and value 4 is posted only from the OK
                // button.
                MessageDialog.show(this, getResources().getString(2131820618), getResources().getString(2131820607), getResources().getString(2131820606), getResources().getString(2131820605))
                        .setOnOkButtonClickListener((dialog, view) -> {
                            RxBus.getDefault().post(10008, 4);
                            return false;
                        });
                break;
            case R.id.lien_bf:
                RxBus.getDefault().post(10008, 5);
                break;
            default:
                break;
        }
    }

    @RxSubscribe(code = 10008)
    public void rxBusEvent(Integer modle) {
        // Values 3 to 5, which onClick posts on the same code, fall to the default case here.
        switch (modle) {
            case 0:
                AnimationUtils.getInstance().fadeOut(line_heading, 300);
                bottomBar.setVisibility(View.VISIBLE);
                break;
            case 1:
                AnimationUtils.getInstance().fadeIn(line_heading, 300);
                bottomBar.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
