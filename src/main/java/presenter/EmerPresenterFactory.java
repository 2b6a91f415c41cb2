package presenter;

import android.app.Activity;

/**
 * Makes the Gs emergency list's presenter.
 */
public class EmerPresenterFactory {
    public static GsEmerFilesPresenter newInstance(Activity activity) {
        return new GsEmerFilesPresenter();
    }
}
