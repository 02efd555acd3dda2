// Stand-in for com.thuytrinh.android.collageviews.EditMultiTouchListener (collageviews library, not
// served by any registry), written from this project's callers: the touch listener of a text line.
// One finger drags the line, two fingers scale and rotate it; every event then goes on to the
// given listener, whose answer is returned, so the view's own onTouchEvent still runs.
package com.thuytrinh.android.collageviews;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class EditMultiTouchListener implements View.OnTouchListener {
    private final View.OnTouchListener next;
    private final View view;
    private final int touchSlop;
    private float lastX, lastY, downX, downY;
    private float startSpan, startAngle, startScale, startRotation;
    private float ownRotation, ownScale;
    private boolean dragging, pinching, viewHandles;

    public EditMultiTouchListener(Activity activity, View.OnTouchListener next, View view) {
        this.next = next;
        this.view = view;
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // pointer positions in the parent's frame, which does not move with the view
        MotionEvent pe = MotionEvent.obtain(event);
        pe.transform(view.getMatrix());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = downX = pe.getX();
                lastY = downY = pe.getY();
                dragging = pinching = viewHandles = false;
                remember();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (pe.getPointerCount() == 2 && !viewHandles) {
                    pinching = true;
                    startSpan = span(pe);
                    startAngle = angle(pe);
                    startScale = view.getScaleX();
                    startRotation = view.getRotation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // a rotation or scale we did not make means the view's own handles are in use
                if (view.getRotation() != ownRotation || view.getScaleX() != ownScale) {
                    viewHandles = true;
                }
                if (viewHandles) break;
                if (pinching && pe.getPointerCount() >= 2) {
                    float s = span(pe);
                    if (startSpan > 0) {
                        float scale = Math.max(0.5f, Math.min(10f, startScale * s / startSpan));
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                    view.setRotation(startRotation + angle(pe) - startAngle);
                    remember();
                } else if (!pinching) {
                    if (!dragging && (Math.abs(pe.getX() - downX) > touchSlop || Math.abs(pe.getY() - downY) > touchSlop)) {
                        dragging = true;
                    }
                    if (dragging) {
                        view.setTranslationX(view.getTranslationX() + pe.getX() - lastX);
                        view.setTranslationY(view.getTranslationY() + pe.getY() - lastY);
                    }
                    lastX = pe.getX();
                    lastY = pe.getY();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (pe.getPointerCount() == 2) {
                    // go on dragging with the finger that stays
                    int keep = pe.getActionIndex() == 0 ? 1 : 0;
                    lastX = pe.getX(keep);
                    lastY = pe.getY(keep);
                    pinching = false;
                    dragging = true;
                }
                break;
            default:
                break;
        }
        pe.recycle();
        return next != null && next.onTouch(v, event);
    }

    private void remember() {
        ownRotation = view.getRotation();
        ownScale = view.getScaleX();
    }

    private static float span(MotionEvent e) {
        return (float) Math.hypot(e.getX(1) - e.getX(0), e.getY(1) - e.getY(0));
    }

    private static float angle(MotionEvent e) {
        return (float) Math.toDegrees(Math.atan2(e.getY(1) - e.getY(0), e.getX(1) - e.getX(0)));
    }
}
