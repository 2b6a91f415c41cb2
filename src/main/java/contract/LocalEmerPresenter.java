package contract;

import localfile.LocalFilePresenter;
import mvp.Presenter;

/** Presenter of the album's emergency page: the "Event" download folder. */
public class LocalEmerPresenter extends Presenter<LocalEmerView> {

    public void loadFiles() {
        view.onFilesLoaded(LocalFilePresenter.listFiles("Event"));
    }

    /** A reload (pull to refresh): the folder again, to onFilesRefreshed. */
    public void refreshFiles() {
        view.onFilesRefreshed(LocalFilePresenter.listFiles("Event"));
    }
}
