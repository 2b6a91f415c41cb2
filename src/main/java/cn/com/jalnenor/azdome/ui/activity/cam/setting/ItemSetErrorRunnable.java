/*
 * Shows a failure tip on the setting screen and closes the progress dialog opened when the
 * selection was sent.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import com.fingerth.supdialogutils.SYSDiaLogUtils;

class ItemSetErrorRunnable implements Runnable {

    final ItemSetCallback callback;

    ItemSetErrorRunnable(ItemSetCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.listener.activity.showTip(2131820713);
        SYSDiaLogUtils.dismissProgress();
    }
}
