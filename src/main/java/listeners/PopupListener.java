package listeners;

/**
 * Told when a popup (OptionDialog) appears and when it goes away.
 */
public interface PopupListener {
    void onShow();

    void onDismiss();
}
