/*
 * Posted on the live activity's handler after a snapshot, it sends requestFileMsgText with 1 and,
 * once any result arrives, opens the camera photos screen and finishes the live activity.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import device.DeviceManager;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.ui.activity.cam.JlCameraPhotosActivity;

class OpenPhotosTask implements Runnable {
    final LiveJlActivity activity;

    private void openPhotoGallery(Integer result) {
        activity.startActivity(JlCameraPhotosActivity.class);
        activity.finish();
        activity.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_left_out);
    }

    OpenPhotosTask(LiveJlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DeviceManager.getInstance().requestFileMsgText(1, result -> openPhotoGallery(result));
    }
}
