// Stand-in for MPAndroidChart's PieData: the data set of a PieChart; value styles apply to it.
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class PieData {
    private final PieDataSet set;

    public PieData(PieDataSet set) {
        this.set = set;
    }

    public PieDataSet getDataSet() {
        return set;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        set.valueFormatter = formatter;
    }

    public void setValueTypeface(Typeface typeface) {
        set.valueTypeface = typeface;
    }

    public void setValueTextSize(float dp) {
        set.valueTextSize = dp;
    }

    public void setValueTextColor(int color) {
        set.valueTextColor = color;
    }
}
