package contract;

import presenters.BaseViewPresenter;

/**
 * What BaseViewPresenter reports to a live screen: the camera answered a capture, the stream was
 * switched and must be played again, the camera entered playback (the file list can open), and
 * the recording state ("1" recording, anything else not).
 */
public interface PlayerView {
    void onCameraReady();

    void onReconnect();

    void onNavigatePhotos();

    void onRecordStateChanged(String state);
}
