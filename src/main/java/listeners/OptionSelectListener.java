package listeners;

/**
 * Told which entry of an OptionDialog was picked: its position and its text.
 */
public interface OptionSelectListener {
    void onSelect(int position, String option);
}
