/*
 * Turns axis values into grouped decimal text, with an optional unit suffix appended after the
 * number.
 */
package com.alvenor.chartmaking.formatters;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

public class MyAxisValueFormatter extends ValueFormatter {

    String danwei = "";

    private DecimalFormat mFormat;

    public MyAxisValueFormatter() {
        // With one decimal place and groups of three digits, 1234.56f becomes "1,234.6".
        mFormat = new DecimalFormat("###,###,###,##0.0");
    }

    public MyAxisValueFormatter(String danwei) {
        // This constructor shows three decimals instead of one and stores the unit suffix, so 2.5f
        // with "kg" gives "2.500kg".
        mFormat = new DecimalFormat("###,###,###,##0.000");
        this.danwei = danwei;
    }

    @Override
    public String getFormattedValue(float value) {
            return mFormat.format(value)+danwei;
    }
}
