package utils;

import java.util.Locale;

/**
 * Locale checks.
 */
public class LocaleHelper {

    /** True when the phone's language is the app's default language, English. */
    public static boolean isDefaultLocale() {
        return Locale.ENGLISH.getLanguage().equals(Locale.getDefault().getLanguage());
    }
}
