package dash;

/**
 * What the Jl camera's emergency list shows: the first list and a refreshed one, as the photo list.
 */
public interface EmerListView extends CameraListView {
}
