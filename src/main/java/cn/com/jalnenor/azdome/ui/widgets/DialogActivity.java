/*
 * Shows a dialog saying the Wi-Fi connection was lost. Opening it stops WiFiMonitorService, and
 * also NovaMessageService when the camera type is 2. The confirm button and the back key both just
 * finish it, and onDestroy then opens a main screen chosen by the saved "Domestic" setting.
 */
package cn.com.jalnenor.azdome.ui.widgets;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.service.NovaMessageService;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;

import utils.SettingsStore;

import config.AppConfig;

public class DialogActivity extends Activity {
    TextView titleView;

    TextView subtitleView;

    Button confirmButton;

    private SettingsStore settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_activity);
        // Touching outside does not dismiss the dialog; it closes only through the confirm button
        // or back.
        setFinishOnTouchOutside(false);

        // Stop the background services; the Nova message service only for device type 2
        stopService(new Intent(this, WiFiMonitorService.class));
        if (AppConfig.cameraType == 2) {
            stopService(new Intent(this, NovaMessageService.class));
        }

        // Initialize SettingsStore
        settings = new SettingsStore(this, true);

        // Find views and set text
        titleView = findViewById(R.id.title_view);
        subtitleView = findViewById(R.id.message_view);
        confirmButton = findViewById(R.id.ok_button);
        titleView.setText(getResources().getString(R.string.wifi_lost));
        subtitleView.setText(getResources().getString(R.string.msm_wifi_lost_confirm));
        confirmButton.setText(getResources().getString(R.string.confirm));

        // The button only finishes; the next screen is chosen in onDestroy.
        confirmButton.setOnClickListener(this::onConfirmClick);
    }


    /**
     * 设置提示框的确认按钮的点击事件
     *
     * @param view
     */
    private void onConfirmClick(View view) {
        finishActivity();
    }

    /**
     * 关闭提示框
     */
    private void finishActivity() {
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.d("yuau", "aaaaaaaa");
        // Values 1 and 2 open DomesticMainActivity; 3, any other value and the default 0 open
        // MainActivity. Because this runs in onDestroy, it fires however the activity ends.
        switch (settings.getInt("Domestic", 0)) {
            case 1:
            case 2:
                startActivity(new Intent(this, DomesticMainActivity.class));
                break;
            case 3:
                startActivity(new Intent(this, MainActivity.class));
                break;
            default:
                startActivity(new Intent(this, MainActivity.class));
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the dialog and consumes the key, so the same onDestroy routing applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
