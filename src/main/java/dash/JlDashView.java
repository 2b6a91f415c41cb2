package dash;

import java.util.List;

import cn.com.jalnenor.azdome.model.bean.jl.JlCameraDevice;

/**
 * What the Jl camera's video list shows: the first list and a refreshed one.
 */
public interface JlDashView {
    void showDevices(List<JlCameraDevice> devices);

    void onRefreshData(List<JlCameraDevice> devices);
}
