/*
 * Hands out one shared VideoApi on ApiManager.GS_URL, built by ApiManager.create on first call and
 * reused afterwards.
 */
package network;

import contract.VideoApi;

/**
 * The Gs camera's video api (192.168.1.1).
 */
public class VideoApiFactory {
    private static VideoApi instance;

    public static synchronized VideoApi getInstance() {
        if (instance == null) {
            instance = ApiManager.create(ApiManager.GS_URL, VideoApi.class);
        }
        return instance;
    }
}
