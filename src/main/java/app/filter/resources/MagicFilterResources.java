/*
 * Maps each MagicFilterType to two Android resource ids: the string id for its display name and
 * the drawable id for its icon. Both methods switch on the same nine constants, so a type's name
 * and icon come from matching cases, and any other constant takes the default branch of each
 * method.
 */
package app.filter.resources;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.constant.retouch.MagicFilterType;

public class MagicFilterResources {

    /**
     * 返回滤镜对应的名称Id
     *
     * @param type 滤镜类型
     * @return 返回对应的名称资源id
     */
    public static int getNameResId(MagicFilterType type) {
        // Switching on a null enum value throws NullPointerException before any case is tested.
        // Any constant that is not listed gets the generic filter_normal string.
        switch (type) {
            case FAIRYTALE:
                return R.string.fairy_tale;
            case SUNRISE:
                return R.string.sunrise;
            case SUNSET:
                return R.string.sunset;
            case HEALTHY:
                return R.string.healthy;
            case SWEETS:
                return R.string.sweets;
            case ROMANCE:
                return R.string.romance;
            case SAKURA:
                return R.string.sakura;
            case WARM:
                return R.string.warm;
            case ANTIQUE:
                return R.string.antique;
            default:
                return R.string.filter_normal;
        }
    }

    /**
     * 返回滤镜对应的图片资源Id
     *
     * @param type 滤镜类型
     * @return 返回对应的图片资源id
     */
    public static int getIconResId(MagicFilterType type) {
        // Lists the same cases as getNameResId so that a type's icon stays paired with its name.
        // Adding a filter type therefore means adding a case to both switches, or the new type
        // falls to the default in each.
        switch (type) {
            case FAIRYTALE:
                return R.drawable.ic_lookup_filter_fairy_tale;
            case SUNRISE:
                return R.drawable.ic_lookup_9;
            case SUNSET:
                return R.drawable.ic_lookup_10;
            case HEALTHY:
                return R.drawable.ic_lookup_filter_healthy;
            case SWEETS:
                return R.drawable.ic_lookup_6;
            case ROMANCE:
                return R.drawable.ic_lookup_4;
            case SAKURA:
                return R.drawable.ic_lookup_1;
            case WARM:
                return R.drawable.ic_lookup_3;
            case ANTIQUE:
                return R.drawable.ic_lookup_5;
            default:
                return 2131230980;
        }
    }
}
