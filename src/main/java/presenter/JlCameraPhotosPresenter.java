/*
 * Hands the view its tab labels through onKey, building a new DefaultOptionsAlt on each loadTabs
 * call.
 */
package presenter;

import app.options.DefaultOptionsAlt;
import callback.PhotosPresenter;

/**
 * Jl file screen presenter: tab titles from DefaultOptionsAlt.
 */
public class JlCameraPhotosPresenter extends PhotosPresenter {

    public static JlCameraPhotosPresenter newInstance() {
        return new JlCameraPhotosPresenter();
    }

    @Override
    public void loadTabs() {
        // Call only while a view is attached; with a null view this line fails.
        view.onKey(DefaultOptionsAlt.create().getOptionLabels());
    }
}
