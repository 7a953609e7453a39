// Stand-in for MPAndroidChart, which Maven Central does not serve: only the members this project uses.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener
{
    void onValueSelected(Entry entry, Highlight highlight);

    void onNothingSelected();
}
