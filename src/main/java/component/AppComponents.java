package component;

import localfile.FileListPresenter;

/** Makes the presenter of the album's video page (the "Video" download folder). */
public class AppComponents {
    public static FileListPresenter newInstance() {
        return new FileListPresenter("Video");
    }

    public static FileListPresenter localVideoPresenter() {
        return newInstance();
    }
}
