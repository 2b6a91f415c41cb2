package albumprovider;

import album.AlbumPresenter;

/** Makes the album screen's presenter. */
public class AlbumPresenterProvider {
    public static AlbumPresenter newInstance() {
        return new AlbumPresenter();
    }
}
