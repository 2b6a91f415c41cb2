package cn.com.jalnenor.azdome.constant.retouch;

/** The colour filters of the image editor, in the order its list shows them. */
public enum MagicFilterType {
    NONE, FAIRYTALE, SUNRISE, SUNSET, HEALTHY, SWEETS, ROMANCE, SAKURA, WARM, ANTIQUE
}
