/*
 * Walks the user through granting fine location permission and turning on location services, then
 * moves on to WifiGuideAty. setupViews picks one of four guide images from the rationale check and
 * the locale, and onResume relabels the permission button each time the screen comes back to the
 * front, such as after a settings page. The permission button goes through
 * requestLocationPermission to XXPermissions, whose callback either advances, opens the location
 * source settings or opens the app's permission page. The settings button skips the request and
 * checks only whether location services are on.
 */
package com.jalnenor.logmanager.guide

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.view.View
import com.hjq.permissions.OnPermissionCallback as PermissionResultCallback
import com.jalnenor.logmanager.BaseMVActivity
import com.jalnenor.logmanager.ColorRes
import com.jalnenor.logmanager.DrawableRes
import com.jalnenor.logmanager.StringRes
import com.jalnenor.logmanager.util.GuideUtils
import com.bumptech.glide.Glide
import com.hjq.permissions.XXPermissions
import compat.PermissionCompat
import databinding.ActivityLocationGuideBinding

class LocationGuideAty : BaseMVActivity<ActivityLocationGuideBinding>(
    ActivityLocationGuideBinding::inflate
) {


    // ==================== 生命周期回调 ====================

    override fun setupWindow() {
        // Drawing the system bar backgrounds is what lets the statusBarColor set next take effect.
        window.setFlags(
            android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
            android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        )
        window.statusBarColor = resources.getColor(ColorRes.white)

        // 状态栏字体深色
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    /**
     * 根据定位权限状态和系统语言加载引导图片
     */
    override fun setupViews() {

        // Two checks give four images, e.g. a denied state under a non-Chinese locale loads
        // localion_f_en, while a granted state under a Chinese locale loads location_cn.
        if (isLocationPermissionDenied()) {
            if (GuideUtils.isChineseLocale()) {
                GuideUtils.loadGuideImage(binding.ivPowerImg, DrawableRes.location_d_cn)
            } else {
                GuideUtils.loadGuideImage(binding.ivPowerImg, DrawableRes.localion_f_en)

            }
        } else {
            if (GuideUtils.isChineseLocale()) {
                GuideUtils.loadGuideImage(binding.ivPowerImg, DrawableRes.location_cn)
            } else {
                GuideUtils.loadGuideImage(binding.ivPowerImg, DrawableRes.location_en)
            }

        }
    }

    override fun bindListeners() {

        // Each listener passes the activity itself and the clicked view into the private handlers
        // below.
        binding.btnPermission.setOnClickListener { onRequestPermissionClick(this, it) }
        binding.btnLocationSettings.setOnClickListener { onLocationSettingsClick(this, it) }
    }

    override fun onDestroy() {
        super.onDestroy()

        if (!isDestroyed) {
            Glide.with(this).clear(binding.ivPowerImg)
        }
    }

    /**
     * onResume also runs when the user returns from the permission or settings page, so a grant
     * made there turns the label into next, while no grant leaves location_tip3.
     */
    override fun onResume() {
        super.onResume()
        if (GuideUtils.isLocationPermissionGranted(this)) {
            binding.btnPermission.text = getString(StringRes.next)

        } else {
            binding.btnPermission.text = getString(StringRes.location_tip3)
        }
    }

    // ==================== 点击事件处理 ====================

    /**
     * 请求定位权限点击事件
     *
     * 权限申请逻辑：
     * - Android 13+ (API 33+): 申请定位权限 + NEARBY_WIFI_DEVICES 权限
     * - Android 12- (API < 33): 只申请定位权限
     *
     * 权限回调处理：
     * - onGranted: 检查定位服务是否开启，已开启则跳转下一步，未开启则跳转系统设置
     * - onDenied: 使用 XXPermissions 工具类跳转系统权限设置页面
     *
     * @param view 点击的视图
     */
    private fun onRequestPermissionClick(aty: LocationGuideAty, view: View) {
        aty.requestLocationPermission()
    }

    /**
     * 定位设置按钮点击事件
     *
     * 功能：
     * - 如果定位服务已开启：直接跳转到下一步（WifiGuideAty）
     * - 如果定位服务未开启：跳转到系统定位设置页面
     *
     * @param view 点击的视图
     */
    private fun onLocationSettingsClick(aty: LocationGuideAty, view: View) {
        // Only location services are checked here, not the permission, so with services on this
        // button moves to WifiGuideAty whatever the grant state.
        if (GuideUtils.isLocationEnabled(aty)) {
            // 定位服务已开启，直接进入下一步
            val i = Intent(aty, WifiGuideAty::class.java).apply {
                // Application 上下文需要添加 NEW_TASK 标志
                if ((aty as Context) is Application) {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            }
            aty.startActivity(i)
            // Finishing removes this screen from the back stack, so back from WifiGuideAty does
            // not land here.
            aty.finish()
        } else {
            // 定位服务未开启，跳转到系统定位设置页面
            aty.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }
    }


    /**
     * 请求定位权限
     */
    private fun requestLocationPermission() {
        // Permissions are collected on this builder first, and nothing is shown until request is
        // called below.
        val permissionRequest = XXPermissions.with(this)

        // Android 13+ 需要申请定位权限 + NEARBY_WIFI_DEVICES 权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionRequest.permission(Manifest.permission.ACCESS_FINE_LOCATION)
            permissionRequest.permission(Manifest.permission.NEARBY_WIFI_DEVICES)
        } else {
            // Android 12 及以下只需要定位权限
            permissionRequest.permission(Manifest.permission.ACCESS_FINE_LOCATION)
        }

        // onGranted moves on only when fine location is among the granted permissions; on API 33+
        // a grant of only NEARBY_WIFI_DEVICES is left to onDenied.
        permissionRequest.request(object: PermissionResultCallback {
            override fun onGranted(
                permissions: List<String>,
                allGranted: Boolean
            ) {
                if (Manifest.permission.ACCESS_FINE_LOCATION !in permissions) return
                // 权限已授予，检查定位服务是否开启
                if (GuideUtils.isLocationEnabled(this@LocationGuideAty)) {
                    val context: Context = this@LocationGuideAty
                    val i = Intent(context, WifiGuideAty::class.java).apply {
                        if (context is Application) {
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                    }
                    context.startActivity(i)
                    this@LocationGuideAty.finish()
                } else {
                    // 定位服务未开启，跳转到系统定位设置
                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    // Nothing waits for the settings result; after turning location on, the user
                    // comes back and taps again, and onResume refreshes the label.
                    this@LocationGuideAty.startActivity(intent)
                }
            }

            override fun onDenied(
                permissions: List<String>,
                doNotAskAgain: Boolean
            ) {
                // The denied permissions are handed to XXPermissions' settings page whether or not
                // doNotAskAgain is set, so a plain one-time refusal also leaves the app.
                XXPermissions.startPermissionActivity(this@LocationGuideAty, permissions)
            }
        })
    }



    /**
     * 为 true 时显示定位权限被拒绝后的引导图片
     */
    fun isLocationPermissionDenied(): Boolean {
        return !PermissionCompat.shouldShowRationale(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    }
}
