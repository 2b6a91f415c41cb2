/*
 * First-run guide that shows three full-screen images in a paged view with an indicator and a
 * button. It sets the "Guide" setting to 1 as soon as it opens, and FlashActivity reads that
 * setting to skip this screen on later launches. The button, the skip area and the back key each
 * open MainActivity with the same transition pair and finish this activity.
 */
package cn.com.jalnenor.azdome.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import binder.PageBinder;

import butterknife.BindView;

import cn.com.library.base.activity.BaseCompatActivity;
import cn.com.library.widgets.viewpager.indicator.NormalIndicator;
import cn.com.library.widgets.viewpager.view.GlideViewPager;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.R;

import java.util.ArrayList;
import java.util.List;

import pager.PagerConfig;

import utils.SettingsStore;

public class GuideActivity extends BaseCompatActivity {

    /**
     * Drawable ids, one per page, in display order.
     */
    private static final int[] pageImages = {
            2131624004,
            2131624005,
            2131624006,
    };

    @BindView(2131297344)
    GlideViewPager viewPager;

    @BindView(2131297342)
    NormalIndicator linearLayout;


    @BindView(2131297343)
    Button button;

    @BindView(2131297027)
    LinearLayout ll_skip;

    private SettingsStore prefs;

    @Override
    protected int getLayoutId() {
        return 2131492929;
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                .init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        prefs = new SettingsStore(this, true);
        // Written before the user pages through anything, so leaving the guide early still marks
        // it as seen.
        prefs.putInt("Guide",1);
        List<Object> items = new ArrayList<>();
        // Boxes each id into an Integer because the pager config takes a list of Object; bindPage
        // unboxes it again with the (int) cast.
        for (int i = 0; i < pageImages.length; i++) {
            items.add(pageImages[i]);
        }

        PagerConfig config = new PagerConfig.Builder<>()
                .setData(items)
                .setIndicator(linearLayout)
                .setButton(button)
                .build();

        // bindPage is called with a page's view and that page's item from the list, and sets the
        // page's image from the item.
        viewPager.setPageListener(config, 2131493063, new PageBinder() {
            @Override
            public void bindPage(View pagerView, Object data) {
                ImageView imageView = pagerView.findViewById(R.id.icon);
                imageView.setImageResource((int)data);
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuideActivity.this.startActivity(new Intent(GuideActivity.this, MainActivity.class));
                overridePendingTransition(2130771986, 2130771987);
                finish();
            }
        });


        ll_skip.setOnClickListener((View v) -> {
            startActivity(new Intent(this, MainActivity.class));
            overridePendingTransition(2130771986, 2130771987);
            finish();
        });

    }

    /**
     * Back does not return to the splash screen: it opens MainActivity, finishes this activity and
     * returns false. Other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(MainActivity.class);
            overridePendingTransition(2130771986, 2130771987);
            finish();

            return false;
        }

        return super.onKeyDown(keyCode, event);
    }
}
