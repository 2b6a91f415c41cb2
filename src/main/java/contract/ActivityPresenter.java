package contract;

import app.callback.ResultCallback;
import mvp.Presenter;

/**
 * Presenter of the Gs camera's file screen: the tab titles, handed to onResult.
 */
public abstract class ActivityPresenter extends Presenter<ResultCallback> {
    public abstract void loadTabTitles();
}
