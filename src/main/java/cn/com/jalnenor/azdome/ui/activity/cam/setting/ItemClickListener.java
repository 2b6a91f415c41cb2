/*
 * Handles a tap in the menu list by sending the chosen item to the camera as a set request while a
 * progress dialog is shown. The reply goes to ItemSetCallback together with this listener and the
 * tapped item.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import cn.com.jalnenor.azdome.model.bean.mstar.MstarMenuItem;

import com.fingerth.supdialogutils.SYSDiaLogUtils;

import app.ui.menu.SubMenuAdapter;

import java.util.List;

class ItemClickListener implements SubMenuAdapter.OnItemSelectListener {

    final MstarSettingItemActivity activity;

    ItemClickListener(MstarSettingItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position) {
        List<MstarMenuItem> itemList = activity.menu.getItemList();

        if (itemList == null || itemList.size() == 0) {
            return;
        }

        String settingId = activity.menu.getId();
        // Taps in the SpeechCmd menu are ignored: nothing is sent and no dialog opens.
        if ("SpeechCmd".equals(settingId)) {
            return;
        }

        final MstarMenuItem item = itemList.get(position);
        if (item == null) {
            return;
        }

        String id = activity.menu.getId();
        String value = item.getId();

        // This dialog is closed by SYSDiaLogUtils.dismissProgress(), as in the success and error runnables.
        SYSDiaLogUtils.showProgressDialog(activity, SYSDiaLogUtils.SYSDiaLogType.IosType, activity.getResources().getString(2131821351));
        // The request key is the menu id and the value is the tapped item's id.
        activity.client.send("set", id, value, new ItemSetCallback(this, item));
    }
}
