package localprovider;

import localfile.ParkingFileListPresenter;

/** Makes the presenter of the album's parking page. */
public class LocalParkingPresenterProvider {
    public static ParkingFileListPresenter newInstance() {
        return new ParkingFileListPresenter();
    }
}
