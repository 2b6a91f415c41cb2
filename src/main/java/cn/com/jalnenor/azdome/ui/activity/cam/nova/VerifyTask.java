/*
 * Runnable that asks SydaLinManager to check the saved Wi-Fi for a SetupTask's name and activity,
 * with a flag saying whether that name is the connect-manager string, and sends the resulting
 * message to navigateAfterSave.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.nova;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.global.DashCamApplication;

import app.sydalin.SydaLinManager;

import java.util.function.Consumer;

class VerifyTask implements Runnable {
    final SetupTask task;

    @Override
    public void run() {
        SydaLinManager.getInstance(DashCamApplication.getInstance()).checkSavedWifi((Consumer<String>) result -> onSetupResult(task.activity, result),
                task.name, task.name.equals(task.activity.getResources().getString(R.string.app_connect_manager)), task.activity);
    }

    VerifyTask(SetupTask task) {
        this.task = task;
    }

    private static void onSetupResult(NovaSSIDActivity act, String message) {
        act.navigateAfterSave(message);
    }
}
