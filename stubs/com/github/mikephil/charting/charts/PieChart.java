// Stand-in for MPAndroidChart's PieChart: keeps the pie settings and draws the slices,
// the hole, the transparent circle, slice labels and values and the centre text plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;

/**
 * Only the first data set is drawn, and each slice's sweep is proportional to the absolute value
 * of its y. Unlike the library there is no slice spacing, selection shift or highlight, and the
 * centre text is drawn as a single unwrapped line instead of being laid out to fit inside the
 * hole.
 */
public class PieChart extends PieRadarChartBase<PieData> {
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private CharSequence centerText = "";
    private int centerTextColor = Color.BLACK;
    private float centerTextSize = dp(12f);
    private boolean drawCenterText = true;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = dp(13f);
    private boolean usePercentValues;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** In percent of the pie's radius. */
    public float getHoleRadius() {
        return holeRadius;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public float getTransparentCircleRadius() {
        return transparentCircleRadius;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    public void setCenterText(CharSequence text) {
        centerText = text;
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
    }

    public void setCenterTextSize(float size) {
        centerTextSize = dp(size);
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    public void setEntryLabelTextSize(float size) {
        entryLabelTextSize = dp(size);
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    @Override
    protected void drawData(Canvas c) {
        if (dataSets().isEmpty()) {
            return;
        }
        DataSet<?> d = dataSets().get(0);
        float total = 0;
        for (int i = 0; i < d.getEntryCount(); i++) {
            total += Math.abs(d.getEntryForIndex(i).getY());
        }
        float r = radius(), cx = mContent.centerX(), cy = mContent.centerY();
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        float angle = getRotationAngle();
        float[] mid = new float[d.getEntryCount()];
        for (int i = 0; i < d.getEntryCount(); i++) {
            float sweep = total == 0 ? 0 : Math.abs(d.getEntryForIndex(i).getY()) / total * 360f;
            c.drawArc(oval, angle, sweep, true, fill(d.getColor(i)));
            mid[i] = angle + sweep / 2;
            angle += sweep;
        }
        if (drawHole) {
            // The transparent ring is painted whenever the hole is. The library draws it only when
            // its radius is larger than the hole's; with the defaults 55 and 50 both show the same
            // 5% band.
            fill(transparentCircleColor).setAlpha(transparentCircleAlpha);
            c.drawCircle(cx, cy, r * transparentCircleRadius / 100f, mPaint);
            c.drawCircle(cx, cy, r * holeRadius / 100f, fill(holeColor));
        }
        float at = drawHole ? r * (1 + holeRadius / 100f) / 2 : r * 0.6f;
        for (int i = 0; i < mid.length; i++) {
            PieEntry e = (PieEntry) d.getEntryForIndex(i);
            float x = cx + at * (float) Math.cos(Math.toRadians(mid[i]));
            float y = cy + at * (float) Math.sin(Math.toRadians(mid[i]));
            text(c, e.getLabel(), x, y, entryLabelColor, entryLabelTextSize, Paint.Align.CENTER);
            if (d.isDrawValuesEnabled() && d.getValueTextSize() > 0) {
                float v = usePercentValues && total != 0 ? Math.abs(e.getY()) / total * 100f : e.getY();
                String s = valueText(d, e, v, 0) + (usePercentValues && d.getValueFormatter() == null ? "%" : "");
                text(c, s, x, y + d.getValueTextSize() * 1.2f, d.getValueTextColor(i), d.getValueTextSize(), Paint.Align.CENTER);
            }
        }
        if (drawCenterText && centerText != null) {
            text(c, centerText.toString(), cx, cy + centerTextSize / 3, centerTextColor, centerTextSize, Paint.Align.CENTER);
        }
    }
}
