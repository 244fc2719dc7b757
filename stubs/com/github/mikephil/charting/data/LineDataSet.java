// Stand-in for the chart library, which no registry serves.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.List;

/** The entries of one line, drawn in one colour and width; its other options go unused. */
public class LineDataSet {
    private final List<Entry> mYVals = new ArrayList<>();
    private int mColor;
    private float mLineWidth = 1f;

    public LineDataSet(List<Entry> yVals, String label) {
        if (yVals != null) mYVals.addAll(yVals);
    }

    public void addEntry(Entry e) { mYVals.add(e); }
    public List<Entry> getYVals() { return mYVals; }
    public int getEntryCount() { return mYVals.size(); }
    public void setColor(int color) { mColor = color; }
    public int getColor() { return mColor; }
    public void setLineWidth(float width) { mLineWidth = width; }
    public float getLineWidth() { return mLineWidth; }
    public void setCircleSize(float size) { }
    public void setCircleColor(int color) { }
    public void setAxisDependency(YAxis.AxisDependency dependency) { }
    public void setDrawCircleHole(boolean enabled) { }
    public void setValueTextColor(int color) { }
    public void setValueTextSize(float size) { }
    public void setDrawValues(boolean enabled) { }
}
