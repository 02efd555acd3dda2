/*
 * Sorts bar entries by ascending y value for use with Collections.sort or any sorted collection of
 * BarEntry.
 */
package com.alvenor.chartmaking.formatters;

import com.github.mikephil.charting.data.BarEntry;

import java.util.Comparator;

/**
 * Orders bar entries by their y value, ascending.
 */
public class BarItemComparator implements Comparator<BarEntry>{
    @Override
    public int compare(BarEntry first, BarEntry second) {
        if (first.getY() < second.getY()) {
            return -1;
        } else if (first.getY() > second.getY()) {
            return 1;
        } else {
            // Equal y values fall through to 0, and so does any comparison involving NaN, because
            // both tests above are false.
            return 0;
        }
    }
}
