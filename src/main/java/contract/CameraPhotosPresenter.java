package contract;

import app.callback.CommandCallback;
import mvp.Presenter;

/**
 * Presenter of the Nova camera's file screen: the tab titles (onMessage), and a (custom, cmd,
 * par) command to the camera.
 */
public abstract class CameraPhotosPresenter extends Presenter<CommandCallback> {
    public abstract void loadTabs();

    public abstract void sendCommand(int custom, int cmd, int par);
}
