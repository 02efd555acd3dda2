/*
 * Extends the radar chart to paint a dot over every entry after the normal drawing, optionally
 * ringed by a border. Fill and border colours per data set live in two sparse arrays keyed by
 * data-set index. The radius is set in dp but stored and drawn in pixels.
 */
package com.alvenor.chartmaking.my;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseIntArray;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

/**
 * 雷达图：在每个数值点上画圆点（可带边框），圆点颜色与边框颜色按数据组设置。
 */
public class MyRadarChart extends RadarChart {
    private boolean drawCircle;
    private boolean drawCircleBorder;
    /** 圆点半径，像素 */
    private float circleRadius = Utils.convertDpToPixel(3f);
    private final SparseIntArray circleColors = new SparseIntArray();
    private final SparseIntArray borderColors = new SparseIntArray();

    public MyRadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 是否画圆点、是否画圆点边框 */
    public void setDrawValueCircle(boolean drawCircle, boolean drawBorder) {
        this.drawCircle = drawCircle;
        this.drawCircleBorder = drawBorder;
    }

    /** 圆点半径，单位 dp */
    public void setCircleRadius(float radius) {
        circleRadius = Utils.convertDpToPixel(radius);
    }

    /** 圆点半径，像素 */
    public float getValueCircleRadius() {
        return circleRadius;
    }

    /** 第 dataSetIndex 组的圆点颜色（isUpBorder 为 true 时是边框颜色） */
    public void setValuePosCircleColor(int color, int dataSetIndex, boolean isUpBorder) {
        (isUpBorder ? borderColors : circleColors).put(dataSetIndex, color);
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        if (!drawCircle || circleRadius <= 0 || getData() == null) {
            return;
        }
        // The border is at most half the radius and never wider than 1.5 dp; e.g. a 3 dp radius at
        // density 2 is 6 px, giving a border of min(3, 3) = 3 px.
        float border = Math.min(circleRadius / 2, Utils.convertDpToPixel(1.5f));
        List<DataSet<?>> sets = dataSets();
        for (int s = 0; s < sets.size(); s++) {
            // 没设颜色的组：圆点用该组的线色，边框用白色
            int fillColor = circleColors.get(s, sets.get(s).getColor());
            int borderColor = borderColors.get(s, Color.WHITE);
            for (int i = 0; i < sets.get(s).getEntryCount(); i++) {
                MPPointF p = getValuePoint(s, i);
                c.drawCircle(p.x, p.y, circleRadius, fill(fillColor));
                if (drawCircleBorder) {
                    // Centring the stroke on the radius minus half its width keeps its outer edge
                    // on the dot's edge: with the numbers above the centre line is 4.5 px and the
                    // ring spans 3 to 6 px.
                    c.drawCircle(p.x, p.y, circleRadius - border / 2, stroke(borderColor, border));
                }
            }
        }
    }
}
