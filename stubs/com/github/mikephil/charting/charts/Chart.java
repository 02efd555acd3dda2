// Stand-in for MPAndroidChart's Chart: a plain View that keeps the data and settings the
// code sets, and paints the data plainly (subclasses draw the series) with the legend and the
// description, so a saved chart picture shows its data. No animation, highlighting or touch.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    private static final DecimalFormat PLAIN = new DecimalFormat("0.#");
    protected T mData;
    private Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private float extraLeft, extraTop, extraRight, extraBottom;
    private String noDataText = "No chart data available.";
    private float dragDecelerationFrictionCoef = 0.9f;
    private boolean highlightPerTap = true;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Where the data are drawn, worked out at each draw. */
    protected final RectF mContent = new RectF();

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        mData = data;
        notifyDataSetChanged();
    }

    /** Refills the legend entries from the data and redraws. */
    public void notifyDataSetChanged() {
        List<LegendEntry> out = new ArrayList<>();
        for (DataSet<?> d : dataSets()) {
            if (d instanceof PieDataSet) {
                for (int i = 0; i < d.getEntryCount(); i++) {
                    out.add(new LegendEntry(((PieEntry) d.getEntryForIndex(i)).getLabel(), d.getColor(i)));
                }
            } else if (d instanceof BarDataSet && ((BarDataSet) d).getStackSize() > 1) {
                String[] labels = ((BarDataSet) d).getStackLabels();
                for (int k = 0; k < ((BarDataSet) d).getStackSize(); k++) {
                    out.add(new LegendEntry(k < labels.length ? labels[k] : "", d.getColor(k)));
                }
            } else {
                out.add(new LegendEntry(d.getLabel(), d.getColor()));
            }
        }
        legend.setEntries(out.toArray(new LegendEntry[0]));
        invalidate();
    }

    /**
     * Only schedules a redraw: the library animates the values over durationMillis, while here the
     * finished chart appears at once.
     */
    public void animateX(int durationMillis) {
        invalidate();
    }

    /**
     * Like animateX, this ignores both durations and only redraws.
     */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    // Extra offsets are given in dp and kept in pixels.
    public float getExtraLeftOffset() {
        return extraLeft;
    }

    public void setExtraLeftOffset(float offset) {
        extraLeft = Utils.convertDpToPixel(offset);
    }

    public float getExtraTopOffset() {
        return extraTop;
    }

    public void setExtraTopOffset(float offset) {
        extraTop = Utils.convertDpToPixel(offset);
    }

    public float getExtraRightOffset() {
        return extraRight;
    }

    public void setExtraRightOffset(float offset) {
        extraRight = Utils.convertDpToPixel(offset);
    }

    public float getExtraBottomOffset() {
        return extraBottom;
    }

    public void setExtraBottomOffset(float offset) {
        extraBottom = Utils.convertDpToPixel(offset);
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        setExtraLeftOffset(left);
        setExtraTopOffset(top);
        setExtraRightOffset(right);
        setExtraBottomOffset(bottom);
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    /**
     * Kept but never read: there is no fling here for it to slow down, unlike the library.
     */
    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = coef;
    }

    /**
     * Kept but never read, so no tap ever highlights a value here.
     */
    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    /** The data sets, as the stand-in data classes they all are. */
    protected List<DataSet<?>> dataSets() {
        List<DataSet<?>> out = new ArrayList<>();
        if (mData != null) {
            for (IDataSet<? extends Entry> s : mData.getDataSets()) {
                out.add((DataSet<?>) s);
            }
        }
        return out;
    }

    protected static float dp(float v) {
        return Utils.convertDpToPixel(v);
    }

    /** Sets mContent, then draws the series into it. */
    protected abstract void drawData(Canvas c);

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        mPaint.reset();
        mPaint.setAntiAlias(true);
        if (mData == null) {
            text(c, noDataText, getWidth() / 2f, getHeight() / 2f, 0xFF3F7F7F, dp(12), Paint.Align.CENTER);
            return;
        }
        float m = dp(8);
        mContent.set(getPaddingLeft() + extraLeft + m, getPaddingTop() + extraTop + m,
                getWidth() - getPaddingRight() - extraRight - m, getHeight() - getPaddingBottom() - extraBottom - m);
        drawLegend(c, true);
        drawData(c);
        drawLegend(c, false);
        Description d = description;
        if (d.isEnabled() && d.getText() != null && d.getText().length() > 0) {
            if (d.isPositionSet()) {
                text(c, d.getText(), d.getPosition().x, d.getPosition().y, d.getTextColor(), d.getTextSize(), d.getTextAlign());
            } else {
                text(c, d.getText(), getWidth() - getPaddingRight() - d.getXOffset(),
                        getHeight() - getPaddingBottom() - d.getYOffset(), d.getTextColor(), d.getTextSize(), Paint.Align.RIGHT);
            }
        }
    }

    /** The legend as one row at its top or bottom corner; with reserve set it only takes its room. */
    private void drawLegend(Canvas c, boolean reserve) {
        Legend l = legend;
        LegendEntry[] es = l.getEntries();
        if (!l.isEnabled() || es.length == 0 || reserve && l.isDrawInsideEnabled()) {
            return;
        }
        boolean top = l.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP;
        float fs = dp(l.getFormSize()), line = Math.max(fs, l.getTextSize()) * 1.4f, width = 0;
        if (reserve) {
            mContent.top += top ? line + l.getYOffset() : 0;
            mContent.bottom -= top ? 0 : line + l.getYOffset();
            return;
        }
        mPaint.setTextSize(l.getTextSize());
        for (LegendEntry e : es) {
            width += fs * 2.5f + mPaint.measureText(e.label == null ? "" : e.label);
        }
        float x = l.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT
                ? getWidth() - getPaddingRight() - l.getXOffset() - width : getPaddingLeft() + l.getXOffset();
        float y = top ? getPaddingTop() + l.getYOffset() + line / 2 : getHeight() - getPaddingBottom() - l.getYOffset() - line / 2;
        for (LegendEntry e : es) {
            if (l.getForm() == Legend.LegendForm.CIRCLE) {
                c.drawCircle(x + fs / 2, y, fs / 2, fill(e.formColor));
            } else {
                float h = l.getForm() == Legend.LegendForm.LINE ? fs / 8 : fs / 2;
                c.drawRect(x, y - h, x + fs, y + h, fill(e.formColor));
            }
            text(c, e.label, x + fs * 1.5f, y + l.getTextSize() / 3, l.getTextColor(), l.getTextSize(), Paint.Align.LEFT);
            mPaint.setTextSize(l.getTextSize());
            x += fs * 2.5f + mPaint.measureText(e.label == null ? "" : e.label);
        }
    }

    protected Paint fill(int color) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(color);
        mPaint.setPathEffect(null);
        return mPaint;
    }

    protected Paint stroke(int color, float width) {
        fill(color).setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(width);
        return mPaint;
    }

    protected void text(Canvas c, String s, float x, float y, int color, float size, Paint.Align align) {
        if (s == null || s.length() == 0) {
            return;
        }
        fill(color).setTextSize(size);
        mPaint.setTextAlign(align);
        c.drawText(s, x, y, mPaint);
    }

    /** Value v of entry e as text, through the set's formatter when it has one. */
    protected String valueText(DataSet<?> d, Entry e, float v, int setIndex) {
        // With no formatter on the set this falls back to the "0.#" pattern, so 2.0 prints as "2".
        // In the library a set without its own formatter returns a default one, so that branch has
        // no counterpart there.
        ValueFormatter f = d.getValueFormatter();
        return f != null ? f.getFormattedValue(v, e, setIndex, null) : PLAIN.format(v);
    }

    /** Draws the value of entry i of a set centred at (x, y), if the set draws values. */
    protected void drawValue(Canvas c, DataSet<?> d, int setIndex, int i, float x, float y) {
        if (d.isDrawValuesEnabled() && d.getValueTextSize() > 0) {
            Entry e = d.getEntryForIndex(i);
            text(c, valueText(d, e, e.getY(), setIndex), x, y, d.getValueTextColor(i), d.getValueTextSize(), Paint.Align.CENTER);
        }
    }
}
