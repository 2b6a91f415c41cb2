/*
 * Hands out one shared PhotoApi on ApiManager.GS_URL, built by ApiManager.create on first call and
 * reused afterwards.
 */
package network;

import contract.PhotoApi;

/**
 * The Gs camera's photo api (192.168.1.1).
 */
public class PhotoApiFactory {
    private static PhotoApi instance;

    public static synchronized PhotoApi getInstance() {
        if (instance == null) {
            instance = ApiManager.create(ApiManager.GS_URL, PhotoApi.class);
        }
        return instance;
    }
}
