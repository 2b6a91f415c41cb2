package adapters;

import android.content.Context;

import java.util.List;

import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;

/**
 * Grid of a Hi camera's videos: the photo grid, with date headers; select mode marks files for
 * download or delete. The video tab listens with OnItemSelectListener.
 */
public class DeviceAdapter extends adapter.DeviceAdapter {

    public DeviceAdapter(Context context, List<HiCameraDevice> data, String type) {
        super(context, data, type);
    }
}
