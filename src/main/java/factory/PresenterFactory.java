package factory;

import config.AppConfig;
import contract.LocalEmerPresenter;
import mvp.Presenter;
import presenter.HiCameraListPresenter;
import presenter.JlDashPresenterImpl;

/** Makes the presenters of the file screens. */
public class PresenterFactory {

    /** The album's emergency page. */
    public static LocalEmerPresenter createLocalEmerPresenter() {
        return new LocalEmerPresenter();
    }

    /**
     * The list presenter of the connected family's tab that asks for it: the Hi camera's photo
     * list (cameraType 1), otherwise the Jl camera's video list.
     */
    public static Presenter create() {
        if (AppConfig.cameraType == 1) {
            return new HiCameraListPresenter();
        }
        return new JlDashPresenterImpl();
    }
}
