package q1;

/** The album's parking page. */
public interface ParkingFileListView extends FileListView {
}
