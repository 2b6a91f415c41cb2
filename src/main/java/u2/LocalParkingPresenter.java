package u2;

import q1.ParkingFileListPresenter;

/** Makes the presenter of the album's parking page. */
public class LocalParkingPresenter {
    public static ParkingFileListPresenter newInstance() {
        return new ParkingFileListPresenter();
    }
}
