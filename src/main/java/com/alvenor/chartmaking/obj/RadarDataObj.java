/*
 * Holds one radar series' label, RadarEntry points, color, value text size, circle and value
 * flags, and dash array.
 */
package com.alvenor.chartmaking.obj;

import com.github.mikephil.charting.data.RadarEntry;

import java.util.List;

public class RadarDataObj {
    public String label;
    public List<RadarEntry> dataList;
    public int lineColor;
    public int valueTextSize;
    public boolean isDrawCircles;
    public boolean isDrawValues;

    public int[] dashLines;
}
