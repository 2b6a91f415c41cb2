package presenter;

import app.callback.CameraPhotosPresenter;
import app.options.DefaultOptions;
import app.options.LocalizedOptions;
import contract.PhotosView;

/**
 * Makes the file screen presenters of the Hi camera (create: tab titles from DefaultOptions) and
 * the Mstar camera (getInstance: tab titles from LocalizedOptions).
 */
public class PresenterFactory {

    public static PhotosView create() {
        return new PhotosView() {
            @Override
            public void loadTabs() {
                view.onInfo(DefaultOptions.create().getOptionLabels());
            }
        };
    }

    public static CameraPhotosPresenter getInstance() {
        return new CameraPhotosPresenter() {
            @Override
            public void loadTabTitles() {
                view.onNotify(LocalizedOptions.create().getOptionLabels());
            }
        };
    }
}
