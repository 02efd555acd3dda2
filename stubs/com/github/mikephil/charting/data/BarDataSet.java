// Stand-in for MPAndroidChart's BarDataSet: bars, border width and stack labels.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    private float barBorderWidth;
    private String[] stackLabels = new String[]{""};

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }

    public float getBarBorderWidth() {
        return barBorderWidth;
    }

    public void setBarBorderWidth(float width) {
        barBorderWidth = width;
    }

    public String[] getStackLabels() {
        return stackLabels;
    }

    public void setStackLabels(String[] labels) {
        stackLabels = labels;
    }

    /** The most values any entry stacks; 1 for plain bars. */
    public int getStackSize() {
        int n = 1;
        for (BarEntry e : mEntries) {
            n = Math.max(n, e.vals.length);
        }
        return n;
    }

    /** The stacked values of entry i. */
    public float[] getStack(int i) {
        return mEntries.get(i).vals;
    }
}
