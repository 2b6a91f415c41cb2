package utils;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Hi camera model checks, and single values read from its key=value replies. */
public class ModelChecker {

    /** Older models: their own settings screens (CameraSettingsActivity picks them by name). */
    private static final List<String> OLD_MODELS = Arrays.asList("GS63S-V380", "GS63S-ZX", "W2-K4",
            "GS63E-KAPTURE", "GS63S-KAPKAM", "GS63S-UNIDEN", "M06P-ZX", "GS63T-ZX", "GS63T-DA380B-ZX-BE",
            "GS63E-Xblitz");

    public static boolean isOldModel(String model) {
        return OLD_MODELS.contains(model);
    }

    /**
     * An old model: the live views read its NORM_REC settings one by one for the old settings
     * screens and switch it to its files with APP_SET_PAGE alone. Newer models send the full
     * setting list (NewHiSettingsFragment) and go through PLAYBACK work mode first.
     */
    public static boolean isSupported(String model) {
        return isOldModel(model);
    }

    /** The "value" of a getter reply, or null. */
    public static String getValue(String reply) {
        return getValue(reply, "value");
    }

    public static String getValue(String reply, String key) {
        Map<String, String> params = QueryParser.parse(reply, new TreeMap<>());
        return params.get(key);
    }
}
