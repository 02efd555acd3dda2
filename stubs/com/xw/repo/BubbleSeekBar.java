// Stand-in for com.xw.repo.BubbleSeekBar (BubbleSeekBar library, not served by any registry),
// written from this project's callers: a horizontal seek bar whose range comes from the layout
// (app:bsb_min, app:bsb_max, app:bsb_progress); while dragged it shows its value in a bubble over
// the thumb and reports it to its OnProgressChangedListener.
package com.xw.repo;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps progress clamped to [min, max] and maps it linearly onto the track, which is inset by the
 * thumb radius; a drag reports each change with fromUser true, and a release or cancel then sends
 * the action-up and finally calls.
 */
public class BubbleSeekBar extends View {

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    private float min = 0, max = 100, progress;
    private boolean dragging;
    private OnProgressChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        // Only min, max and progress are read; colours, sections, text size and the library's
        // other bsb_ attributes are ignored, so the track, thumb and bubble always use the fixed
        // colours below.
        TypedArray a = context.obtainStyledAttributes(attrs, com.xw.repo.bubbleseekbar.R.styleable.BubbleSeekBar);
        min = a.getFloat(com.xw.repo.bubbleseekbar.R.styleable.BubbleSeekBar_bsb_min, 0);
        max = a.getFloat(com.xw.repo.bubbleseekbar.R.styleable.BubbleSeekBar_bsb_max, 100);
        progress = a.getFloat(com.xw.repo.bubbleseekbar.R.styleable.BubbleSeekBar_bsb_progress, min);
        a.recycle();
        if (max < min) max = min;
        progress = clamp(progress);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * density);
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    public void setProgress(float progress) {
        this.progress = clamp(progress);
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, Math.round(this.progress), this.progress, false);
            listener.getProgressOnFinally(this, Math.round(this.progress), this.progress, false);
        }
    }

    private float clamp(float v) {
        return Math.max(min, Math.min(max, v));
    }

    private float thumbRadius() {
        return 8 * density;
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbRadius();
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // room for the bubble above the thumb
        int h = (int) (44 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = trackLeft(), right = trackRight();
        if (right <= left) return;
        float cy = getHeight() - getPaddingBottom() - thumbRadius() - 2 * density;
        float x = max > min ? left + (right - left) * (progress - min) / (max - min) : left;
        paint.setStrokeWidth(2 * density);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(x, cy, right, cy, paint);
        paint.setColor(0xFF3F8EFC);
        canvas.drawLine(left, cy, x, cy, paint);
        canvas.drawCircle(x, cy, dragging ? thumbRadius() * 1.3f : thumbRadius(), paint);
        if (dragging) {
            float by = cy - thumbRadius() * 2.6f;
            canvas.drawCircle(x, by, 13 * density, paint);
            paint.setColor(Color.WHITE);
            canvas.drawText(valueText(), x, by + paint.getTextSize() / 3, paint);
        }
    }

    private String valueText() {
        return progress == Math.round(progress) ? String.valueOf(Math.round(progress))
                : String.valueOf(Math.round(progress * 10) / 10f);
    }

    private void trackTo(float x) {
        float left = trackLeft(), right = trackRight();
        float p = right > left ? min + (max - min) * (x - left) / (right - left) : min;
        p = clamp(p);
        if (p != progress) {
            progress = p;
            if (listener != null) listener.onProgressChanged(this, Math.round(p), p, true);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            // A touch anywhere on the bar jumps the thumb there, unlike the library, which by
            // default moves only when the thumb itself is touched.
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                trackTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) trackTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) trackTo(event.getX());
                    invalidate();
                    if (listener != null) {
                        listener.getProgressOnActionUp(this, Math.round(progress), progress);
                        listener.getProgressOnFinally(this, Math.round(progress), progress, true);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
