// Stand-in for com.lost.zou.scaleruler.view.DecimalScaleRulerView (scaleruler library, not served
// by any registry), written from this project's callers: a horizontal ruler the user drags (or
// flings) under a fixed centre mark; the value under the mark, in steps of 0.1, goes to the
// OnValueChangeListener. setValue/initViewParam move it without calling the listener.
package com.lost.zou.scaleruler.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

public class DecimalScaleRulerView extends View {

    public interface OnValueChangeListener {
        void onValueChange(float value);
    }

    // sizes in px, as setParam gives them
    private int itemSpacing, maxLineHeight, middleLineHeight, minLineHeight, textMarginTop;
    private float min = 0, max = 100, value, unit = 1;
    private int perMark = 10;
    private int specialValue;
    private String specialText;
    private float lastX;
    private OnValueChangeListener listener;
    private VelocityTracker velocityTracker;
    private final OverScroller scroller;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DecimalScaleRulerView(Context context) {
        this(context, null);
    }

    public DecimalScaleRulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        float d = context.getResources().getDisplayMetrics().density;
        setParam((int) (30 * d), (int) (30 * d), (int) (20 * d), (int) (10 * d), (int) (9 * d), (int) (16 * d));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Tick spacing, long/middle/short tick heights, gap above the labels and label text size (px). */
    public void setParam(int itemSpacing, int maxLineHeight, int middleLineHeight, int minLineHeight,
                         int textMarginTop, int textSize) {
        this.itemSpacing = Math.max(1, itemSpacing);
        this.maxLineHeight = maxLineHeight;
        this.middleLineHeight = middleLineHeight;
        this.minLineHeight = minLineHeight;
        this.textMarginTop = textMarginTop;
        paint.setTextSize(textSize);
        requestLayout();
        invalidate();
    }

    /** Sets the range and the value; every perMark-th tick is a long, labelled one. */
    public void initViewParam(float value, float min, float max, int perMark) {
        this.min = min;
        this.max = Math.max(min, max);
        this.perMark = perMark > 0 ? perMark : 10;
        // one tick per 1, 2 or 5 times a power of ten, at most about 100 ticks over the range
        float range = this.max - this.min;
        float u = 0.1f;
        int i = 0;
        while (range / u > 100) {
            u *= (i % 3 == 1) ? 2.5f : 2f;
            i++;
        }
        unit = u;
        setValue(value);
    }

    public void setValue(float value) {
        scroller.forceFinished(true);
        this.value = round(value);
        invalidate();
    }

    public float getValue() {
        return value;
    }

    public void setSpecialText(int value, String text) {
        specialValue = value;
        specialText = text;
        invalidate();
    }

    public void setValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    private float round(float v) {
        v = Math.max(min, Math.min(max, v));
        return Math.round(v * 10) / 10f;
    }

    /** Moves to value v from a drag or fling and reports a changed value. */
    private void moveTo(float v) {
        float r = round(v);
        if (r != value) {
            value = r;
            if (listener != null) listener.onValueChange(value);
        }
        invalidate();
    }

    private int posOf(float v) {
        return Math.round((v - min) / unit * itemSpacing);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (maxLineHeight + textMarginTop + paint.getTextSize() * 1.3f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, top = getPaddingTop();
        float labelY = top + maxLineHeight + textMarginTop + paint.getTextSize();
        int first = (int) Math.floor((value - min - cx / itemSpacing * unit) / unit) - 1;
        int last = (int) Math.ceil((value - min + cx / itemSpacing * unit) / unit) + 1;
        first = Math.max(0, first);
        last = Math.min((int) Math.floor((max - min) / unit + 1e-3f), last);
        paint.setStrokeWidth(Math.max(1, itemSpacing / 15f));
        for (int k = first; k <= last; k++) {
            float tv = min + k * unit;
            float x = cx + (tv - value) / unit * itemSpacing;
            int h = k % perMark == 0 ? maxLineHeight : (perMark % 2 == 0 && k % (perMark / 2) == 0) ? middleLineHeight : minLineHeight;
            paint.setColor(Color.GRAY);
            canvas.drawLine(x, top, x, top + h, paint);
            boolean special = specialText != null && Math.abs(tv - specialValue) < unit / 2;
            if (k % perMark == 0 && !special) {
                canvas.drawText(label(tv), x, labelY, paint);
            }
        }
        if (specialText != null && specialValue >= min && specialValue <= max) {
            paint.setColor(0xFFFF7A00);
            canvas.drawText(specialText, cx + (specialValue - value) / unit * itemSpacing, labelY, paint);
        }
        paint.setColor(0xFF3F8EFC);
        paint.setStrokeWidth(Math.max(2, itemSpacing / 8f));
        canvas.drawLine(cx, top, cx, top + maxLineHeight + textMarginTop / 2f, paint);
    }

    private static String label(float v) {
        float r = Math.round(v * 10) / 10f;
        return r == (int) r ? String.valueOf((int) r) : String.valueOf(r);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastX = event.getX();
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getX() - lastX;
                lastX = event.getX();
                // dragging to the left brings larger values under the mark
                moveTo(value - dx / itemSpacing * unit);
                return true;
            }
            case MotionEvent.ACTION_UP: {
                velocityTracker.computeCurrentVelocity(1000);
                int vx = (int) velocityTracker.getXVelocity();
                if (Math.abs(vx) > 300) {
                    scroller.fling(posOf(value), 0, -vx, 0, 0, posOf(max), 0, 0);
                    postInvalidateOnAnimation();
                }
            }
            // fall through
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.recycle();
                velocityTracker = null;
                return true;
            default:
                return true;
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            moveTo(min + scroller.getCurrX() / (float) itemSpacing * unit);
            postInvalidateOnAnimation();
        }
    }
}
