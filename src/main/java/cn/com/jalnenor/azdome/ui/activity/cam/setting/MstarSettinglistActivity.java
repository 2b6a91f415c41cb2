/*
 * Shows one camera setting as a single-choice list and sends the tapped choice to the camera.
 * initData reads the setting key and current value from the intent, picks a display string array
 * by key (and for some keys by AppConfig.model), and builds one ResolutionBean per entry, marking
 * the entry that matches the current value. initView attaches the list. A tap goes through
 * onItemClick to a per-key setter, which maps the row position to a value and sends a set request
 * through ApiClient. selectedIndex moves only when a reply contains OK, and showTip or
 * refreshSelection then re-marks the rows from it. Back returns the display string of the last
 * tapped row as the value extra.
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

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.ResolutionBean;
import cn.com.jalnenor.azdome.ui.widgets.TipToast;
import cn.com.library.base.activity.BaseCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;

import adapter.ResolutionAdapter;

import utils.Logger;

import config.AppConfig;

import api.ApiClient;
import api.ResponseCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MstarSettinglistActivity extends BaseCompatActivity {
    /**
     * Intent key that picks both the display array in initData and the setter in onItemClick. The
     * two switches list the same keys, so every key that shows a list also accepts taps.
     */
    private String settingKey;
    private ResolutionAdapter adapter;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.mstar_setting_text)
    TextView mstar_setting_text;
    @BindView(R.id.relativeLayout_back)
    RelativeLayout ijk_back;
    /**
     * One row per entry of values, in the same order, so a row position, a values index and an
     * items index all name the same choice.
     */
    private ArrayList<ResolutionBean> items = new ArrayList<>();
    /**
     * Null for a key neither switch handles. In that case initData returns before the back view
     * gets a listener, and the back key is consumed without finishing.
     */
    private List<String> values;
    /**
     * The camera's current value as a string, compared with each display entry to find the initial
     * selection.
     */
    private String settingPosition;
    private ApiClient client;
    /**
     * Row the camera last confirmed, starting at 0. When no entry matches settingPosition, row 0
     * still counts as selected, so tapping it sends nothing, because every setter returns early
     * when selectedIndex equals position.
     */
    private int selectedIndex;
    /**
     * Last tapped row, set before the request is sent, so back reports it whether or not the
     * camera answered OK. It stays 0 if nothing was tapped.
     */
    private int clickedPosition = 0;
    /**
     * No code in this class reassigns it, so finishWithValue always receives RESULT_CANCELED.
     */
    private int resultCode = RESULT_CANCELED;

    @Override
    protected int getLayoutId() {
        return 2131492947;
    }

    @Override
    protected void initData() {
        super.initData();
        // The intent must carry arg_key_mstar_setting, because the switch below on a null String
        // throws NullPointerException.
        Intent intent = getIntent();
        if (intent != null) {
            settingKey = intent.getStringExtra("arg_key_mstar_setting");
            settingPosition = intent.getStringExtra("arg_key_mstar_setting_position");
        }
        client = new ApiClient();
        Logger.debug("mIndex = " + settingKey);
        // Resolution and exposure accept a short name as well as the Camera.Menu form; both
        // spellings lead to the same title and array.
        switch (settingKey) {
            case "resolution":
            case "Camera.Menu.VideoRes=":
                mstar_setting_text.setText(getResources().getString(2131821457));
                // This model list must stay identical to the one in setVideoResolution, since that
                // method maps row positions to fixed values for these same models.
                if ("BL980WiFi".equals(AppConfig.model) || "BL990WiFi".equals(AppConfig.model) || "S6".equals(AppConfig.model) || AppConfig.model.equals("DT380") || AppConfig.model.equals("DT380_DIGMA")) {
                    values = Arrays.asList(getResources().getStringArray(2130903098));
                } else if ("LAMAX_S9D".equals(AppConfig.model)) {
                    values = Arrays.asList(getResources().getStringArray(2130903124));
                } else {
                    values = Arrays.asList(getResources().getStringArray(2130903097));
                }
                break;
            case "exposure":
            case "Camera.Menu.EV=":
                mstar_setting_text.setText(getResources().getString(2131821302));
                if ("LAMAX_S9D".equals(AppConfig.model)) {
                    values = Arrays.asList(getResources().getStringArray(2130903095));
                } else {
                    values = Arrays.asList(getResources().getStringArray(2130903114));
                }
                break;
            case "Camera.Menu.addSpeedUnit=":
                mstar_setting_text.setText(getResources().getString(2131820850));
                values = Arrays.asList(getResources().getStringArray(2130903125));
                break;
            case "Camera.Menu.addDrivingWarn=":
                mstar_setting_text.setText(getResources().getString(2131821220));
                values = Arrays.asList(getResources().getStringArray(2130903040));
                break;
            case "Camera.Menu.addLanguage=":
                mstar_setting_text.setText(getResources().getString(2131820700));
                values = Arrays.asList(getResources().getStringArray(2130903120));
                break;
            case "Camera.Menu.addEdogstate=":
                mstar_setting_text.setText(getResources().getString(2131820845));
                values = Arrays.asList(getResources().getStringArray(2130903112));
                break;
            case "Camera.Menu.Flicker=":
                mstar_setting_text.setText(getResources().getString(2131821311));
                values = Arrays.asList(getResources().getStringArray(2130903117));
                break;
            case "Camera.Menu.GSensor=":
                mstar_setting_text.setText(getResources().getString(2131821316));
                values = Arrays.asList(getResources().getStringArray(2130903118));
                break;
            case "Camera.Menu.addVolume=":
                mstar_setting_text.setText(getResources().getString(2131820854));
                values = Arrays.asList(getResources().getStringArray(2130903127));
                break;
            case "Camera.Menu.addParkmode=":
                mstar_setting_text.setText(getResources().getString(2131821432));
                values = Arrays.asList(getResources().getStringArray(2130903100));
                break;
            case "Camera.Menu.LoopingVideo=":
                mstar_setting_text.setText(getResources().getString(2131821396));
                values = Arrays.asList(getResources().getStringArray(2130903122));
                break;
            case "Camera.Menu.PowerOffDelay=":
                mstar_setting_text.setText(getResources().getString(2131821310));
                values = Arrays.asList(getResources().getStringArray(2130903115));
                break;
            default:
                break;
        }
        // Without a value array or a current value, no rows are built and the back view gets no
        // listener.
        if (values == null || settingPosition == null) {
            return;
        }
        // Example for models other than Z300: with values [a, b, c] and settingPosition equal to
        // b, row 1 is created selected, selectedIndex becomes 1, and rows 0 and 2 are created
        // unselected.
        for (int i = 0; i < values.size(); i++) {
            // Z300 matches by substring instead of equality. Every entry contained in
            // settingPosition is marked selected, and selectedIndex ends on the last such entry.
            if ("Z300".equals(AppConfig.model)) {
                if (settingPosition.contains(values.get(i))) {
                    selectedIndex = i;
                    items.add(new ResolutionBean(getApplicationContext(), values.get(i), true));
                } else {
                    items.add(new ResolutionBean(getApplicationContext(), values.get(i), false));
                }
            } else if (settingPosition.equals(values.get(i))) {
                selectedIndex = i;
                items.add(new ResolutionBean(getApplicationContext(), values.get(i), true));
            } else {
                items.add(new ResolutionBean(getApplicationContext(), values.get(i), false));
            }

        }
        ijk_back.setOnClickListener(v -> onBackClicked());
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mstar_setting_text.setTextColor(getResources().getColor(2131100145));
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(2131099870)
                .init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new ResolutionAdapter(items);
        rv.setAdapter(adapter);
        // Each tap is routed by its position through onItemClick to the setter for settingKey.
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed. When values exist, the screen finishes with the display
        // string of the last tapped row.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (values != null) {
                finishWithValue(values.get(clickedPosition), resultCode);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Both back paths end here: the chosen display string goes back under value with the given
     * result code, then the activity finishes.
     */
    private void finishWithValue(String value, int resultCode) {
        Intent intent = new Intent();
        intent.putExtra("value", value);
        setResult(resultCode, intent);
        finish();
    }

    private void refreshSelection() {
        //刷新列表选中状态
        try {
            // Marks exactly one row, the one at selectedIndex, and redraws the list. values.size()
            // equals items.size() because initData adds one row per value. Any exception, such as
            // from a null values, is swallowed and leaves the list as it was.
            for (int i = 0; i < values.size(); i++) {
                if (selectedIndex == i) {
                    items.get(i).setSelected(true);
                } else {
                    items.get(i).setSelected(false);
                }
            }
            adapter.notifyDataSetChanged();
        } catch (Exception ignored) {

        }
    }

    private void onBackClicked() {
        // Gives the same result as the back key. It is reached only from the back view, whose
        // listener initData attaches after values is set.
        finishWithValue(values.get(clickedPosition), resultCode);
    }

    private void onItemClick(List adapter, View view, int position) {
        // Recorded before dispatch, so back reports this row even if the request below fails or is
        // skipped by a setter's guard.
        clickedPosition = position;
        switch (settingKey) {
            case "resolution":
            case "Camera.Menu.VideoRes=":
                setVideoResolution(position);
                break;
            case "exposure":
            case "Camera.Menu.EV=":
                setExposure(position);
                break;
            case "Camera.Menu.addSpeedUnit=":
                setSpeedUnit(position);
                break;
            case "Camera.Menu.addDrivingWarn=":
                setDrivingWarn(position);
                break;
            case "Camera.Menu.addLanguage=":
                setLanguage(position);
                break;
            case "Camera.Menu.addEdogstate=":
                setEdogState(position);
                break;
            case "Camera.Menu.addParkmode=":
                setParkMode(position);
                break;
            case "Camera.Menu.Flicker=":
                setFlicker(position);
                break;
            case "Camera.Menu.GSensor=":
                setGSensor(position);
                break;
            case "Camera.Menu.LoopingVideo=":
                setLoopingVideo(position);
                break;
            case "Camera.Menu.PowerOffDelay=":
                setPowerOffDelay(position);
                break;
            case "Camera.Menu.addVolume=":
                setVolume(position);
                break;
            default:
                break;
        }
    }

    private void setEdogState(int position) {
        // Tapping the row already confirmed sends nothing; every setter in this class starts with
        // this guard.
        if (selectedIndex == position) {
            return;
        }
        // The sent value comes from a second array indexed by the same position, so that array
        // needs at least as many entries as the displayed list, in the same order.
        String[] stringArray = getResources().getStringArray(2130903113);
        List<String> valueList = Arrays.asList(stringArray);
        String value = valueList.get(position);
        client.send("set", "addEdogstate", value, new ResponseCallback<String>() {

            // A failed request leaves selectedIndex and the rows as they were, with no tip.
            @Override
            protected void onError(Throwable e) {
            }

            @Override
            protected void onSuccess(String result) {
                if (result.contains("OK")) {
                    selectedIndex = position;
                    // Rows 1 and 2 show a different success message kept for 4000 ms; other rows
                    // show the usual one for 1000 ms.
                    if (position == 1 || position == 2) {
                        TipDialog.show(MstarSettinglistActivity.this, 2131821093, TipDialog.TYPE.SUCCESS).setTipTime(4000);
                    } else {
                        TipDialog.show(MstarSettinglistActivity.this, 2131821098, TipDialog.TYPE.SUCCESS).setTipTime(1000);
                    }
                    // TipDialog does not go through showTip, so the rows are re-marked here
                    // explicitly.
                    refreshSelection();
                }
            }
        });
    }

    private void setExposure(int position) {
        if (selectedIndex == position) {
            return;
        }
        List<String> valueList;
        // The sent array depends on the model, mirroring initData's LAMAX_S9D choice of display
        // array.
        if ("LAMAX_S9D".equals(AppConfig.model)) {
            valueList = Arrays.asList(getResources().getStringArray(2130903096));
        } else {
            valueList = Arrays.asList(getResources().getStringArray(2130903094));
        }
        String value = valueList.get(position);
        client.send("set", "EV", value, new ResponseCallback<String>() {

            @Override
            protected void onError(Throwable e) {
            }

            @Override
            protected void onSuccess(String result) {
                // On OK, showTip's refreshSelection moves the mark to this row.
                if (result.contains("OK")) {
                    selectedIndex = position;
                    showTip(2131821098);
                } else {
                    // A reply without OK shows a failure tip and re-marks the row at the unchanged
                    // selectedIndex, so the list shows the camera's confirmed value again.
                    showTip(2131821095);
                    for (int i = 0; i < values.size(); i++) {
                        if (selectedIndex == i) {
                            items.get(i).setSelected(true);
                        } else {
                            items.get(i).setSelected(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void setPowerOffDelay(int position) {
        if (selectedIndex == position) {
            return;
        }
        List<String> valueList = Arrays.asList(getResources().getStringArray(2130903116));
        String value = valueList.get(position);
        client.send("set", "PowerOffDelay", value, new ResponseCallback<String>() {

            // Unlike most setters here, a request failure shows a failure tip, and showTip's
            // refresh keeps the mark on the old row.
            @Override
            protected void onError(Throwable e) {
                showTip(2131820713);
            }

            @Override
            protected void onSuccess(String result) {
                if (result.contains("OK")) {
                    selectedIndex = position;
                    showTip(2131821098);
                }
            }
        });
    }

    private void setFlicker(int position) {
        if (selectedIndex == position) {
            return;
        }
        // Flicker sends entries of the same array it displays, so the sent value equals the row's
        // text.
        List<String> valueList = Arrays.asList(getResources().getStringArray(2130903117));
        String value = valueList.get(position);
        client.send("set", "Flicker", value, new ResponseCallback<String>() {

            @Override
            protected void onError(Throwable e) {
                showTip(2131820713);
            }

            @Override
            protected void onSuccess(String result) {
                if (result.contains("OK")) {
                    selectedIndex = position;
                    showTip(2131821098);
                }
            }
        });
    }

    private void setGSensor(int position) {
        if (selectedIndex == position) {
            return;
        }
        // Only an OK reply moves the selection; any other reply leaves it and shows nothing.
        List<String> valueList = Arrays.asList(getResources().getStringArray(2130903119));
        String value = valueList.get(position);
        client.send("set", "GSensor", value, new ResponseCallback<String>() {

            @Override
            protected void onError(Throwable e) {
            }

            @Override
            protected void onSuccess(String result) {
                if (result.contains("OK")) {
                    selectedIndex = position;
                    showTip(2131821098);
                }
            }
        });
    }

    private void setLanguage(int position) {
        if (selectedIndex == position) {
            return;
        }
        // The request key is the intent key without the Camera.Menu. prefix and the trailing
        // equals sign.
        List<String> valueList = Arrays.asList(getResources().getStringArray(2130903121));
        String value = valueList.get(position);
        client.send("set", "addLanguage", value, new ResponseCallback<String>() {

            @Override
            protected void onError(Throwable e) {
            }

            @Override
            protected void onSuccess(String result) {
                if (result.contains("OK")) {
                    selectedIndex = position;
                    showTip(2131821098);
                }
            }
        });
    }

    private void setLoopingVideo(int position) {
        if (selectedIndex == position) {
            return;
        }
        List<String> valueList = Arrays.asList(getResources().getStringArray(2130903123));
        String value = valueList.get(position);
        client.send("set", "LoopingVideo", value, new ResponseCallback<String>() {

            @Override
            protected void onError(Throwable e) {
            }

            @Override
            protected void onSuccess(String result) {
                if (result.contains("OK")) {
                    selectedIndex = position;
                    showTip(2131821098);
                }
            }
        });
    }


    private void setParkMode(int position) {
        if (selectedIndex == position) {
            return;
        }
        List<String> valueList = Arrays.asList(getResources().getStringArray(2130903101));
        String value = valueList.get(position);
        client.send("set", "addParkmode", value, new ResponseCallback<String>() {

            @Override
            protected void onError(Throwable e) {
            }

            @Override
            protected void onSuccess(String result) {
                if (result.contains("OK")) {
                    selectedIndex = position;
                    showTip(2131821098);
                }
            }
        });
    }


    private void setVideoResolution(int position) {
        // Positions map to fixed value strings rather than a resource array. Example: on S6, row 1
        // sends 1080P30, while on any model outside this list row 1 sends 720P30.
        if ("BL980WiFi".equals(AppConfig.model) || "BL990WiFi".equals(AppConfig.model) || "S6".equals(AppConfig.model) || AppConfig.model.equals("DT380") || AppConfig.model.equals("DT380_DIGMA")) {
            switch (position) {
                case 0:
                    sendSettingValue(1, "1296P30", position);
                    break;
                case 1:
                    sendSettingValue(1, "1080P30", position);
                    break;
                case 2:
                    sendSettingValue(1, "720P30", position);
                    break;
                // Positions past the mapped rows send nothing, though onItemClick has already
                // updated clickedPosition.
                default:
                    break;
            }
        } else {
            switch (position) {
                case 0:
                    sendSettingValue(1, "1080P30", position);
                    break;
                case 1:
                    sendSettingValue(1, "720P30", position);
                    break;
                default:
                    break;
            }
        }
    }

    private void sendSettingValue(int id, String value, int position) {
        // The selectedIndex guard sits here rather than in setVideoResolution, so it runs after
        // the value string has been chosen.
        if (selectedIndex == position) {
            return;
        }
        String key;
        // setVideoResolution always passes id 1, so its requests go out under Videores.
        if (id == 1) {
            key = "Videores";
        } else {
            key = "EV";
        }
        client.send("set", key, value, new ResponseCallback<String>() {

            @Override
            protected void onError(Throwable e) {
                showTip(2131820713);
            }

            @Override
            protected void onSuccess(String result) {
                if (result.contains("OK")) {
                    selectedIndex = position;
                    // The confirmed position is also kept in
                    // AppConfig.CameraSettings.resolutionIndex, outside this screen.
                    AppConfig.CameraSettings.resolutionIndex = position;
                    showTip(2131821098);
                } else {
                    showTip(2131821095);
                }
            }
        });
    }

    private void setSpeedUnit(int position) {
        if (selectedIndex == position) {
            return;
        }
        // Speed unit sends the displayed string itself from values, not an entry of a separate
        // array.
        String value = values.get(position);
        client.send("set", "addSpeedUnit", value, new ResponseCallback<String>() {

            @Override
            protected void onError(Throwable e) {
            }

            @Override
            protected void onSuccess(String result) {
                if (result.contains("OK")) {
                    selectedIndex = position;
                    showTip(2131821098);
                }
            }
        });
    }

    private void setVolume(int position) {
        if (selectedIndex == position) {
            return;
        }
        List<String> valueList = Arrays.asList(getResources().getStringArray(2130903128));
        String value = valueList.get(position);
        client.send("set", "addVolume", value, new ResponseCallback<String>() {

            @Override
            protected void onError(Throwable e) {
            }

            @Override
            protected void onSuccess(String result) {
                if (result.contains("OK")) {
                    selectedIndex = position;
                    showTip(2131821098);
                }
            }
        });
    }


    private void setDrivingWarn(int position) {
        if (selectedIndex == position) {
            return;
        }
        List<String> valueList = Arrays.asList(getResources().getStringArray(2130903041));
        String value = valueList.get(position);
        client.send("set", "addDrivingWarn", value, new ResponseCallback<String>() {

            @Override
            protected void onError(Throwable e) {
            }

            @Override
            protected void onSuccess(String result) {
                if (result.contains("OK")) {
                    selectedIndex = position;
                    showTip(2131821098);
                }
            }
        });
    }

    /**
     * Every tip refreshes the rows from selectedIndex, so callers set selectedIndex before calling
     * this. A call with an unchanged index just redraws the old mark.
     */
    void showTip(int res) {
        new TipToast.Builder(this).setText(res).setDuration(1000L).setGravity(80).show();
        refreshSelection();
    }

}
