/*
 * Lets the user pick one value for a single camera setting from a list, sends that choice to the
 * camera, and hands the picked label back to the calling screen. initData reads which setting to
 * edit from the launching Intent, then sets the title, the option labels, the preselected row and
 * the result code; initViews shows those rows in a RecyclerView. Each row click stores the
 * position in selectedIndex and calls a setter, which sends a request through one shared
 * ApiClient. On a reply containing "Success", the setter saves the position in the matching
 * AppConfig.CameraSettings field. Leaving the screen returns the label at selectedIndex with the
 * result code chosen in initData.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.ResolutionBean;
import cn.com.library.base.activity.BaseCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

import adapter.ResolutionAdapter;

import utils.ToastUtils;

import config.AppConfig;

import api.ApiClient;
import api.ResponseCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HiSettinglistActivity extends BaseCompatActivity {
    @BindView(2131297260)
    RecyclerView rv;
    @BindView(2131296829)
    RelativeLayout ijk_back;
    @BindView(2131296805)
    TextView hi_setting_text;
    /**
     * Labels shown as rows. They are set once in initData, from a string-array resource or, in one
     * resolution branch, from AppConfig.CameraSettings.resolutionList, and are read by index on
     * click and on exit.
     */
    private List<String> options;
    /**
     * Key from the launching Intent; the same string values drive the switches in initData and
     * onItemClick.
     */
    private String settingType;
    /**
     * One row model per option; this same list instance is passed to the adapter in initViews.
     */
    private ArrayList<ResolutionBean> items = new ArrayList<ResolutionBean>();
    /**
     * Result code sent with the returned label, one per setting type from 24 to 30; it stays 0 for
     * "picture".
     */
    private int resultCode = 0;
    /**
     * Index of the highlighted row, preloaded from the saved setting and overwritten on every
     * click, whether or not the device later accepts the change.
     */
    private int selectedIndex = 0;
    private ApiClient settingClient = new ApiClient();

    /**
     * Toolbar back button: returns the label of the current selection with this screen's result
     * code.
     */
    private void onBackClicked(View v) {
        finishWithValue(options.get(selectedIndex), resultCode);
    }

    /**
     * Maps a clicked row to a device command for the current setting type. Values come from fixed
     * per-position tables, except where setResolutionByIndex sends the shown label. A position
     * without a case sends nothing, but selectedIndex still changes, so the returned label follows
     * the click. Example: on a model outside the first sensitivity branch, row 2 sends "LOW" as
     * GSR_SENSITIVITY, and a successful reply stores 2 in sensitivityIndex.
     */
    private void onItemClick(List list, View view, int position) {
        selectedIndex = position;
        switch (settingType) {
            // No request is sent for this type; only selectedIndex changes.
            case "picture":
                break;
            case "resolution":
                // KPT devices send a fixed mode for the first entry, otherwise the listed label
                if (AppConfig.model.startsWith("KPT")) {
                    if (position == 0) {
                        setResolution("2160P30", position);
                        break;
                    }
                    setResolutionByIndex(position);
                } else if (AppConfig.model.startsWith("GS63T-ZX")) {
                    // This model branch sends fixed mode names for rows 0 to 4; for example, row 3
                    // sends "1080P30".
                    switch (position) {
                        case 0:
                            setResolution("2160P30", position);
                            break;
                        case 1:
                            setResolution("1440P30", position);
                            break;
                        case 2:
                            setResolution("1296P30", position);
                            break;
                        case 3:
                            setResolution("1080P30", position);
                            break;
                        case 4:
                            setResolution("720P30", position);
                            break;
                    }
                } else {
                    setResolutionByIndex(position);
                }
                break;

            case "sensitivity":
                // One model prefix gets a ten-step percentage table; other models get four levels
                // from HIGH at row 0 down to OFF at row 3.
                if (AppConfig.model != null && AppConfig.model.startsWith("GS63E-ROVE")) {
                    switch (position) {
                        case 0:
                            setSensitivity("OFF", position);
                            break;
                        case 1:
                            setSensitivity("10% Low Impact", position);
                            break;
                        case 2:
                            setSensitivity("20%", position);
                            break;
                        case 3:
                            setSensitivity("30%", position);
                            break;
                        case 4:
                            setSensitivity("40%", position);
                            break;
                        case 5:
                            setSensitivity("50% Med Impact", position);
                            break;
                        case 6:
                            setSensitivity("60%", position);
                            break;
                        case 7:
                            setSensitivity("70%", position);
                            break;
                        case 8:
                            setSensitivity("80%", position);
                            break;
                        case 9:
                            setSensitivity("90% High Impact", position);
                            break;

                    }
                } else {
                    switch (position) {
                        case 0:
                            setSensitivity("HIGH", position);
                            break;
                        case 1:
                            setSensitivity("MIDDLE", position);
                            break;
                        case 2:
                            setSensitivity("LOW", position);
                            break;
                        case 3:
                            setSensitivity("OFF", position);
                            break;
                    }
                }
                break;
            case "durationactivity":
                // The two tables differ: this branch has seven lengths up to 20MIN, the other has
                // four up to 5MIN, so row 2 sends 2MIN here and 3MIN there.
                if (AppConfig.model != null && AppConfig.model.startsWith("GS63E-ROVE")) {
                    switch (position) {
                        case 0:
                            setRecSplitTime("OFF", position);
                            break;
                        case 1:
                            setRecSplitTime("1MIN", position);
                            break;
                        case 2:
                            setRecSplitTime("2MIN", position);
                            break;
                        case 3:
                            setRecSplitTime("3MIN", position);
                            break;
                        case 4:
                            setRecSplitTime("5MIN", position);
                            break;
                        case 5:
                            setRecSplitTime("10MIN", position);
                            break;
                        case 6:
                            setRecSplitTime("20MIN", position);
                            break;

                    }
                } else {
                    switch (position) {
                        case 0:
                            setRecSplitTime("OFF", position);
                            break;
                        case 1:
                            setRecSplitTime("1MIN", position);
                            break;
                        case 2:
                            setRecSplitTime("3MIN", position);
                            break;
                        case 3:
                            setRecSplitTime("5MIN", position);
                            break;
                    }
                }
                break;
            // Screen sleep has one table for all models: OFF, then 1, 3 and 5 minutes by position.
            case "sleepactivity":
                switch (position) {
                    case 0:
                        setScreenDormant("OFF", position);
                        break;
                    case 1:
                        setScreenDormant("1MIN", position);
                        break;
                    case 2:
                        setScreenDormant("3MIN", position);
                        break;
                    case 3:
                        setScreenDormant("5MIN", position);
                        break;
                }
                break;
            case "reductionactivity":
                // Both tables write LAPSE_INTERVAL; this branch sends frame rates and the other
                // sends intervals.
                if (AppConfig.model != null && AppConfig.model.startsWith("GS63E-ROVE")) {
                    switch (position) {
                        case 0:
                            setOption("LAPSE_INTERVAL", "OFF", position);
                            break;
                        case 1:
                            setOption("LAPSE_INTERVAL", "1fps", position);
                            break;
                        case 2:
                            setOption("LAPSE_INTERVAL", "2fps", position);
                            break;
                        case 3:
                            setOption("LAPSE_INTERVAL", "4fps", position);
                            break;
                    }
                } else {
                    switch (position) {
                        case 0:
                            setOption("LAPSE_INTERVAL", "OFF", position);
                            break;
                        case 1:
                            setOption("LAPSE_INTERVAL", "1/2S", position);
                            break;
                        case 2:
                            setOption("LAPSE_INTERVAL", "1/5S", position);
                            break;
                        case 3:
                            setOption("LAPSE_INTERVAL", "1S", position);
                            break;
                    }
                }
                break;
            // Parking mode uses the same order as the four-level sensitivity table, HIGH at row 0
            // through OFF at row 3.
            case "monitoractivity":
                switch (position) {
                    case 0:
                        setParkingMode("HIGH", position);
                        break;
                    case 1:
                        setParkingMode("MIDDLE", position);
                        break;
                    case 2:
                        setParkingMode("LOW", position);
                        break;
                    case 3:
                        setParkingMode("OFF", position);
                        break;
                }

                break;
            // The codec index is written to AppConfig before the request goes out, so it is kept
            // even if the device answers with an error; the other setting types save their index
            // only on success.
            case "videoactivtiy":
                switch (position) {
                    case 0:
                        AppConfig.CameraSettings.videoCodecIndex = position;
                        setPayloadType("H264");
                        break;
                    case 1:
                        AppConfig.CameraSettings.videoCodecIndex = position;
                        setPayloadType("H265");
                        break;
                }
                break;
        }
    }

    /**
     * Sends the displayed label at index unchanged as the NORM_REC MEDIAMODE value, so whatever
     * text a row shows is exactly what the camera receives; the index is saved only when the reply
     * contains "Success".
     */
    private void setResolutionByIndex(final int index) {
        String resolution = options.get(index);
        settingClient.setSectionParam("NORM_REC", "MEDIAMODE", resolution, new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                // The success check is a substring test on the raw reply text; any reply without
                // it, including an empty one, shows the failure toast.
                if (response.contains("Success")) {
                    ToastUtils.show(getResources().getString(2131821098));
                    AppConfig.CameraSettings.resolutionIndex = index;
                } else {
                    ToastUtils.show(getResources().getString(2131820713));
                }
            }

            @Override
            protected void onError(Throwable error) {
                ToastUtils.show(getResources().getString(2131820713));
            }
        });
    }

    /**
     * Puts value in the "value" extra, sets it as this activity's result under resultCode and
     * closes the screen; the caller tells the settings apart by the code.
     */
    private void finishWithValue(String value, int resultCode) {
        Intent data = new Intent();
        data.putExtra("value", value);
        setResult(resultCode, data);
        finish();
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();

        if (intent != null) {
            settingType = intent.getStringExtra("arg_key_hi_setting");
        }

        // Each case sets the title, the option list, the row to preselect from the last saved
        // index, and the result code. Positions in the chosen list are the same positions
        // onItemClick maps to device values.
        switch (settingType) {
            case "videoactivtiy":
                hi_setting_text.setText(getResources().getString(2131821298));
                selectedIndex = AppConfig.CameraSettings.videoCodecIndex;
                options = Arrays.asList(getResources().getStringArray(2130903050));
                resultCode = 26;
                break;
            case "monitoractivity":
                hi_setting_text.setText(getResources().getString(2131821432));
                selectedIndex = AppConfig.CameraSettings.parkingModeIndex;
                // One model prefix gets its own parking-mode labels; the other models use the same
                // array resource as the four-level sensitivity case.
                if (AppConfig.model.startsWith("M06P-ZX")) {
                    options = Arrays.asList(getResources().getStringArray(2130903091));
                } else {
                    options = Arrays.asList(getResources().getStringArray(2130903088));
                }
                resultCode = 28;
                break;
            case "reductionactivity":
                if (AppConfig.model != null && AppConfig.model.startsWith("GS63E-ROVE")) {
                    hi_setting_text.setText(getResources().getString(2131821475));
                    selectedIndex = AppConfig.CameraSettings.reductionIndex;
                    options = Arrays.asList(getResources().getStringArray(2130903075));
                    resultCode = 29;
                } else {
                    hi_setting_text.setText(getResources().getString(2131821475));
                    selectedIndex = AppConfig.CameraSettings.reductionIndex;
                    options = Arrays.asList(getResources().getStringArray(2130903077));
                    resultCode = 29;
                }
                break;
            case "sleepactivity":
                hi_setting_text.setText(getResources().getString(2131821282));
                selectedIndex = AppConfig.CameraSettings.screenDormantIndex;
                options = Arrays.asList(getResources().getStringArray(2130903070));
                resultCode = 27;
                break;
            case "resolution":
                hi_setting_text.setText(getResources().getString(2131821457));
                selectedIndex = AppConfig.CameraSettings.resolutionIndex;
                resultCode = 24;
                // For these three prefixes, and in the fallback branch below, a special device
                // always starts on row 0 with one shared array; otherwise the array depends on the
                // model prefix.
                if (AppConfig.model.startsWith("GS63S-ZX") || AppConfig.model.startsWith("GS63S-V380") || AppConfig.model.startsWith("W2-K4")) {
                    if (AppConfig.isSpecialDevice) {
                        selectedIndex = 0;
                        options = Arrays.asList(getResources().getStringArray(2130903087));
                        break;
                    } else {
                        if (AppConfig.model.startsWith("W2-K4")) {
                            options = Arrays.asList(getResources().getStringArray(2130903084));
                        }else {
                            options = Arrays.asList(getResources().getStringArray(2130903086));
                        }
                    }
                } else {
                    if (AppConfig.isSpecialDevice) {
                        selectedIndex = 0;
                        options = Arrays.asList(getResources().getStringArray(2130903087));
                    } else {
                        if (AppConfig.model.startsWith("GS63S")) {
                            options = Arrays.asList(getResources().getStringArray(2130903082));
                        }else if (AppConfig.model.startsWith("GS63E-ROVE")) {
                            options = Arrays.asList(getResources().getStringArray(2130903081));
                        }else if (AppConfig.model.startsWith("KPT")) {
                            options = Arrays.asList(getResources().getStringArray(2130903080));
                        }else if (AppConfig.model.startsWith("M06P-ZX")) {
                            options = Arrays.asList(getResources().getStringArray(2130903085));
                        }else if (AppConfig.model.startsWith("GS63E-Xblitz")) {
                            // This branch takes its labels from a list held in AppConfig instead
                            // of a resource array.
                            options = Arrays.asList(AppConfig.CameraSettings.resolutionList);
                        }else if(AppConfig.model.startsWith("GS63T-ZX")){
                            options = Arrays.asList(getResources().getStringArray(2130903078));
                        }else {
                            options = Arrays.asList(getResources().getStringArray(2130903079));
                        }
                    }
                }

                break;
            case "sensitivity":
                if (AppConfig.model != null && AppConfig.model.startsWith("GS63E-ROVE")) {
                    hi_setting_text.setText(getResources().getString(2131821316));
                    selectedIndex = AppConfig.CameraSettings.sensitivityIndex;
                    resultCode = 25;
                    options = Arrays.asList(getResources().getStringArray(2130903092));
                } else {
                    hi_setting_text.setText(getResources().getString(2131821316));
                    selectedIndex = AppConfig.CameraSettings.sensitivityIndex;
                    resultCode = 25;
                    options = Arrays.asList(getResources().getStringArray(2130903088));
                }
                break;
            case "durationactivity":
                if (AppConfig.model != null && AppConfig.model.startsWith("GS63E-ROVE")) {
                    options = Arrays.asList(getResources().getStringArray(2130903073));
                } else {
                    options = Arrays.asList(getResources().getStringArray(2130903071));
                }
                hi_setting_text.setText(getResources().getString(2131821396));
                selectedIndex = AppConfig.CameraSettings.recSplitTimeIndex;
                resultCode = 30;
                break;
            // resultCode and selectedIndex keep their default of 0 here, so the first row starts
            // highlighted.
            case "picture":
                hi_setting_text.setText(getResources().getString(2131820911));
                options = Arrays.asList(getResources().getStringArray(2130903052));
                break;

        }

        // Builds one row per label and marks only the row whose index equals selectedIndex; if
        // selectedIndex is outside the list, no row is marked.
        for (int i = 0; i < options.size(); i++) {
            items.add(new ResolutionBean(getApplicationContext(), options.get(i), selectedIndex == i));
        }

        ijk_back.setOnClickListener(this::onBackClicked);
    }


    @Override
    protected int getLayoutId() {
        // Layout resource id handed to the base activity.
        return 2131492933;
    }

    /**
     * Creates an ImmersionBar for this activity and uses dark status-bar icons only in the light
     * theme. It keeps content out from under the system bars and applies a fixed status-bar color.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar = ImmersionBar.with(this);
        if(AppConfig.isDarkTheme){
            mImmersionBar.statusBarDarkFont(false);
        }else {
            mImmersionBar.statusBarDarkFont(true);
        }
        mImmersionBar
                .fitsSystemWindows(true)
                .statusBarColor(2131099889)
                .init();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        // Vertical, non-reversed list. The adapter shares the items list, so its rows are the ones
        // initData built.
        rv.setLayoutManager(new LinearLayoutManager(HiSettinglistActivity.this, RecyclerView.VERTICAL, false));
        ResolutionAdapter mAdapter = new ResolutionAdapter(items);
        rv.setAdapter(mAdapter);
        // Row clicks reach onItemClick with the clicked position.
        mAdapter.setOnItemClickListener(this::onItemClick);


    }


    /**
     * Hardware back returns the same result as the toolbar button and returns false without
     * calling super; other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // Sensitivity on these devices reports its value from a separate label list
                if (resultCode == 25 && AppConfig.model.contains("GS63E-ROVE")) {
                    // selectedIndex is reused as an index into this second array, so its entries
                    // are matched by position against the list that was shown.
                    options = Arrays.asList(getResources().getStringArray(2130903093));
                    finishWithValue(options.get(selectedIndex), resultCode);
                    return false;
                }
                finishWithValue(options.get(selectedIndex), resultCode);
                return false;
            }
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sends the split length as REC_SPLIT_TIME and saves recSplitTimeIndex only on a reply
     * containing "Success". onError shows the failure toast and leaves the saved index unchanged.
     */
    private void setRecSplitTime(final String value, final int position) {
        settingClient.setParameter("REC_SPLIT_TIME", value, new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                if (response.contains("Success")) {
                    ToastUtils.show(getResources().getString(2131821098));
                    AppConfig.CameraSettings.recSplitTimeIndex = position;
                } else {
                    ToastUtils.show(getResources().getString(2131820713));
                }
            }

            @Override
            protected void onError(Throwable error) {
                ToastUtils.show(getResources().getString(2131820713));
            }
        });
    }

    /**
     * GSR_PARKING write; success stores parkingModeIndex for the next preselection.
     */
    private void setParkingMode(final String value, final int position) {
        settingClient.setParameter("GSR_PARKING", value, new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                if (response.contains("Success")) {
                    ToastUtils.show(getResources().getString(2131821098));
                    AppConfig.CameraSettings.parkingModeIndex = position;
                } else {
                    ToastUtils.show(getResources().getString(2131820713));
                }
            }

            @Override
            protected void onError(Throwable error) {
                ToastUtils.show(getResources().getString(2131820713));
            }
        });
    }

    /**
     * Writes the codec under NORM_REC ENC_PAYLOAD_TYPE and only reports the outcome, because the
     * caller has already stored the index.
     */
    private void setPayloadType(final String value) {
        settingClient.setSectionParam("NORM_REC", "ENC_PAYLOAD_TYPE", value, new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                if (response.contains("Success")) {
                    ToastUtils.show(getResources().getString(2131821098));
                } else {
                    ToastUtils.show(getResources().getString(2131820713));
                }
            }

            @Override
            protected void onError(Throwable error) {
                ToastUtils.show(getResources().getString(2131820713));
            }
        });
    }

    /**
     * Same request as setResolutionByIndex, but with an explicit mode string from a fixed table,
     * so the shown label and the value sent can differ.
     */
    private void setResolution(final String resolution, final int position) {
        settingClient.setSectionParam("NORM_REC", "MEDIAMODE", resolution, new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                if (response.contains("Success")) {
                    ToastUtils.show(getResources().getString(2131821098));
                    AppConfig.CameraSettings.resolutionIndex = position;
                } else {
                    ToastUtils.show(getResources().getString(2131820713));
                }
            }

            @Override
            protected void onError(Throwable error) {
                ToastUtils.show(getResources().getString(2131820713));
            }
        });
    }

    /**
     * SCREEN_DORMANT write; success stores screenDormantIndex.
     */
    private void setScreenDormant(String value, final int position) {
        settingClient.setParameter("SCREEN_DORMANT", value, new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                if (response.contains("Success")) {
                    ToastUtils.show(getResources().getString(2131821098));
                    AppConfig.CameraSettings.screenDormantIndex = position;
                } else {
                    ToastUtils.show(getResources().getString(2131820713));
                }
            }

            @Override
            protected void onError(Throwable error) {
                ToastUtils.show(getResources().getString(2131820713));
            }
        });
    }

    /**
     * The first argument is the parameter name and the second its value. A success always lands in
     * reductionIndex, whatever name is passed; the only caller passes LAPSE_INTERVAL.
     */
    private void setOption(String value, String data, final int position) {
        settingClient.setParameter(value, data, new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                if (response.contains("Success")) {
                    ToastUtils.show(getResources().getString(2131821098));
                    AppConfig.CameraSettings.reductionIndex = position;
                } else {
                    ToastUtils.show(getResources().getString(2131820713));
                }
            }

            @Override
            protected void onError(Throwable error) {
                ToastUtils.show(getResources().getString(2131820713));
            }
        });
    }

    /**
     * GSR_SENSITIVITY write; success stores sensitivityIndex, which initData later uses to
     * preselect the row.
     */
    private void setSensitivity(final String value, final int position) {
        settingClient.setParameter("GSR_SENSITIVITY", value, new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                if (response.contains("Success")) {
                    ToastUtils.show(getResources().getString(2131821098));
                    AppConfig.CameraSettings.sensitivityIndex = position;
                } else {
                    ToastUtils.show(getResources().getString(2131820713));
                }
            }

            @Override
            protected void onError(Throwable error) {
                ToastUtils.show(getResources().getString(2131820713));
            }
        });
    }
}
