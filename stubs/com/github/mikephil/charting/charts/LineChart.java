// Stand-in for the chart library, which no registry serves.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.*;
import com.github.mikephil.charting.data.*;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

/** Draws the visible window of its first data set plainly, with y labels but no x labels or legend. */
public class LineChart extends View {

    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(), mAxisRight = new YAxis();
    private final Paint mPaint = new Paint();
    private LineData mData;
    private String mDescription = "", mNoDataTextDescription = "";
    private int mDescriptionColor;
    private float mDescriptionTextSize = 9f, mVisibleXRange = Float.MAX_VALUE, mViewX;

    public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setDescription(String description) { mDescription = description; }
    public void setDescriptionColor(int color) { mDescriptionColor = color; }
    public void setDescriptionTextSize(float size) { mDescriptionTextSize = size; }
    public void setNoDataTextDescription(String text) { mNoDataTextDescription = text; }
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) { }
    /**
     * These setters and the listener setter above ignore their arguments; in MPAndroidChart they
     * set the grid background and the handling of selection, touch, drag and zoom.
     */
    public void setDrawGridBackground(boolean enabled) { }
    public void setTouchEnabled(boolean enabled) { }
    public void setDragEnabled(boolean enabled) { }
    public void setScaleEnabled(boolean enabled) { }
    public void setPinchZoom(boolean enabled) { }
    public Legend getLegend() { return mLegend; }
    public XAxis getXAxis() { return mXAxis; }
    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }
    public LineData getData() { return mData; }
    public void setData(LineData data) { mData = data; }
    public void notifyDataSetChanged() { invalidate(); }
    public void setVisibleXRangeMaximum(float range) { mVisibleXRange = range; }
    /**
     * Ignored here; MPAndroidChart limits the visible y span to range.
     */
    public void setVisibleYRangeMaximum(float range, YAxis.AxisDependency axis) { }
    /**
     * Only the x index is kept; MPAndroidChart also moves the view to yValue on that axis.
     */
    public void moveViewTo(float xIndex, float yValue, YAxis.AxisDependency axis) { mViewX = xIndex; }

    @Override
    protected void onDraw(Canvas canvas) {
        float dp = getResources().getDisplayMetrics().density;
        float bottom = getHeight() - 30 * dp;
        LineDataSet set = mData.getDataSetByIndex(0);
        mPaint.setColor(mDescriptionColor);
        mPaint.setTextSize(mDescriptionTextSize * dp);
        if (set == null) {
            canvas.drawText(mNoDataTextDescription, 10 * dp, getHeight() / 2f, mPaint);
            return;
        }
        canvas.drawText(mDescription, 10 * dp, getHeight() - 10 * dp, mPaint);

        List<Entry> entries = set.getYVals();
        int first = (int) Math.max(0, Math.min(mViewX, entries.size() - 1 - mVisibleXRange));
        List<Entry> shown = entries.subList(first, (int) Math.min(entries.size(), first + mVisibleXRange + 1));
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (Entry e : shown) {
            min = Math.min(min, e.getVal());
            max = Math.max(max, e.getVal());
        }
        if (max == min) max++;
        mPaint.setColor(mAxisLeft.getTextColor());
        mPaint.setTextSize(mAxisLeft.getTextSize() * dp);
        canvas.drawText(mAxisLeft.getFormattedLabel(max), 10 * dp, 30 * dp, mPaint);
        canvas.drawText(mAxisLeft.getFormattedLabel(min), 10 * dp, bottom, mPaint);
        float xStep = (getWidth() - 90 * dp) / Math.max(1, shown.size() - 1), yStep = (bottom - 20 * dp) / (max - min);
        float lastX = 0, lastY = 0;
        mPaint.setColor(set.getColor());
        mPaint.setStrokeWidth(set.getLineWidth() * dp);
        for (Entry e : shown) {
            float x = 70 * dp + (e.getXIndex() - first) * xStep, y = bottom - (e.getVal() - min) * yStep;
            if (e != shown.get(0)) canvas.drawLine(lastX, lastY, x, y, mPaint);
            canvas.drawCircle(x, y, 2 * set.getLineWidth() * dp, mPaint);
            lastX = x;
            lastY = y;
        }
    }
}
