/*
 * Lazily builds one FileListApi through ApiManager.create on first call, then returns that same
 * instance, so every request gets its schedulers.
 */
package model;

import contract.FileListApi;
import network.ApiManager;

/**
 * The Mstar camera's video api (192.72.1.1).
 */
public class FileListModel {
    private static FileListApi instance;

    public static synchronized FileListApi getInstance() {
        if (instance == null) {
            instance = ApiManager.create("http://192.72.1.1/cgi-bin/", FileListApi.class);
        }
        return instance;
    }
}
