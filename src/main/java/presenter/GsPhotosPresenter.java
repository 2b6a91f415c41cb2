/*
 * newInstance builds a new presenter on each call, and loadTabTitles hands the view its labels
 * through onResult without any camera request.
 */
package presenter;

import app.options.DefaultOptionsCopy;
import contract.ActivityPresenter;

/**
 * Gs file screen presenter: tab titles from DefaultOptionsCopy.
 */
public class GsPhotosPresenter extends ActivityPresenter {

    public static GsPhotosPresenter newInstance() {
        return new GsPhotosPresenter();
    }

    @Override
    public void loadTabTitles() {
        view.onResult(DefaultOptionsCopy.create().getOptionLabels());
    }
}
