package localfile;

/** The album's parking page: the "Parking" download folder. */
public class ParkingFileListPresenter extends FileListPresenter {

    public ParkingFileListPresenter() {
        super("Parking");
    }
}
