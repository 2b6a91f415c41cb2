/*
 * Three style resource id constants with fixed values and no code or state.
 */
package app.sydalin;

/**
 * Style resource ids.
 */
public final class Styles {

    public static final int SheetDialog = 2131886467;

    public static final int XAlertDialog = 2131886914;

    public static final int VerticalLineStyle = 2131886706;
}
