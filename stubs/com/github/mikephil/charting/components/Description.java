// Stand-in for MPAndroidChart's Description: the chart's title text and where it is drawn.
package com.github.mikephil.charting.components;

import android.graphics.Paint;

import com.github.mikephil.charting.utils.MPPointF;

public class Description extends ComponentBase {
    private String text = "";
    private MPPointF position;
    private Paint.Align textAlign = Paint.Align.RIGHT;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** The position in pixels; (0, 0) until one is set, when the text sits at the bottom right. */
    public MPPointF getPosition() {
        return position != null ? position : new MPPointF(0, 0);
    }

    public boolean isPositionSet() {
        return position != null;
    }

    public void setPosition(float x, float y) {
        position = new MPPointF(x, y);
    }

    public Paint.Align getTextAlign() {
        return textAlign;
    }

    public void setTextAlign(Paint.Align align) {
        textAlign = align;
    }
}
