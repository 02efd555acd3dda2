/*
 * Draws a grey track with a coloured segment and one or two circular thumbs. Every stored value
 * passes through fit, which snaps to cells steps and clamps to [min, max]. setValue also switches
 * between single and range mode. A touch maps x to a value in trackTo using the inverse of the
 * linear mapping in xOf. changed redraws and notifies the listener, with isFromUser true only for
 * drags. onStartTrackingTouch and onStopTrackingTouch frame each gesture.
 */
package com.talviria.app.beautifulwords.widgt;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.talviria.app.beautifulimageshow.R;

/**
 * 滑块：单值（setValue(v)）或区间两个滑块（setValue(l, r)）。范围默认 0~100，可由布局的
 * app:rsb_min / app:rsb_max 或 setRange / setRules 设定。拖动时回调 onRangeChanged(..., true)，
 * 代码设值时回调 isFromUser 为 false；单值时 leftValue 与 rightValue 相同。
 */
public class RangeSeekBar extends View {

    public interface OnRangeChangedListener {
        void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

        void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

        void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
    }

    /**
     * reserve is the smallest gap the right thumb keeps from the left one while dragging in range
     * mode. leftValue <= rightValue is kept by setValue and trackTo.
     */
    private float min = 0, max = 100, reserve, leftValue, rightValue;
    private int cells;          // > 0: values snap to (max - min) / cells steps
    private boolean isRange;    // two thumbs
    private int dragging;       // 0 none, 1 left thumb, 2 right thumb
    private OnRangeChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar);
            min = a.getFloat(R.styleable.RangeSeekBar_rsb_min, 0);
            // A layout max below min is raised to min, so max - min is never negative.
            max = Math.max(min, a.getFloat(R.styleable.RangeSeekBar_rsb_max, 100));
            a.recycle();
        }
        leftValue = rightValue = min;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(10 * density);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    /** min~max，两滑块至少相隔 reserve，cells > 0 时分成 cells 格取值 */
    public void setRules(float min, float max, float reserve, int cells) {
        this.min = min;
        this.max = Math.max(min, max);
        // reserve is clamped to [0, max - min]; for example min 0, max 100, reserve 150 stores
        // 100.
        this.reserve = Math.max(0, Math.min(reserve, this.max - min));
        this.cells = cells;
        // Current values are refitted to the new rules and redrawn, but the listener is not
        // called.
        leftValue = fit(leftValue);
        rightValue = fit(rightValue);
        invalidate();
    }

    public void setRange(float min, float max) {
        // Keeps the current reserve and turns snapping off.
        setRules(min, max, reserve, 0);
    }

    public float getMax() {
        return max;
    }

    public void setValue(float value) {
        // In single mode both values are equal, and onDraw fills the track from its start to the
        // thumb.
        isRange = false;
        leftValue = rightValue = fit(value);
        changed(false);
    }

    public void setValue(float leftValue, float rightValue) {
        isRange = true;
        // The order is normalised, so setValue(80, 20) stores 20 and 80. reserve is not enforced
        // here.
        this.leftValue = fit(Math.min(leftValue, rightValue));
        this.rightValue = fit(Math.max(leftValue, rightValue));
        changed(false);
    }

    private void changed(boolean fromUser) {
        invalidate();
        if (listener != null) listener.onRangeChanged(this, leftValue, rightValue, fromUser);
    }

    private float fit(float v) {
        // Snapping example: min 0, max 100, cells 4 gives a step of 25. v 37 gives round(1.48) =
        // 1, so 25; v 40 gives round(1.6) = 2, so 50. The clamp afterwards keeps out-of-range
        // input at the ends.
        if (cells > 0 && max > min) {
            float step = (max - min) / cells;
            v = min + Math.round((v - min) / step) * step;
        }
        return Math.max(min, Math.min(max, v));
    }

    private float thumbRadius() {
        return 9 * density;
    }

    private float trackLeft() {
        // Both track ends are inset by the thumb radius plus 1dp, so a thumb at either end is
        // fully drawn.
        return getPaddingLeft() + thumbRadius() + density;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius() - density;
    }

    private float xOf(float v) {
        float l = trackLeft(), r = trackRight();
        // Linear mapping from value to x. When max equals min, every value sits at the left end,
        // which avoids dividing by zero.
        return max > min ? l + (r - l) * (v - min) / (max - min) : l;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred height is 40dp plus padding. The width comes from the parent's spec.
        int h = (int) (40 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float l = trackLeft(), r = trackRight();
        // Nothing is drawn until the width leaves room for a track.
        if (r <= l) return;
        // The line sits 4dp below the vertical centre, leaving room for the value label above the
        // thumb.
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f + 4 * density;
        float x1 = isRange ? xOf(leftValue) : l, x2 = xOf(rightValue);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(3 * density);
        paint.setColor(0xFFDDDDDD);
        canvas.drawLine(l, cy, r, cy, paint);
        paint.setColor(0xFF1E88A8);
        canvas.drawLine(x1, cy, x2, cy, paint);
        if (isRange) drawThumb(canvas, x1, cy, leftValue, dragging == 1);
        // In single mode a drag sets dragging to 1, so the sole (right) thumb shows the label.
        drawThumb(canvas, x2, cy, rightValue, dragging == 2 || (!isRange && dragging == 1));
    }

    private void drawThumb(Canvas canvas, float x, float cy, float value, boolean active) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(x, cy, thumbRadius(), paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
        paint.setColor(0xFF1E88A8);
        canvas.drawCircle(x, cy, thumbRadius(), paint);
        if (active) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFF333333);
            // Spans of 10 or more show whole numbers. Narrower spans show two decimals, so 0.456
            // becomes 46 / 100 = 0.46.
            String text = max - min >= 10 ? String.valueOf(Math.round(value)) : String.valueOf(Math.round(value * 100) / 100f);
            canvas.drawText(text, x, cy - thumbRadius() - 3 * density, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // In range mode the thumb nearer the touch is picked, and ties go to the left
                // thumb; for example thumbs at x 100 and 300 with a touch at 200 pick the left
                // one. Single mode always uses 1.
                dragging = isRange && Math.abs(x - xOf(leftValue)) <= Math.abs(x - xOf(rightValue)) ? 1 : isRange ? 2 : 1;
                // Asks the parent not to intercept, so a scrolling container does not take over
                // the drag.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this, dragging == 1);
                // A tap moves the thumb to the touch point at once.
                trackTo(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging != 0) trackTo(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging != 0) {
                    boolean isLeft = dragging == 1;
                    dragging = 0;
                    invalidate();
                    if (listener != null) listener.onStopTrackingTouch(this, isLeft);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void trackTo(float x) {
        float l = trackLeft(), r = trackRight();
        // Inverts xOf, then snaps and clamps the value.
        float v = fit(r > l ? min + (max - min) * (x - l) / (r - l) : min);
        float oldL = leftValue, oldR = rightValue;
        if (!isRange) {
            leftValue = rightValue = v;
        } else if (dragging == 1) {
            // The left thumb stops reserve below the right one. With right 60 and reserve 10,
            // dragging left to 70 stores 50. The right thumb is held at least reserve above the
            // left one in the same way.
            leftValue = Math.max(min, Math.min(v, rightValue - reserve));
        } else {
            rightValue = Math.min(max, Math.max(v, leftValue + reserve));
        }
        // The listener is called only on a real change. Otherwise the view just redraws so the
        // active label stays current.
        if (leftValue != oldL || rightValue != oldR) changed(true);
        else invalidate();
    }
}
