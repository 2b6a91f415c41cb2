package contract;

/**
 * What the Mstar camera's emergency list shows: the same as the photo list (the last page
 * reached, the first page, and the list after more pages).
 */
public interface EmergencyView extends PhotoView {
}
