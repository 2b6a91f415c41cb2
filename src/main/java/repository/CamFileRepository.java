/*
 * Lazily creates one FileListModel through ApiManager on the first request and returns that same
 * instance on every later call.
 */
package repository;

import filelist.FileListModel;
import network.ApiManager;

/**
 * The Gs camera's parking file api (192.168.1.1).
 */
public class CamFileRepository {
    private static FileListModel instance;

    public static synchronized FileListModel getInstance() {
        if (instance == null) {
            instance = ApiManager.create("http://192.168.1.1/cgi-bin/", FileListModel.class);
        }
        return instance;
    }
}
