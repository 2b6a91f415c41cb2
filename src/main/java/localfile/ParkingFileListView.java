package localfile;

/** The album's parking page. */
public interface ParkingFileListView extends FileListView {
}
