// Stand-in for the chart library, which no registry serves.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class LineData {
    private final List<String> mXVals = new ArrayList<>();
    private final List<LineDataSet> mDataSets = new ArrayList<>();

    /** Null where there is no data set at that index. */
    public LineDataSet getDataSetByIndex(int index) {
        return index < mDataSets.size() ? mDataSets.get(index) : null;
    }

    public void addDataSet(LineDataSet set) { mDataSets.add(set); }
    public int getDataSetCount() { return mDataSets.size(); }
    public void addXValue(String xVal) { mXVals.add(xVal); }
    public int getXValCount() { return mXVals.size(); }
    public void addEntry(Entry e, int dataSetIndex) { mDataSets.get(dataSetIndex).addEntry(e); }
    public void setValueTextColor(int color) { }
}
