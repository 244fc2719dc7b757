// Stand-in for the chart library, which no registry serves.
package com.github.mikephil.charting.components;

public class XAxis {
    public enum XAxisPosition { BOTTOM }

    /**
     * Every setter here ignores its argument, unlike MPAndroidChart, where they change how the x
     * axis is drawn.
     */
    public void setEnabled(boolean enabled) { }
    public void setTextSize(float size) { }
    public void setTextColor(int color) { }
    public void setDrawAxisLine(boolean enabled) { }
    public void setDrawGridLines(boolean enabled) { }
    public void setPosition(XAxisPosition position) { }
    public void setAvoidFirstLastClipping(boolean enabled) { }
    public void setSpaceBetweenLabels(int characters) { }
}
