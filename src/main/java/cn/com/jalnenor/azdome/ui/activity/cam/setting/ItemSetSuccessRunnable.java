/*
 * Applies a camera reply to a menu selection. A reply containing OK records the item as selected
 * and shows a tip, and for the wifi menu (matched case-insensitively) starts a device reset. The
 * progress dialog closes in every case.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import com.fingerth.supdialogutils.SYSDiaLogUtils;

class ItemSetSuccessRunnable implements Runnable {

    final ItemSetCallback callback;
    final String result;

    ItemSetSuccessRunnable(ItemSetCallback callback, String result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        if (result.contains("OK")) {
            callback.listener.activity.selectedItem = callback.item;
            callback.listener.activity.showTip(2131821098);
            if ("wifi".equals(callback.listener.activity.menu.getId().toLowerCase())) {
                callback.listener.activity.resetDevice();
            }
        }
        SYSDiaLogUtils.dismissProgress();
    }
}
