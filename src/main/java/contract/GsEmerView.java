package contract;

/**
 * What the Gs camera's emergency list shows: the same as the parking list (the last page reached,
 * the first page, and the list after more pages).
 */
public interface GsEmerView extends GsParkingView {
}
