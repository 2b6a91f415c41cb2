package album;

/** The album screen: one tab per title. */
public interface AlbumView {
    void showTabTitles(String[] titles);
}
