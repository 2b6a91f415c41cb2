package app.callback;

import mvp.Presenter;

/**
 * Presenter of the Mstar camera's file screen: the tab titles, handed to onNotify.
 */
public abstract class CameraPhotosPresenter extends Presenter<NotifyCallback> {
    public abstract void loadTabTitles();
}
