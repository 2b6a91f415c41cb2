package cn.com.jalnenor.azdome.ui.activity.cam.mstar;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Information page opened from a settings row (Mstar GPS info): shows the title the caller passes
 * and, when passed as SPEED_UNIT, the camera's speed unit. Back closes it.
 */
public class NewMstarSGActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra(titleExtra()));
        page.addView(title);
        String speedUnit = getIntent().getStringExtra("SPEED_UNIT");
        if (speedUnit != null) {
            TextView unit = new TextView(this);
            unit.setText(speedUnit);
            page.addView(unit);
        }
        setContentView(page);
    }

    /** The intent extra holding the page title. */
    protected String titleExtra() {
        return "NEW_HI_SG";
    }
}
