/*
 * Shows a mobile data guide image chosen by locale, with one button that opens data roaming
 * settings and one that only closes the screen. Both buttons finish the activity, so the screen is
 * left in either case. Opening settings falls back step by step: data roaming settings, then the
 * general settings page, then SettingsUtils when neither intent resolves to an activity.
 */
package com.jalnenor.logmanager.guide

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.View
import com.jalnenor.logmanager.BaseMVActivity
import com.jalnenor.logmanager.ColorRes
import com.jalnenor.logmanager.DrawableRes
import com.jalnenor.logmanager.util.GuideUtils
import com.jalnenor.logmanager.util.SettingsUtils
import databinding.ActivityMobileDataBinding

class MobileDataAty : BaseMVActivity<ActivityMobileDataBinding>(
    ActivityMobileDataBinding::inflate
) {


    override fun setupWindow() {
        window.setFlags(
            android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
            android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        )
        window.statusBarColor = resources.getColor(ColorRes.white)

        // 状态栏字体深色
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    override fun setupViews() {
        if (GuideUtils.isChineseLocale()) {
            GuideUtils.loadGuideImage(binding.ivPowerImg, DrawableRes.close_mobile_data)
        } else {
            GuideUtils.loadGuideImage(binding.ivPowerImg, DrawableRes.close_mobile_data_en)
        }
    }

    override fun bindListeners() {
        binding.btnOpenSettings.setOnClickListener { onOpenRoamingClick(this, it) }
        binding.btnClose.setOnClickListener { onCloseClick(this, it) }
    }

    /**
     * finish runs right after the settings page is started, so returning from settings does not
     * reopen this screen.
     */
    private fun onOpenRoamingClick(aty: MobileDataAty, view: View) {
        aty.openRoamingSettings(aty)
        aty.finish()
    }

    private fun onCloseClick(aty: MobileDataAty, view: View) {
        aty.finish()
    }

    fun openRoamingSettings(context: Context) {
        val intent = Intent(Settings.ACTION_DATA_ROAMING_SETTINGS)
        // The context parameter may be any Context, and starting an activity from a non-Activity
        // context needs NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // resolveActivity returns null when no installed activity handles the action, and checking
        // first avoids an ActivityNotFoundException on devices without a roaming page.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        } else {
            openSettings(context)
        }
    }

    fun openSettings(context: Context) {
        val intent = Intent(Settings.ACTION_SETTINGS)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        } else {
            SettingsUtils.openSettingsPage(this)
        }
    }
}
