// Stand-in for the chart library, which no registry serves.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

/** Only the left axis is drawn: its labels, through its formatter. */
public class YAxis {
    public enum AxisDependency { LEFT }

    private float mTextSize = 10f;
    private int mTextColor;
    private YAxisValueFormatter mValueFormatter;

    public void setEnabled(boolean enabled) { }
    public void setTextSize(float size) { mTextSize = size; }
    public float getTextSize() { return mTextSize; }
    public void setTextColor(int color) { mTextColor = color; }
    public int getTextColor() { return mTextColor; }
    public void setValueFormatter(YAxisValueFormatter formatter) { mValueFormatter = formatter; }
    public void setStartAtZero(boolean enabled) { }
    public void setDrawAxisLine(boolean enabled) { }
    public void setDrawGridLines(boolean enabled) { }

    public String getFormattedLabel(float value) {
        return mValueFormatter.getFormattedValue(value, this);
    }
}
