package presenter;

import com.jieli.lib.dv.control.json.bean.SettingCmd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import api.ResponseCallback;
import cn.com.jalnenor.azdome.model.bean.jl.JlCameraDevice;
import device.DeviceManager;
import video.ResolutionUtil;

/**
 * Base of the Jl camera's list presenters. The camera's file list is the JSON file
 * DCIM/forward_list.txt on its HTTP server (port 8080); a list keeps the files of its type
 * ("normal", "emergency", "photo"), newest created first. A file is deleted over the session
 * with FILES_DELETE and its path.
 */
public abstract class JlFilesPresenter<V> extends CamFilesPresenter<V, JlCameraDevice> {
    private final String type;

    protected JlFilesPresenter(String type, String localDir) {
        super(localDir);
        this.type = type;
    }

    @Override
    protected void fetchFiles(boolean refresh) {
        String url = ResolutionUtil.buildUrl(DeviceManager.getInstance().getDeviceIp(), 8080, "DCIM/forward_list.txt");
        client.get(url, new ResponseCallback<FileList>() {
            @Override
            protected void onSuccess(FileList list) {
                List<JlCameraDevice> files = new ArrayList<>();
                if (list.file_list != null) {
                    for (FileList.Item item : list.file_list) {
                        if (type.equals(item.type)) {
                            files.add(new JlCameraDevice(item.path, item.createTime));
                        }
                    }
                }
                Collections.sort(files, (a, b) -> b.getStrCreateTime().compareTo(a.getStrCreateTime()));
                deliver(files, refresh);
            }

            @Override
            protected void onError(Throwable e) {
                fail();
            }
        });
    }

    @Override
    protected void deleteOnCamera(JlCameraDevice file, Runnable next) {
        SettingCmd cmd = new SettingCmd();
        cmd.setTopic("FILES_DELETE");
        cmd.setOperation("PUT");
        cmd.setParams(Collections.singletonMap("path", file.getStrPath()));
        DeviceManager.getInstance().sendCommand(cmd, result -> next.run());
    }

    @Override
    protected boolean isSelectedFile(JlCameraDevice item) {
        return !item.isTime() && item.getSelect();
    }

    @Override
    protected String nameOf(JlCameraDevice item) {
        return item.getStrFileName();
    }

    @Override
    protected String urlOf(JlCameraDevice item) {
        return item.getStrUrlPath();
    }

    /** The list file: {@code {"file_list":[{"path","createTime","size","type"}]}}. */
    static class FileList {
        List<Item> file_list;

        static class Item {
            String path;
            String createTime;
            String type;
        }
    }
}
