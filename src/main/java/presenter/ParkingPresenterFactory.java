package presenter;

import android.app.Activity;

import gallery.ParkingFileManager;

/**
 * Makes the Gs parking list's presenter.
 */
public class ParkingPresenterFactory {
    public static ParkingFileManager newInstance(Activity activity) {
        return ParkingFileManager.getInstance(activity);
    }
}
