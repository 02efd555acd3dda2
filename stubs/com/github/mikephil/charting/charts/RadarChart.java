// Stand-in for MPAndroidChart's RadarChart: keeps the web settings and draws the web, one
// polygon per data set, values and x labels plainly. Subclasses find where a value is drawn
// with getValuePoint.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

/**
 * One axis is laid out per entry of the longest data set, spread evenly from the rotation angle,
 * and each value becomes a point scaled along its axis. Unlike the library, nothing is ever
 * highlighted, and the stored rotation-enabled flag is never read, so the web cannot be turned by
 * touch.
 */
public class RadarChart extends PieRadarChartBase<RadarData> {
    private final YAxis yAxis = new YAxis();
    private boolean drawWeb = true;
    private int webAlpha = 150;
    private int webColor = Color.rgb(122, 122, 122);
    private int webColorInner = Color.rgb(122, 122, 122);
    private float webLineWidth = dp(1.5f);
    private float webLineWidthInner = dp(0.75f);

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getYAxis() {
        return yAxis;
    }

    public void setDrawWeb(boolean enabled) {
        drawWeb = enabled;
    }

    public int getWebAlpha() {
        return webAlpha;
    }

    public void setWebAlpha(int alpha) {
        webAlpha = alpha;
    }

    public void setWebColor(int color) {
        webColor = color;
    }

    public void setWebColorInner(int color) {
        webColorInner = color;
    }

    public float getWebLineWidth() {
        return webLineWidth;
    }

    public float getWebLineWidthInner() {
        return webLineWidthInner;
    }

    public void setWebLineWidth(float width) {
        webLineWidth = dp(width);
    }

    public void setWebLineWidthInner(float width) {
        webLineWidthInner = dp(width);
    }

    private int axes() {
        int n = 1;
        for (DataSet<?> d : dataSets()) {
            n = Math.max(n, d.getEntryCount());
        }
        return n;
    }

    /** The point at fraction f of the radius on axis i (of as many as the most entries of a set). */
    private MPPointF at(int i, float f) {
        double a = Math.toRadians(getRotationAngle() + i * 360f / axes());
        float r = radius() * f;
        return new MPPointF(mContent.centerX() + r * (float) Math.cos(a), mContent.centerY() + r * (float) Math.sin(a));
    }

    /** Where entry entryIndex of data set dataSetIndex is drawn (valid after a draw): values run from
     *  the y axis's set minimum/maximum, else from 0 (or less) to the data's maximum. */
    protected MPPointF getValuePoint(int dataSetIndex, int entryIndex) {
        float min = 0, max = 0;
        for (DataSet<?> d : dataSets()) {
            for (int k = 0; k < d.getEntryCount(); k++) {
                min = Math.min(min, d.getEntryForIndex(k).getY());
                max = Math.max(max, d.getEntryForIndex(k).getY());
            }
        }
        min = yAxis.getCustomAxisMinimum() != null ? yAxis.getCustomAxisMinimum() : min;
        max = yAxis.getCustomAxisMaximum() != null ? yAxis.getCustomAxisMaximum() : Math.max(max, min + 1e-3f);
        return at(entryIndex, (dataSets().get(dataSetIndex).getEntryForIndex(entryIndex).getY() - min) / (max - min));
    }

    private static void add(Path path, MPPointF p, int i) {
        if (i == 0) {
            path.moveTo(p.x, p.y);
        } else {
            path.lineTo(p.x, p.y);
        }
    }

    @Override
    protected void drawData(Canvas c) {
        XAxis xa = getXAxis();
        if (xa.isEnabled()) {
            mContent.inset(xa.getTextSize() * 2, xa.getTextSize() * 2);
        }
        int n = axes(), rings = Math.max(1, yAxis.getLabelCount() - 1);
        if (drawWeb) {
            for (int i = 0; i < n; i++) {
                MPPointF p = at(i, 1);
                stroke(webColor, webLineWidth).setAlpha(webAlpha);
                c.drawLine(mContent.centerX(), mContent.centerY(), p.x, p.y, mPaint);
            }
            for (int k = 1; k <= rings; k++) {
                Path path = new Path();
                for (int i = 0; i < n; i++) {
                    add(path, at(i, (float) k / rings), i);
                }
                path.close();
                stroke(webColorInner, webLineWidthInner).setAlpha(webAlpha);
                c.drawPath(path, mPaint);
            }
        }
        List<DataSet<?>> sets = dataSets();
        for (int s = 0; s < sets.size(); s++) {
            RadarDataSet d = (RadarDataSet) sets.get(s);
            Path path = new Path();
            for (int i = 0; i < d.getEntryCount(); i++) {
                add(path, getValuePoint(s, i), i);
            }
            path.close();
            if (d.isDrawFilledEnabled()) {
                fill(d.getFillColor()).setAlpha(d.getFillAlpha());
                c.drawPath(path, mPaint);
            }
            c.drawPath(path, stroke(d.getColor(), d.getLineWidth()));
            for (int i = 0; i < d.getEntryCount(); i++) {
                MPPointF p = getValuePoint(s, i);
                drawValue(c, d, s, i, p.x, p.y - dp(4));
            }
        }
        for (int i = 0; xa.isEnabled() && i < n; i++) {
            MPPointF p = at(i, 1 + xa.getTextSize() * 1.2f / Math.max(1, radius()));
            text(c, xa.getFormattedLabel(i), p.x, p.y + xa.getTextSize() / 3, xa.getTextColor(), xa.getTextSize(), Paint.Align.CENTER);
        }
    }
}
