// Stand-in for MPAndroidChart's BarLineChartBase (no registry serves MPAndroidChart): the app only
// keeps a reference to a chart, so no chart member is written.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.view.ViewGroup;

/**
 * A bar or line chart view whose data entries are of type T.
 */
public abstract class BarLineChartBase<T> extends ViewGroup {

    public BarLineChartBase(Context context) {
        super(context);
    }
}
