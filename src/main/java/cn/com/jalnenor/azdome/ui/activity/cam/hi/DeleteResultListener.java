/*
 * Handles the result of a device-side file deletion started by NewCameraImageActivity. A result of
 * 1 toasts success, returns the viewed item's index with result code -8 and closes the screen; any
 * other result toasts failure.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import android.content.Intent;
import android.util.Log;

import callback.CommandCallback;

import utils.ToastUtils;

class DeleteResultListener implements CommandCallback {
  final NewCameraImageActivity activity;

  @Override
  public void onResult(Integer integer) {
    Log.d("ltnq", String.valueOf(integer));
    if (integer == 1) {
      ToastUtils.show(activity.getResources().getString(2131820608));
      Intent intent = new Intent();
      intent.putExtra("index", activity.index);
      activity.setResult(-8, intent);
      activity.finish();
    } else {
      ToastUtils.show(activity.getResources().getString(2131820609));
    }
  }

  DeleteResultListener(NewCameraImageActivity activity) {
    this.activity = activity;
  }
}
