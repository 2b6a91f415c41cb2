package cn.com.jalnenor.azdome.ui.activity.cam.nova;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;

import api.ResponseCallback;

/**
 * Reply to command 3018, which restarts the camera's Wi-Fi with the new name or password. The
 * camera may drop the link before answering, so either outcome runs VerifyTask, which reconnects
 * to the saved Wi-Fi under the name given here.
 */
class SetupTask extends ResponseCallback<CamListCmdBean> {
    final NovaSSIDActivity activity;
    final String name;

    SetupTask(NovaSSIDActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    protected void onSuccess(CamListCmdBean bean) {
        activity.runOnUiThread(new VerifyTask(this));
    }

    @Override
    protected void onError(Throwable e) {
        activity.runOnUiThread(new VerifyTask(this));
    }
}
