/*
 * Implements the Hi camera side of CamFilesPresenter over HTTP. fetchFiles first asks for the
 * folder's file count and, only when it is above zero, requests every path in one call. It then
 * hands the parsed files to deliver, and either request failing calls fail. Deletes go one file
 * per request and continue with next whatever the answer.
 */
package presenter;

import java.util.ArrayList;
import java.util.List;

import api.ResponseCallback;
import utils.ModelChecker;
import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;

/**
 * Base of the Hi camera's list presenters. A list is one card folder ("front_norm", "front_emr",
 * "front_photo"): getfilecount.cgi gives its size, getfilelist.cgi its card paths (one a line,
 * newest first). A file is deleted with deletefile.cgi and its card path.
 */
public abstract class HiFilesPresenter<V> extends CamFilesPresenter<V, HiCameraDevice> {
    /**
     * Base of every request URL; each command appends its cgi name and query.
     */
    private static final String CGI = "http://192.168.0.1/cgi-bin/hisnet/";
    private final String dir;

    protected HiFilesPresenter(String dir, String localDir) {
        super(localDir);
        this.dir = dir;
    }

    @Override
    protected void fetchFiles(boolean refresh) {
        client.get(CGI + "getfilecount.cgi?-dir=" + dir, new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String reply) {
                String count = ModelChecker.getValue(reply, "count");
                // A reply without a count value, or with a count of 0, delivers an empty list and
                // skips the list request.
                if (count == null || Integer.parseInt(count) == 0) {
                    deliver(new ArrayList<>(), refresh);
                } else {
                    fetchList(Integer.parseInt(count), refresh);
                }
            }

            @Override
            protected void onError(Throwable e) {
                fail();
            }
        });
    }

    private void fetchList(int count, boolean refresh) {
        // The end index is inclusive: a count of 5 gives -start=0&-end=4, so the whole folder
        // arrives in one reply.
        client.get(CGI + "getfilelist.cgi?-dir=" + dir + "&-start=0&-end=" + (count - 1), new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String reply) {
                List<HiCameraDevice> files = new ArrayList<>();
                // Splits on LF or CRLF and keeps only the lines that start with "/" after
                // trimming, dropping any other line. Each kept path becomes one entry, in reply
                // order.
                for (String line : reply.split("\r?\n")) {
                    if (line.trim().startsWith("/")) {
                        files.add(new HiCameraDevice(line.trim()));
                    }
                }
                deliver(files, refresh);
            }

            @Override
            protected void onError(Throwable e) {
                fail();
            }
        });
    }

    @Override
    protected void deleteOnCamera(HiCameraDevice file, Runnable next) {
        client.get(CGI + "deletefile.cgi?-name=" + file.getStrNamePath(), new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                next.run();
            }

            @Override
            protected void onError(Throwable e) {
                // A failed delete still calls next, so the rest of the selection is still
                // processed.
                next.run();
            }
        });
    }

    @Override
    protected boolean isSelectedFile(HiCameraDevice item) {
        // Time rows are never picked for delete or download, even when flagged as selected.
        return !item.isTime() && item.getSelect();
    }

    @Override
    protected String nameOf(HiCameraDevice item) {
        return item.getStrFileName();
    }

    @Override
    protected String urlOf(HiCameraDevice item) {
        return item.getStrUrlPath();
    }
}
