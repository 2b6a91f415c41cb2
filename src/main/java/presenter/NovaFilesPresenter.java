package presenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import api.ResponseCallback;
import cn.com.jalnenor.azdome.constant.DashCamFile;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaFileListBean;

/**
 * Base of the Nova camera's list presenters. The camera is put in playback mode (3001 par 2) and
 * lists every file (3015); a list keeps the files of its card folder ("A:\Novatek\Movie\…",
 * "EMR", "Photo"), newest first. A file is deleted with 4003 and its card path.
 */
public abstract class NovaFilesPresenter<V> extends CamFilesPresenter<V, DashCamFile> {
    private final String folder;

    protected NovaFilesPresenter(String folder, String localDir) {
        super(localDir);
        this.folder = "\\" + folder + "\\";
    }

    /** Switches the camera to playback, then loads the list. */
    protected void enterPlayback() {
        client.sendCommand(1, 3001, 2, new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                load(false);
            }

            @Override
            protected void onError(Throwable e) {
                fail();
            }
        });
    }

    @Override
    protected void fetchFiles(boolean refresh) {
        client.sendCommand(1, 3015, new ResponseCallback<NovaFileListBean>() {
            @Override
            protected void onSuccess(NovaFileListBean bean) {
                List<DashCamFile> files = new ArrayList<>();
                for (DashCamFile file : bean.getFiles()) {
                    if (file.getFilePath() != null && file.getFilePath().contains(folder)) {
                        files.add(file);
                    }
                }
                Collections.sort(files, (a, b) -> b.getTime().compareTo(a.getTime()));
                deliver(files, refresh);
            }

            @Override
            protected void onError(Throwable e) {
                fail();
            }
        });
    }

    @Override
    protected void deleteOnCamera(DashCamFile file, Runnable next) {
        client.sendCommand(1, 4003, file.getFilePath(), new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                next.run();
            }

            @Override
            protected void onError(Throwable e) {
                next.run();
            }
        });
    }

    @Override
    protected boolean isSelectedFile(DashCamFile item) {
        return !item.isHeader() && item.isSelected();
    }

    @Override
    protected String nameOf(DashCamFile item) {
        return item.getFileName();
    }

    @Override
    protected String urlOf(DashCamFile item) {
        return item.getUrl();
    }
}
