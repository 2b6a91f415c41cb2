/*
 * Shows a power guide with a tappable row that ticks a checkbox and swaps which of two action
 * buttons is visible. The second button routes on by state: LocationGuideAty when location
 * services are off or the permission is missing, else WifiGuideAty. In non-Chinese locales the
 * image depends on a stored "countryCode": when it is absent, the image loads two seconds later
 * and only if some location permission is held; when present, it loads unless the code is one of
 * two excluded values. The handler is created in setupViews and cleared in onPause, so a pending
 * delayed load is dropped once the screen leaves the foreground.
 */
package com.jalnenor.logmanager.guide

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.view.View
import androidx.core.content.ContextCompat
import com.jalnenor.logmanager.BaseMVActivity
import com.jalnenor.logmanager.ColorRes
import com.jalnenor.logmanager.DrawableRes
import com.jalnenor.logmanager.util.GuideUtils
import com.jalnenor.logmanager.util.SpUtils
import com.bumptech.glide.Glide
import databinding.ActivityPowerGuideBinding

class PowerGuideAty : BaseMVActivity<ActivityPowerGuideBinding>(
    ActivityPowerGuideBinding::inflate
) {
    /**
     * Assigned in setupViews; onPause reads it, so setupViews must have run before the first pause
     * or the lateinit access throws.
     */
    lateinit var handler: Handler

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
        handler = Handler(mainLooper)
        if (GuideUtils.isChineseLocale()) {
            GuideUtils.loadGuideImage(binding.ivPowerImg, DrawableRes.power)
        } else {
            // as? yields null when the stored value is not a String, and null is handled the same
            // as an empty code.
            val simCode = SpUtils.get(this, "countryCode", "") as? String
            if (simCode.isNullOrEmpty()) {
                val fineLocationGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                val coarseLocationGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

                // With neither fine nor coarse location granted, no image is loaded at all on this
                // path.
                if (fineLocationGranted || coarseLocationGranted) {
                    // 延迟后再加载引导图片
                    handler.postDelayed({
                        if (simCode != "MY" && simCode != "31190") {
                            // 安全检查
                            if (!isDestroyed) {
                                GuideUtils.loadGuideImage(binding.ivPowerImg, DrawableRes.power)
                            }
                        }
                    }, 2000)
                }
            } else {
                // Any stored code other than the two listed values loads the image, e.g. "MY"
                // leaves the image view empty.
                if (simCode != "MY" && simCode != "31190") {
                    // 安全检查
                    if (!isDestroyed) {
                        GuideUtils.loadGuideImage(binding.ivPowerImg, DrawableRes.power)
                    }
                }
            }
        }
    }

    override fun bindListeners() {
        // The tag records the state, with true meaning unticked: the first tap sets it to false,
        // ticks cbPower, hides btnPowerGo1 and shows btnPowerGo2, and a second tap reverses all
        // four.
        binding.llPowerToggle.tag = true
        binding.llPowerToggle.setOnClickListener { togglePowerStep(this, it) }
        binding.btnPowerGo2.setOnClickListener { onPowerGoClick(this, it) }
    }

    override fun onDestroy() {
        super.onDestroy()

        if (!isDestroyed) {
            Glide.with(this).clear(binding.ivPowerImg)
        }
    }

    override fun onPause() {
        super.onPause()

        // Passing null removes every pending callback, including the delayed image load posted in
        // setupViews.
        handler.removeCallbacksAndMessages(null)
    }

    private fun togglePowerStep(aty: PowerGuideAty, view: View) {
        if (aty.binding.llPowerToggle.tag == true) {
            binding.llPowerToggle.tag = false
            binding.cbPower.isChecked = true
            aty.binding.btnPowerGo1.visibility = View.GONE
            aty.binding.btnPowerGo2.visibility = View.VISIBLE
        } else {
            binding.llPowerToggle.tag = true
            binding.cbPower.isChecked = false
            aty.binding.btnPowerGo1.visibility = View.VISIBLE
            aty.binding.btnPowerGo2.visibility = View.GONE
        }
    }

    private fun onPowerGoClick(aty: PowerGuideAty, view: View) {
        // Location services off opens LocationGuideAty without finishing, so back returns here;
        // services on without the permission also opens LocationGuideAty but finishes; both in
        // place moves to WifiGuideAty and finishes.
        if (!GuideUtils.isLocationEnabled(aty)) {
            val i = Intent(aty, LocationGuideAty::class.java).apply {
                if ((aty as Context) is Application) {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            }
            aty.startActivity(i)
        } else if (!GuideUtils.isLocationPermissionGranted(aty)) {
            val i = Intent(aty, LocationGuideAty::class.java).apply {
                if ((aty as Context) is Application) {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            }
            aty.startActivity(i)
            aty.finish()
        } else {
            val i = Intent(aty, WifiGuideAty::class.java).apply {
                if ((aty as Context) is Application) {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            }
            aty.startActivity(i)
            aty.finish()
        }
    }
}
