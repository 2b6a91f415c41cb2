package presenter;

import app.options.CamListOptions;
import contract.CameraPhotosPresenter;

/**
 * Nova file screen presenter: tab titles from CamListOptions; a sent command (3001: back to
 * recording) ends in onModeSwitched, or hideLoading when the camera gives no answer.
 */
public class CameraPhotosPresenterImpl extends CameraPhotosPresenter {
    private final CamListOptions options = CamListOptions.create();

    public static CameraPhotosPresenterImpl newInstance() {
        return new CameraPhotosPresenterImpl();
    }

    @Override
    public void loadTabs() {
        view.onMessage(options.getOptionLabels());
    }

    @Override
    public void sendCommand(int custom, int cmd, int par) {
        options.fetchCamList(custom, cmd, par).subscribe(bean -> view.onModeSwitched(), e -> view.hideLoading());
    }
}
