/*
 * Handles the Wi-Fi step of the guide. On each resume it increments the stored "open_link_num"
 * counter and rebinds btnNext from isWifiStillUnknown: when true, the checkbox row is shown and
 * btnNext goes through onWifiNextClick; otherwise the row is hidden and btnNext just opens Wi-Fi
 * settings. onWifiNextClick sends the "WIFI_ACTIVITY_FINISH" broadcast and finishes only when the
 * box is ticked and the Wi-Fi check still holds. registerFinishReceiver lets another activity
 * listen for that broadcast.
 */
package com.jalnenor.logmanager.guide

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.view.View
import com.jalnenor.logmanager.BaseMVActivity
import com.jalnenor.logmanager.ColorRes
import com.jalnenor.logmanager.DrawableRes
import com.jalnenor.logmanager.StringRes
import com.jalnenor.logmanager.util.GuideUtils
import com.jalnenor.logmanager.util.SpUtils
import com.bumptech.glide.Glide
import databinding.ActivityWifiGuideBinding

class WifiGuideAty : BaseMVActivity<ActivityWifiGuideBinding>(
    ActivityWifiGuideBinding::inflate
) {

    companion object {
        @Suppress("UnspecifiedRegisterReceiverFlag")
        fun registerFinishReceiver(activity: Activity, receiver: BroadcastReceiver) {
            val filter = IntentFilter("WIFI_ACTIVITY_FINISH")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                activity.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
            } else {
                activity.registerReceiver(receiver, filter)
            }
        }
    }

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
            GuideUtils.loadGuideImage(binding.ivPowerImg, DrawableRes.wifi_guide_cn)
            // vWiwiwiwi is shown only together with the Chinese guide image.
            binding.vWiwiwiwi.visibility = View.VISIBLE
        } else {
            GuideUtils.loadGuideImage(binding.ivPowerImg, DrawableRes.wifi_guide_en)
            binding.vWiwiwiwi.visibility = View.GONE
        }
    }

    override fun bindListeners() {
        binding.llPowerLl.tag = true
        binding.llPowerLl.setOnClickListener { onToggleWifiClick(this, it) }
    }

    override fun onDestroy() {
        super.onDestroy()

        if (!isDestroyed) {
            Glide.with(this).clear(binding.ivPowerImg)
        }
    }

    override fun onResume() {
        super.onResume()

        // The default of 1 means the first resume stores 2, and each later resume adds one; a
        // stored value that is not an Int makes this cast throw ClassCastException.
        val openLinkNum = SpUtils.get(this, "open_link_num", 1) as Int
        SpUtils.put(this, "open_link_num", openLinkNum + 1)

        binding.btnPowerGo1.text = getString(StringRes.go_setting)
        binding.btnPowerGo1.visibility = View.GONE

        binding.btnNext.text = getString(StringRes.go_setting)

        // The listener is set again on every resume, replacing the previous one, so the click
        // handler follows the Wi-Fi state at the moment the screen returns.
        if (isWifiStillUnknown()) { // 获取到WIFI信息
            binding.llPowerLl.visibility = View.VISIBLE
            binding.btnNext.setOnClickListener { onWifiNextClick(this, it) }
        } else {
            binding.llPowerLl.visibility = View.GONE

            binding.btnNext.setOnClickListener { onOpenWifiSettingsClick(this, it) }
        }
    }

    private fun onWifiNextClick(aty: WifiGuideAty, view: View) {
        if (binding.cbWifi.isChecked) {
            binding.btnNext.text = getString(StringRes.next)
            if (isWifiEnabled(aty)) {
                // Wi-Fi state is checked again at click time, since it may have changed after
                // onResume bound this handler.
                if (isWifiStillUnknown()) {
                    // The broadcast goes out before finish so receivers registered through
                    // registerFinishReceiver can react to this step ending.
                    aty.sendBroadcast(Intent("WIFI_ACTIVITY_FINISH"))
                    aty.finish()
                } else {
                    val i = Intent(Settings.ACTION_WIFI_SETTINGS).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    aty.startActivity(i)
                }
            } else {
                aty.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
            }
        } else {
            binding.btnNext.text = getString(StringRes.go_setting)
            aty.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
        }
    }

    private fun onOpenWifiSettingsClick(aty: WifiGuideAty, view: View) {
        aty.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
    }

    private fun onToggleWifiClick(aty: WifiGuideAty, view: View) {
        // The tag follows the same pattern as the power guide: true means unticked, so the first
        // tap ticks cbWifi and relabels btnNext to next, and a second tap restores go_setting.
        if (aty.binding.llPowerLl.tag == true) {
            binding.btnNext.text = getString(StringRes.next)
            binding.llPowerLl.tag = false
            binding.cbWifi.isChecked = true
        } else {
            binding.btnNext.text = getString(StringRes.go_setting)
            binding.llPowerLl.tag = true
            binding.cbWifi.isChecked = false
        }
    }

    /**
     * WIFI 已开启，且 SSID 为空或不含 "know" 时返回 true
     */
    fun isWifiStillUnknown(): Boolean {
        // Wi-Fi turned off counts as false, which hides the checkbox row and sends btnNext
        // straight to Wi-Fi settings.
        if (!isWifiEnabled(this)) {
            return false
        }

        val wifiManager = applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
        val wifiInfo = wifiManager.connectionInfo
        val ssid = wifiInfo?.ssid

        // A null or empty SSID gives true, an SSID such as "HomeNet" gives true, and any SSID
        // containing "know" gives false.
        return ssid == null || ssid.length == 0 || !ssid.contains("know")
    }
    fun isWifiEnabled(context: Context): Boolean {
        val wifiManager = context.applicationContext
            .getSystemService(Context.WIFI_SERVICE) as WifiManager
        return wifiManager.isWifiEnabled
    }
}
