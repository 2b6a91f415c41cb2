// Stand-in for MPAndroidChart's ValueFormatter (no registry serves MPAndroidChart): only the member
// the app's StringAxisFormatter overrides.
package com.github.mikephil.charting.formatter;

/**
 * Turns a chart value into the text drawn for it.
 */
public abstract class ValueFormatter {

    /** Returns the text for a value; by default the value itself. */
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
