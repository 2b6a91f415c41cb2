/*
 * Lists the choices for one camera setting command and sends the tapped choice to the camera,
 * keeping the selected index per command in SettingsStore. initData builds the rows for command
 * 3028 from DashCamApplication.novaSettingList with pip_ labels, and for command 2002 from
 * DashCamManager's resolution list. Every other command uses the list passed in the intent.
 * Commands 2002, 6802 and 6791 send three chained ApiClient requests: command 2015 with 0, the
 * setting itself, then 2015 with 1; the rest send one Retrofit request. On success the store, the
 * checkmarks and a toast are updated, and the loading dialog shown on tap is hidden after success
 * or failure.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import utils.CameraSettingsHelper;
import app.network.RetrofitHelper;
import app.network.RxSchedulers;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.global.DashCamManager;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.DashCamResolutionListBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamRecyItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCmdHelper;
import cn.com.library.base.activity.BaseCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;

import io.reactivex.schedulers.Schedulers;

import utils.SettingsStore;
import utils.ToastUtils;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import novaadapter.NovaSettingAdapter;

import connection.ConnectionManager;

import api.CamApi;

import config.AppConfig;

import api.ApiClient;
import api.ResponseCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class NovaSettinglistActivity extends BaseCompatActivity {
    @BindView(R.id.mstar_setting_rv)
    RecyclerView rv_recycler;
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.hi_setting_text)
    TextView hi_setting_text;
    private NovaSettingAdapter adapter;
    private List<NovaCamSettingItemBean> settings;
    private List<NovaCamRecyItemBean> sourceItems = new ArrayList<>();
    private int settingCmd;
    private SettingsStore settingStore;
    private int lastIndex = 0;
    private int pendingIndex = 0;
    private long debounceDelay = 700;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_setting_list;
    }

    private List<NovaCamRecyItemBean> items = new ArrayList<>();
    /**
     * Read once when the activity object is constructed, so the 2002 branch uses the resolution
     * list as it stood then.
     */
    private List<DashCamResolutionListBean> resolutions = DashCamManager.getInstance().getResolutionList();

    @Override
    protected void initViews(Bundle bundle) {
        adapter.setOnItemClickListener(this::onItemClick);
        ijk_back.setOnClickListener(this::onBackClicked);
    }

    @Override
    protected void initData() {
        super.initData();
        settingStore = new SettingsStore(this, true);
        if (getIntent() != null) {
            // The 2002 branch reads this list by resolution position, so it needs at least as many
            // entries as the resolution list.
            settings = (List<NovaCamSettingItemBean>) getIntent().getSerializableExtra("NovaSetting");
            settingCmd = getIntent().getIntExtra("NovaSetting_cmd", 0);
        }
        String name = NovaCmdHelper.getCmdNameX(settingCmd);
        hi_setting_text.setText(name);

        items.clear();

        if (settingCmd == 3028) { // picture-in-picture: names come from pip_ string resources where one exists

            // The stored value is the index string saved by the last successful set, keyed by the
            // command number as text. With nothing stored it defaults to "0", so the choice with
            // index 0 shows as selected, and a non-numeric stored string makes parseInt throw.
            int mNovaIndexTemp = Integer.parseInt(settingStore.getString(Integer.toString(3028), "0"));
            List<NovaCamSettingItemBean> list = CameraSettingsHelper.getItems(DashCamApplication.novaSettingList, 3028);
            for (int i = 0; i < list.size(); i++) {
                NovaCamSettingItemBean bean = list.get(i);
                String value = bean.getId();
                String preview = bean.getId();
                String str = String.format("pip_%s", preview);
                // getIdentifier returns 0 when no string resource named pip_ plus the id exists,
                // and the raw id then stays as the label.
                int id = getResources().getIdentifier(str, "string", getPackageName());
                if(id > 0){
                    value = getResources().getString(id);
                }
                int key = list.get(i).getIndex();
                boolean isSelect = key == mNovaIndexTemp;
                NovaCamRecyItemBean item = new NovaCamRecyItemBean(Integer.toString(key), value, isSelect);
                items.add(item);
            }
        } else if (settingCmd == 2002 && resolutions.size() > 0) {
            int recordNovaIndexTemp = Integer.parseInt(settingStore.getString(Integer.toString(2002), "0"));

            for (int i = 0; i < resolutions.size(); i++) {
                DashCamResolutionListBean bean = resolutions.get(i);
                // The label is the size plus the frame rate and "P", or the size plus a trailing
                // space when the rate is "-1". For example, size "1920*1080" and rate "30" give
                // "1920*1080 30P", which the replace below turns into "1920x1080 30P". Sizes
                // starting with "FHD" use the bean's name instead.
                String value = !"-1".equals(bean.getFrameRate()) ? String.format("%s %sP", bean.getSize(), bean.getFrameRate()) : String.format("%s %s", bean.getSize(), bean.getFrameRate().replace("-1", ""));
                if (bean.getSize().startsWith("FHD")) {
                    value = bean.getName();
                }
                value = value.replace("*", "x");
                // Row keys come from the intent list at the same position, while labels come from
                // the resolution list.
                int key = settings.get(i).getIndex();
                boolean isSelect = key == recordNovaIndexTemp;
                NovaCamRecyItemBean item = new NovaCamRecyItemBean(Integer.toString(key), value, isSelect);
                items.add(item);
            }

        } else {
            int mNovaIndexTemp = Integer.parseInt(settingStore.getString(Integer.toString(settingCmd), "0"));
            for (int i = 0; i < settings.size(); i++) {
                int key = settings.get(i).getIndex();
                String value = settings.get(i).getId();
                boolean isSelect = key == mNovaIndexTemp;
                NovaCamRecyItemBean item = new NovaCamRecyItemBean(Integer.toString(key), value, isSelect);
                items.add(item);
            }
        }

        rv_recycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new NovaSettingAdapter(items);
        rv_recycler.setAdapter(adapter);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        mImmersionBar = ImmersionBar.with(this);
        // Light status-bar font on the dark theme, dark font otherwise.
        if (AppConfig.isDarkTheme) {
            mImmersionBar.statusBarDarkFont(false);
        } else {
            mImmersionBar.statusBarDarkFont(true);
        }
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.white).init();
    }

    ApiClient requestManager = new ApiClient();

    private void runStepOne(ObservableEmitter<Void> emitter) {
        sendResetCommand(emitter);
    }

    private void runStepTwo(String mTextSelectedProps, ObservableEmitter<Void> emitter) {
        sendSettingValue(mTextSelectedProps, emitter);
    }

    private void runStepThree(ObservableEmitter<Void> emitter) {
        sendRestoreCommand(emitter);
    }

    private void sendResetCommand(Emitter<Void> emitter) {
        // Step one. Success only completes, leaving the loading dialog up for the next step. An
        // error is emitted, which ends the chain before steps two and three, and the dialogs are
        // hidden.
        requestManager.sendCommand(1, 2015, 0, new ResponseCallback<CamListCmdBean>() {
            @Override
            protected void onError(Throwable e) {
                emitter.onError(e);
                TipDialog.dismiss();
                ConnectionManager.hideLoading();
            }

            @Override
            protected void onSuccess(CamListCmdBean response) {
                emitter.onComplete();
            }
        });
    }

    private void sendRestoreCommand(Emitter<Void> emitter) {
        // Step three, the one that hides the loading dialog after a full successful run.
        requestManager.sendCommand(1, 2015, 1, new ResponseCallback<CamListCmdBean>() {
            @Override
            protected void onError(Throwable e) {
                emitter.onError(e);
                TipDialog.dismiss();
                ConnectionManager.hideLoading();
            }

            @Override
            protected void onSuccess(CamListCmdBean response) {
                ConnectionManager.hideLoading();
                emitter.onComplete();
                TipDialog.dismiss();
            }
        });
    }


    private void sendSettingValue(String mTextSelectedProps, Emitter<Void> emitter) {
        // Step two sends the chosen index as an integer with the current command. On success it
        // saves the index under the command, moves the checkmark to the matching row and shows the
        // success toast, then completes so step three can start.
        requestManager.sendCommand(1, settingCmd, Integer.parseInt(mTextSelectedProps), new ResponseCallback<CamListCmdBean>() {
            @Override
            protected void onSuccess(CamListCmdBean response) {
                settingStore.putString(String.valueOf(settingCmd), mTextSelectedProps);
                for (NovaCamRecyItemBean item : items) item.setSelected(item.getmIndex().equals(mTextSelectedProps));
                adapter.notifyDataSetChanged();
                ToastUtils.show(R.string.nova_set_success);
                emitter.onComplete();
            }

            @Override
            protected void onError(Throwable e) {
                ToastUtils.show(R.string.setting_failed);
                ConnectionManager.hideLoading();
                emitter.onError(e);
                TipDialog.dismiss();
            }
        });
    }


    private void onBackClicked(View view) {
        finish();
    }

    @SuppressLint("CheckResult")
    private void sendCommand(String mTextSelectedProps, int position) {
        int mNovaIndexTemp = Integer.parseInt(items.get(position).getmIndex());
        Log.d("yiyi", "sendWifi-->" + mNovaIndexTemp);

        // Single-request path: the Retrofit XML service sends settingCmd with the tapped row's
        // index, and the result goes to onSendSuccess or showSendError.
        RetrofitHelper.createXmlServiceWithClient("http://192.168.1.254", CamApi.class)
                .sendCommand(1, settingCmd, mNovaIndexTemp)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(
                        response -> onSendSuccess(mTextSelectedProps, response),
                        error -> showSendError(error));
    }

    private void sendCommandSequence(String mTextSelectedProps) {
        List<Observable<Void>> observableList = new ArrayList<>();
        Observable<Void> observable1 = Observable.create(emitter -> runStepOne(emitter)); // Step 1
        Observable<Void> observable2 = Observable.create(emitter -> runStepTwo(mTextSelectedProps, emitter)); // Step 2
        Observable<Void> observable3 = Observable.create(emitter -> runStepThree(emitter)); // Step 3
        observableList.add(observable1);
        observableList.add(observable2);
        observableList.add(observable3);
        // Observable.concat subscribes to each step only after the previous one completes, so the
        // requests go out strictly one after another, and an error from any step ends the
        // sequence.
        Observable<Void> concatObservable = Observable.concat(observableList);
        // Steps emit no items, so only the error consumer does anything. Without it, RxJava would
        // pass a failure to its global handler as an unhandled error.
        concatObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(v -> { }, e -> Log.d("yiyi", "sequence-->" + e));
    }



    private void onSendSuccess(String mTextSelectedProps, CamListCmdBean response) {
        // Hide progress dialog
        ConnectionManager.hideLoading();

        // Log the response
        Log.d("yiyi", "sendWifi-->" + response.toString());
        pendingIndex = lastIndex;

        // Saving the index under the command number makes the next open mark this row. The loop
        // checks every row whose index matches and unchecks the rest.
        settingStore.putString(String.valueOf(settingCmd), mTextSelectedProps);
        for (NovaCamRecyItemBean item : items) item.setSelected(item.getmIndex().equals(mTextSelectedProps));
        adapter.notifyDataSetChanged();
        ToastUtils.show(R.string.nova_set_success);
    }

    /**
     * Hides the loading and shows the same failure toast for every error, ignoring the throwable.
     */
    private static void showSendError(Throwable e) {
        ConnectionManager.hideLoading();
        ToastUtils.show(R.string.setting_failed);
    }


    private void onItemClick(List<NovaCamRecyItemBean> adapter, View view, int position) {
        // These three commands go through the three-step sequence, and every other command sends
        // one request. Both paths show the loading dialog first, and the send callbacks hide it.
        if(settingCmd == 2002 || settingCmd == 6802 || settingCmd == 6791){
            ConnectionManager.showLoading(this, getResources().getString(R.string.hi_setting_reset), false);
            sendCommandSequence(adapter.get(position).getmIndex());
        }else {
            // Show the progress dialog
            ConnectionManager.showLoading(this, getResources().getString(R.string.hi_setting_reset), false);
            // Send the command with the selected index
            sendCommand(adapter.get(position).getmIndex(), position);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ApiClient that the three-step sequence sends through.
        if (requestManager != null) {
            requestManager.release();
        }
    }
}
