package contract;

import app.callback.InfoCallback;
import mvp.Presenter;

/**
 * Presenter of the Hi camera's file screen: the tab titles, handed to onInfo.
 */
public abstract class PhotosView extends Presenter<InfoCallback> {
    public abstract void loadTabs();
}
