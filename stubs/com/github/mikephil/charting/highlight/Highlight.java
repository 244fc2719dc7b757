// Stand-in for the chart library, which no registry serves.
package com.github.mikephil.charting.highlight;

public class Highlight { }
