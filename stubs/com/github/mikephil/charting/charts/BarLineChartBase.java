// Stand-in for MPAndroidChart's BarLineChartBase: the settings of charts with x/y axes,
// and a plain drawing of their line and bar sets over a value range taken from the data (or the
// left axis's set minimum/maximum), with grid lines and axis labels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

/**
 * Lays the whole chart out again on each drawData from the data's bounds, with no zoom, drag or
 * scroll, while MPAndroidChart charts can be scaled and dragged by touch.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    private final YAxis axisLeft = new YAxis();
    /**
     * The right axis only holds settings and is never drawn, and its minimum and maximum are
     * ignored; MPAndroidChart draws a right axis by default.
     */
    private final YAxis axisRight = new YAxis();
    private int borderColor = Color.BLACK;
    private float borderWidth = dp(1f);
    private boolean drawBorders;
    private boolean drawGridBackground;
    private int gridBackgroundColor = Color.rgb(240, 240, 240);
    private boolean clipValuesToContent;
    private int maxVisibleValueCount = 100;
    /** Set by HorizontalBarChart: x runs down the left side, values to the right. */
    protected boolean mHorizontal;
    private float x0, x1, y0, y1;

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    public void setBorderWidth(float width) {
        borderWidth = dp(width);
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundColor = color;
    }

    public void setClipValuesToContent(boolean enabled) {
        clipValuesToContent = enabled;
    }

    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    /** The screen point of (x, y). */
    private float[] pt(float x, float y) {
        RectF r = mContent;
        float fx = (x - x0) / (x1 - x0), fy = (y - y0) / (y1 - y0);
        return mHorizontal ? new float[]{r.left + fy * r.width(), r.top + fx * r.height()}
                : new float[]{r.left + fx * r.width(), r.bottom - fy * r.height()};
    }

    @Override
    protected void drawData(Canvas c) {
        List<DataSet<?>> sets = dataSets();
        // Starting minY and maxY at 0 makes the value range always reach zero; MPAndroidChart uses
        // the data's own minimum and pads it by the axis's bottom space.
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = 0, maxY = 0;
        int bars = 0, count = 0;
        for (DataSet<?> d : sets) {
            bars += d instanceof BarDataSet ? 1 : 0;
            for (int i = 0; i < d.getEntryCount(); i++, count++) {
                Entry e = d.getEntryForIndex(i);
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (minX > maxX) {
            minX = maxX = 0;
        }
        float pad = bars > 0 || minX == maxX ? 0.5f : (maxX - minX) * 0.04f;
        x0 = minX - pad;
        x1 = maxX + pad;
        YAxis a = axisLeft;
        XAxis xa = getXAxis();
        y0 = a.getCustomAxisMinimum() != null ? a.getCustomAxisMinimum() : minY;
        y1 = a.getCustomAxisMaximum() != null ? a.getCustomAxisMaximum() : maxY + (maxY - y0) * a.getSpaceTop() / 100f;
        y1 = Math.max(y1, y0 + 1e-3f);
        // Room for the value labels (left, or below when horizontal) and the x labels.
        mPaint.setTextSize(a.getTextSize());
        float lw = a.isEnabled() ? Math.max(mPaint.measureText(a.getFormattedLabel(y0)), mPaint.measureText(a.getFormattedLabel(y1))) + dp(4) : 0;
        float xh = xa.isEnabled() ? xa.getTextSize() * 1.5f : 0;
        boolean bottom = xa.getPosition() == XAxis.XAxisPosition.BOTTOM;
        mContent.left += mHorizontal ? xh * 3 : lw;
        mContent.top += mHorizontal || bottom ? 0 : xh;
        mContent.bottom -= mHorizontal ? (a.isEnabled() ? a.getTextSize() * 1.5f : 0) : bottom ? xh : 0;
        RectF r = mContent;
        if (drawGridBackground) {
            c.drawRect(r, fill(gridBackgroundColor));
        }
        int n = Math.max(1, a.getLabelCount() - 1);
        for (int k = 0; k <= n; k++) {
            float v = y0 + (y1 - y0) * k / n;
            float[] p = pt(x0, v);
            if (a.isDrawGridLinesEnabled()) {
                line(c, a, a.getGridColor(), p, pt(x1, v));
            }
            if (a.isEnabled()) {
                text(c, a.getFormattedLabel(v), mHorizontal ? p[0] : r.left - dp(4), mHorizontal ? r.bottom + a.getTextSize() * 1.2f : p[1] + a.getTextSize() / 3,
                        a.getTextColor(), a.getTextSize(), mHorizontal ? Paint.Align.CENTER : Paint.Align.RIGHT);
            }
        }
        // Draws one x label and grid line at each whole number, and none at all once the span
        // passes 100; MPAndroidChart spaces x labels by label count and granularity.
        for (int x = (int) Math.ceil(x0); x <= x1 && x1 - x0 <= 100; x++) {
            float[] p = pt(x, y0);
            if (xa.isDrawGridLinesEnabled()) {
                line(c, xa, xa.getGridColor(), p, pt(x, y1));
            }
            if (xa.isEnabled()) {
                text(c, xa.getFormattedLabel(x), mHorizontal ? r.left - dp(4) : p[0],
                        mHorizontal ? p[1] + xa.getTextSize() / 3 : bottom ? r.bottom + xa.getTextSize() * 1.2f : r.top - dp(4),
                        xa.getTextColor(), xa.getTextSize(), mHorizontal ? Paint.Align.RIGHT : Paint.Align.CENTER);
            }
        }
        line(c, null, xa.getAxisLineColor(), pt(x0, y0), pt(x1, y0));
        line(c, null, a.getAxisLineColor(), pt(x0, y0), pt(x0, y1));
        if (drawBorders) {
            c.drawRect(r, stroke(borderColor, borderWidth));
        }
        c.save();
        if (clipValuesToContent) {
            c.clipRect(r);
        }
        for (int s = 0, b = 0; s < sets.size(); s++) {
            if (sets.get(s) instanceof LineDataSet) {
                drawLine(c, (LineDataSet) sets.get(s), s, count <= maxVisibleValueCount);
            } else if (sets.get(s) instanceof BarDataSet) {
                drawBars(c, (BarDataSet) sets.get(s), s, b++, bars, count <= maxVisibleValueCount);
            }
        }
        c.restore();
    }

    private void line(Canvas c, AxisBase grid, int color, float[] p, float[] q) {
        stroke(color, grid != null ? grid.getGridLineWidth() : dp(1)).setPathEffect(grid != null ? grid.getGridDashPathEffect() : null);
        c.drawLine(p[0], p[1], q[0], q[1], mPaint);
    }

    private void drawLine(Canvas c, LineDataSet d, int s, boolean values) {
        int n = d.getEntryCount();
        if (n == 0) {
            return;
        }
        Path path = new Path();
        float[][] q = new float[n][];
        for (int i = 0; i < n; i++) {
            Entry e = d.getEntryForIndex(i);
            q[i] = pt(e.getX(), e.getY());
            if (i == 0) {
                path.moveTo(q[i][0], q[i][1]);
            } else if (d.getMode() == LineDataSet.Mode.LINEAR) {
                path.lineTo(q[i][0], q[i][1]);
            } else if (d.getMode() == LineDataSet.Mode.STEPPED) {
                path.lineTo(q[i][0], q[i - 1][1]);
                path.lineTo(q[i][0], q[i][1]);
            } else {
                float mx = (q[i - 1][0] + q[i][0]) / 2;
                path.cubicTo(mx, q[i - 1][1], mx, q[i][1], q[i][0], q[i][1]);
            }
        }
        if (d.isDrawFilledEnabled()) {
            Path area = new Path(path);
            area.lineTo(q[n - 1][0], mContent.bottom);
            area.lineTo(q[0][0], mContent.bottom);
            area.close();
            fill(d.getFillColor()).setAlpha(d.getFillAlpha());
            c.drawPath(area, mPaint);
        }
        stroke(d.getColor(), d.getLineWidth()).setPathEffect(d.getDashPathEffect());
        c.drawPath(path, mPaint);
        for (int i = 0; i < n; i++) {
            if (d.isDrawCirclesEnabled()) {
                c.drawCircle(q[i][0], q[i][1], d.getCircleRadius(), fill(d.getCircleColor()));
                c.drawCircle(q[i][0], q[i][1], d.getCircleHoleRadius(), fill(d.getCircleHoleColor()));
            }
            if (values) {
                drawValue(c, d, s, i, q[i][0], q[i][1] - d.getCircleRadius() - dp(3));
            }
        }
    }

    private void drawBars(Canvas c, BarDataSet d, int s, int index, int bars, boolean values) {
        float width = mData instanceof BarData ? ((BarData) mData).getBarWidth() : 0.85f;
        // Bar sets are split side by side within each x slot here; in MPAndroidChart several bar
        // sets overlap at the same x unless groupBars is called.
        float w = width / bars;
        for (int i = 0; i < d.getEntryCount(); i++) {
            Entry e = d.getEntryForIndex(i);
            float left = e.getX() - width / 2 + index * w, pos = 0, neg = 0;
            float[] stack = d.getStack(i);
            float[] end = pt(left + w / 2, e.getY());
            for (int k = 0; k < stack.length; k++) {
                float from = stack[k] >= 0 ? pos : neg;
                float to = from + stack[k];
                if (stack[k] >= 0) {
                    pos = to;
                } else {
                    neg = to;
                }
                float[] p = pt(left, from), q = pt(left + w, to);
                RectF bar = new RectF(Math.min(p[0], q[0]), Math.min(p[1], q[1]), Math.max(p[0], q[0]), Math.max(p[1], q[1]));
                c.drawRect(bar, fill(d.getColor(stack.length > 1 ? k : i)));
                if (d.getBarBorderWidth() > 0) {
                    c.drawRect(bar, stroke(Color.BLACK, dp(d.getBarBorderWidth())));
                }
            }
            if (values) {
                float off = d.getValueTextSize() * (valuesAbove() ? -0.5f : 1.2f);
                drawValue(c, d, s, i, mHorizontal ? end[0] - off * 2 : end[0], mHorizontal ? end[1] + d.getValueTextSize() / 3 : end[1] + off);
            }
        }
    }

    /** Whether bar values go past the bar's end (BarChart's setting). */
    protected boolean valuesAbove() {
        return true;
    }
}
