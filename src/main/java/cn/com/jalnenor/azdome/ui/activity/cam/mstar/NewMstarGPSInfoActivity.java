package cn.com.jalnenor.azdome.ui.activity.cam.mstar;

/**
 * GPS information page of the 1855, 1854 and T550 Dynamic models: the same page as
 * NewMstarSGActivity, opened without a speed unit.
 */
public class NewMstarGPSInfoActivity extends NewMstarSGActivity {
}
