package com.jalnenor.logmanager;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Stand-in for the vendor's logmanager module's LogActivity: shows the connection facts it is
 * started with (extras link_wifi, isGPSOpen, ling_wifi_ip, brand) and the text of the log files
 * in the folder named by the extra logPath.
 */
public class LogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        StringBuilder text = new StringBuilder()
                .append("brand: ").append(extras.getString("brand")).append('\n')
                .append("wifi: ").append(extras.getString("link_wifi")).append('\n')
                .append("ip: ").append(extras.getString("ling_wifi_ip")).append('\n')
                .append("gps: ").append(extras.getBoolean("isGPSOpen")).append('\n');
        File[] logs = extras.getString("logPath") == null ? null : new File(extras.getString("logPath")).listFiles();
        if (logs != null) {
            for (File log : logs) {
                try {
                    text.append('\n').append(log.getName()).append('\n').append(new String(Files.readAllBytes(log.toPath())));
                } catch (IOException e) {
                    text.append(e).append('\n');
                }
            }
        }
        TextView view = new TextView(this);
        view.setText(text);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(view);
        setContentView(scroll);
    }
}
