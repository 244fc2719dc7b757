// Stand-in for the chart library, which no registry serves.
package com.github.mikephil.charting.components;

public class Legend {
    public void setEnabled(boolean enabled) { }
}
