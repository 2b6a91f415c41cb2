package cn.com.jalnenor.azdome.ui.activity.cam.gs;

import cn.com.jalnenor.azdome.ui.activity.cam.mstar.NewMstarSGActivity;

/**
 * Gs information page (the settings' GPS info row): the Mstar page with its title passed as
 * NEW_GS_SG.
 */
public class NewGsSGActivity extends NewMstarSGActivity {

    @Override
    protected String titleExtra() {
        return "NEW_GS_SG";
    }
}
