/*
 * Draws a round colour swatch that acts as a toggle. Each setter stores its value and requests a
 * redraw, and onDraw derives every size from the view's padded bounds. Clicks are left to the
 * owner, which flips the state with setChecked.
 */
package com.alvenor.chartmaking.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 圆形颜色块：填充颜色，可带一两个字；选中时外面画一圈描边，圆内留白边。
 */
public class CircleColorButton extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color = Color.WHITE;
    private boolean checked;
    private String text;
    private int textColor = Color.BLACK;
    private float textSize;

    public CircleColorButton(Context context) {
        this(context, null);
    }

    public CircleColorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default label size is 12 sp, converted to pixels like setTextSize.
        textSize = sp(12);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    /** 字号，单位 sp */
    public void setTextSize(float size) {
        textSize = sp(size);
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    private float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float r = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // A view with no room inside its padding draws nothing.
        if (r <= 0) {
            return;
        }
        // The ring is a tenth of the radius wide, at least 1 px; e.g. a 40 px square gives r 20
        // and stroke 2, so the ring spans 18 to 20 and the fill radius is 19 unchecked, 15
        // checked.
        float stroke = Math.max(1f, r / 10f);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        // 选中时颜色圆缩小，外圈留出描边的位置
        canvas.drawCircle(cx, cy, checked ? r - stroke * 2.5f : r - stroke / 2, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(checked ? 0xFF3F51B5 : Color.LTGRAY);
        canvas.drawCircle(cx, cy, r - stroke / 2, paint);
        if (text != null && text.length() > 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(textColor);
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fm = paint.getFontMetrics();
            // ascent is negative, so subtracting the mean of ascent and descent puts the middle of
            // the glyph box on cy.
            canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2, paint);
        }
    }
}
