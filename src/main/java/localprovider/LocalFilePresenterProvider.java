package localprovider;

import localfile.LocalFilePresenter;

/** Makes the presenter of the album's photo page. */
public class LocalFilePresenterProvider {
    public static LocalFilePresenter newInstance() {
        return new LocalFilePresenter("Photo");
    }
}
