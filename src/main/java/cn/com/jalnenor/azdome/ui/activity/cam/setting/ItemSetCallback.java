package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import cn.com.jalnenor.azdome.model.bean.mstar.MstarMenuItem;

import api.ResponseCallback;

/**
 * Reply to one item's set command: hands the reply text to ItemSetSuccessRunnable, a failure to
 * ItemSetErrorRunnable, both run on the activity's UI thread.
 */
class ItemSetCallback extends ResponseCallback<String> {

    final ItemClickListener listener;
    final MstarMenuItem item;

    ItemSetCallback(ItemClickListener listener, MstarMenuItem item) {
        this.listener = listener;
        this.item = item;
    }

    @Override
    protected void onSuccess(String result) {
        listener.activity.runOnUiThread(new ItemSetSuccessRunnable(this, result));
    }

    @Override
    protected void onError(Throwable e) {
        listener.activity.runOnUiThread(new ItemSetErrorRunnable(this));
    }
}
