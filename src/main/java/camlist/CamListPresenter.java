package camlist;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import adapter.DeviceAdapter;

/**
 * What the Hi camera's photo list asks of its presenter: the list and its reload, delete and
 * download of the selected files.
 */
public interface CamListPresenter {
    void prepare();

    void refresh(boolean refresh);

    void deleteDevices(DeviceAdapter adapter, Activity activity);

    void showDownloadDialog(FragmentManager fm, DeviceAdapter adapter);
}
