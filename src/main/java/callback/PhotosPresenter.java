package callback;

import app.callback.KeyCallback;
import mvp.Presenter;

/**
 * Presenter of the Jl camera's file screen: the tab titles, handed to onKey.
 */
public abstract class PhotosPresenter extends Presenter<KeyCallback> {
    public abstract void loadTabs();
}
