// Stand-in for MPAndroidChart's DataSet and BaseDataSet, in one class: the entries, label,
// colours and value-text settings of a data set. Sizes are given in dp and kept in pixels.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class DataSet<T extends Entry> implements IDataSet<T> {
    protected List<T> mEntries;
    private String label;
    private List<Integer> colors = new ArrayList<>(Arrays.asList(Color.rgb(64, 140, 220)));
    private List<Integer> valueColors = new ArrayList<>(Arrays.asList(Color.BLACK));
    private float valueTextSize = Utils.convertDpToPixel(10f);
    private boolean drawValues = true;
    private ValueFormatter valueFormatter;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    private DashPathEffect formLineDashEffect;

    protected DataSet(List<T> entries, String label) {
        setValues(entries);
        this.label = label;
    }

    public void setValues(List<T> values) {
        // Only stores the list; the library's DataSet also recalculates the set's minimum and
        // maximum values when the values are replaced.
        mEntries = values == null ? new ArrayList<T>() : values;
    }

    @Override
    public int getEntryCount() {
        return mEntries.size();
    }

    @Override
    public T getEntryForIndex(int index) {
        return mEntries.get(index);
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public int getColor() {
        return getColor(0);
    }

    /** The colour for index i, cycling through the colours. */
    public int getColor(int i) {
        // An empty colour list gives black here; the library's version takes the index modulo the
        // list size, so an empty list throws there.
        return colors.isEmpty() ? Color.BLACK : colors.get(i % colors.size());
    }

    @Override
    public List<Integer> getColors() {
        return colors;
    }

    public void setColor(int color) {
        colors = new ArrayList<>(Arrays.asList(color));
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public void setColors(int... colors) {
        this.colors = new ArrayList<>();
        for (int c : colors) {
            this.colors.add(c);
        }
    }

    public List<Integer> getValueColors() {
        return valueColors;
    }

    public int getValueTextColor(int i) {
        return valueColors.isEmpty() ? Color.BLACK : valueColors.get(i % valueColors.size());
    }

    @Override
    public void setValueTextColor(int color) {
        valueColors = new ArrayList<>(Arrays.asList(color));
    }

    @Override
    public float getValueTextSize() {
        return valueTextSize;
    }

    @Override
    public void setValueTextSize(float size) {
        valueTextSize = Utils.convertDpToPixel(size);
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    @Override
    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public ValueFormatter getValueFormatter() {
        // Returns null until a formatter is set; the library instead hands back its default value
        // formatter when none was given.
        return valueFormatter;
    }

    @Override
    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        axisDependency = dependency;
    }

    public void setFormLineDashEffect(DashPathEffect effect) {
        formLineDashEffect = effect;
    }
}
