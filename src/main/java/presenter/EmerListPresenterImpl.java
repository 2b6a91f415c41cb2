package presenter;

import dash.EmerListPresenter;

/**
 * The Jl camera's emergency list presenter (made by newInstance): the "emergency" files,
 * downloads to "Event"; the photo list's presenter with the local copy's removal.
 */
public class EmerListPresenterImpl extends CameraListPresenterImpl implements EmerListPresenter {

    private EmerListPresenterImpl() {
        super("emergency", "Event");
    }

    public static EmerListPresenterImpl newInstance() {
        return new EmerListPresenterImpl();
    }

    @Override
    public void removeLocalFile(String path) {
        deleteLocal(path);
    }
}
