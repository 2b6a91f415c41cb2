/*
 * Shows the options of one camera menu, received as a serialized MstarMenu, and sends a tapped
 * option to the camera. initView records the option already marked selected, sets the title and
 * hands the menu to SubMenuAdapter, whose selections go to ItemClickListener. That listener and
 * its result runnables work through the package-private menu, client, selectedItem, showTip and
 * resetDevice members. Leaving by the back view or the back key returns selectedItem to the
 * caller.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarMenu;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarMenuItem;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.azdome.ui.widgets.TipToast;
import cn.com.library.base.activity.BaseCompatActivity;

import com.fingerth.supdialogutils.SYSDiaLogUtils;
import com.gyf.immersionbar.ImmersionBar;

import app.settings.labels.DashCamStrings;

import utils.ToastUtils;

import app.ui.menu.SubMenuAdapter;

import api.ApiClient;
import api.ResponseCallback;

import java.util.List;

public class MstarSettingItemActivity extends BaseCompatActivity {

    /**
     * Set once in initView from the intent. Its id is the setting key sent with each selection and
     * picks the SpeechCmd and wifi special cases.
     */
    MstarMenu menu;
    /**
     * Last option the camera accepted, or else the option marked selected on entry. It is null
     * when no option was marked and none has been accepted yet.
     */
    MstarMenuItem selectedItem;

    /**
     * Shared with ItemClickListener, which sends each selection through it.
     */
    ApiClient client = new ApiClient();
    Handler handler = new Handler();

    @BindView(R.id.recycler_view)
    protected RecyclerView mRecyclerView;

    @BindView(R.id.relativeLayout_back)
    protected RelativeLayout mBackRelativeLayout;

    @BindView(R.id.mstar_setting_text)
    protected TextView mSettingTextView;

    private SubMenuAdapter adapter;

    @Override
    protected int getLayoutId() {
        return 2131492933;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(2131099831)
                .init();
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The intent must carry a MstarMenu under this key; without it the next line throws
        // NullPointerException.
        menu = (MstarMenu) intent.getSerializableExtra("arg_key_mstar_menu");
        List<MstarMenuItem> itemList = menu.getItemList();

        // Takes the first item whose isSelected is true; any later marked items are ignored.
        if (itemList != null && itemList.size() > 0) {
            for (MstarMenuItem item : itemList) {
                if (item.isSelected()) {
                    this.selectedItem = item;
                    break;
                }
            }
        }

        String title = DashCamStrings.getInstance().lookup(menu.getId(), menu.getTitle());
        mSettingTextView.setText(title);

        mBackRelativeLayout.setOnClickListener(v -> onBackClicked());

        adapter = new SubMenuAdapter(this, menu);
        // itemClickListener is assigned by a field initializer, so it already exists when initView
        // runs.
        adapter.setItemSelectListener(itemClickListener);

        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes through returnSelectedItem and returns false instead of passing
        // the event to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnSelectedItem();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onBackClicked() {
        returnSelectedItem();
    }

    /**
     * The item travels in the extra while the result code is always RESULT_CANCELED, so a change
     * shows only in the extra.
     */
    private void returnSelectedItem() {
        Intent intent = new Intent();
        intent.putExtra("arg_key_mstar_menu_item", selectedItem);
        setResult(Activity.RESULT_CANCELED, intent);
        finish();
    }

    private SubMenuAdapter.OnItemSelectListener itemClickListener = new ItemClickListener(this);

    /**
     * 重置设备
     */
    void resetDevice() {
        // Reached after the wifi setting is accepted. On success and on error alike it closes the
        // dialog, opens DomesticMainActivity, finishes this screen and shows the same toast.
        SYSDiaLogUtils.showProgressDialog(this, SYSDiaLogUtils.SYSDiaLogType.IosType, getResources().getString(2131820954));
        client.send("set", "Net.Dev.1.Type", "AP", "Net", "reset", new ResponseCallback<String>() {

            @Override
            protected void onError(Throwable e) {
                SYSDiaLogUtils.dismissProgress();

                startActivity(DomesticMainActivity.class);
                finish();
                ToastUtils.show(getResources().getString(2131820717));
            }

            @Override
            protected void onSuccess(String response) {
                SYSDiaLogUtils.dismissProgress();

                startActivity(DomesticMainActivity.class);
                finish();
                ToastUtils.show(getResources().getString(2131820717));
            }
        });
    }

    /**
     * Shows a 1000 ms TipToast; ItemSetSuccessRunnable and ItemSetErrorRunnable call it on this
     * activity.
     */
    void showTip(int res) {
        new TipToast.Builder(this).setText(res).setDuration(1000L).setGravity(80).show();
    }

}
