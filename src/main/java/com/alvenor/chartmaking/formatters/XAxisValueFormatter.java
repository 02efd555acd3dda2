/*
 * Maps a float x position to a label by using its integer part as an index into a label array,
 * with a blank label outside the array.
 */
package com.alvenor.chartmaking.formatters;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class XAxisValueFormatter extends ValueFormatter {

    private String[] xStrs = new String[]{"2015", "2016", "2017", "2018", "2019", "2020", "2021", "2022"};

    public XAxisValueFormatter(String[] xStrs) {
        // The array must be non-null, because getFormattedValue reads its length on every call.
        this.xStrs = xStrs;
    }

    public void setData(String[] xStrs) {
        this.xStrs = xStrs;
    }

    @Override
    public String getFormattedValue(float value) {
        // The cast truncates toward zero, so 2.9 picks index 2, and -0.5 becomes 0 and still shows
        // the first label.
        int f = (int) value;
        if (f >= 0 && f < xStrs.length) {
            return xStrs[f];
        } else {
            // Positions before index 0 or past the last label draw no text rather than throwing.
            return "";
        }
    }
}
