package component;

import q1.FileListPresenter;

/** Makes the presenter of the album's video page (the "Video" download folder). */
public class AppComponents {
    public static FileListPresenter newInstance() {
        return new FileListPresenter("Video");
    }

    public static FileListPresenter localVideoPresenter() {
        return newInstance();
    }
}
