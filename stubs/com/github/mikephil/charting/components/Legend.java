// Stand-in for the chart library, which no registry serves.
package com.github.mikephil.charting.components;

/** No legend is drawn. */
public class Legend {
    public void setEnabled(boolean enabled) { }
}
