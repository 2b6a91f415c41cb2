package w1;

import java.util.List;

import cn.com.jalnenor.azdome.model.bean.jl.JlCameraDevice;

/**
 * What the Jl camera's emergency list shows: the first list and a refreshed one.
 */
public interface EmerListView {
    void showDevices(List<JlCameraDevice> devices);

    void onRefreshData(List<JlCameraDevice> devices);
}
