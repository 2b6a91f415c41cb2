package dash;

import java.util.List;

import cn.com.jalnenor.azdome.model.bean.jl.JlCameraDevice;

/**
 * What the Jl camera's photo list shows: the first list and a refreshed one.
 */
public interface CameraListView {
    void showDevices(List<JlCameraDevice> devices);

    void onRefreshData(List<JlCameraDevice> devices);
}
