package dash;

/**
 * What the Jl camera's emergency list asks of its presenter: the photo list's calls, and the local
 * copy of a file deleted in the player.
 */
public interface EmerListPresenter extends CameraListPresenter {
    void removeLocalFile(String path);
}
