/*
 * Turns an x-axis value into a label by truncating it to an index. It uses the supplied label list
 * when one is given and a fixed built-in array otherwise.
 */
package app.download;

import com.github.mikephil.charting.charts.BarLineChartBase;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public class StringAxisFormatter extends ValueFormatter {

    private final String[] defaultLabels = {"s00", "s00", "s14", "s00", "s00", "s25", "s00", "s00", "s29", "s31", "s32", "s42"};
    private List<String> labels;
    private final BarLineChartBase<?> chart;


    public StringAxisFormatter(BarLineChartBase<?> chart, List<String> labels) {
        this.chart = chart;
        this.labels = labels;
    }


    @Override
    public String getFormattedValue(float value) {
        // A value of 2.7 truncates to index 2. An index past the end of the list or the array
        // throws.
        if (labels != null) {
            return labels.get((int) value);
        }
        return defaultLabels[(int) (value)];
    }

}
