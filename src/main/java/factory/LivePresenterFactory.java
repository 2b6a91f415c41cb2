package factory;

import presenters.BaseViewPresenter;

/**
 * Makes the live screens' presenter, and keeps the SD card's free space as last read from the
 * Nova camera (3017), already formatted for display.
 */
public class LivePresenterFactory {
    public static String sdCardSize;

    public static BaseViewPresenter newInstance() {
        return new BaseViewPresenter();
    }
}
