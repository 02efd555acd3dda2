// Stand-in for com.aretha.slidemenu.SlideMenu (SlideMenu library, not served by any registry),
// written from this project's callers: a layout holding the main content and a side menu; the menu
// slides in beside the content from the left or the right, by a call or by a finger drag.
package com.aretha.slidemenu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SlideMenu extends ViewGroup {
    /** Directions for setSlideDirection: the edge the menu comes in from. */
    private static final int DIRECTION_LEFT = 1, DIRECTION_RIGHT = 2;

    private View content, menu;
    private int direction = DIRECTION_LEFT;
    private boolean menuOnRight, open, edgeSlide, dragging;
    private int edgeWidth;
    private float offset, downX, downY, downOffset;
    private ValueAnimator animator;
    private final int touchSlop;

    public SlideMenu(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Called by BaseSlideMenuActivity: the first view is the content, the second the menu. */
    void setRoleView(View view) {
        if (content == null) {
            content = view;
        } else {
            menu = view;
            menu.setVisibility(INVISIBLE);
        }
        addView(view);
    }

    public boolean isOpen() {
        return open;
    }

    /** Opens the menu on the right (fromRight) or the left side. */
    public void open(boolean fromRight, boolean animate) {
        if (menu == null) return;
        if (!open || menuOnRight != fromRight) {
            menuOnRight = fromRight;
            requestLayout();
        }
        open = true;
        moveTo(menuOnRight ? -menuWidth() : menuWidth(), animate);
    }

    public void close(boolean animate) {
        open = false;
        moveTo(0, animate);
    }

    public void setEdgeSlideEnable(boolean enable) {
        edgeSlide = enable;
    }

    public void setEdgetSlideWidth(int width) {
        edgeWidth = width;
    }

    public void setSlideDirection(int direction) {
        this.direction = direction;
    }

    private int menuWidth() {
        if (menu == null) return 0;
        LayoutParams lp = menu.getLayoutParams();
        int w = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        return lp != null && lp.width > 0 ? Math.min(lp.width, w) : (int) (w * 0.8f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec), h = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(w, h);
        int hSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        if (content != null) content.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), hSpec);
        if (menu != null) {
            LayoutParams lp = menu.getLayoutParams();
            int mw = lp != null && lp.width > 0 ? Math.min(lp.width, w) : (int) (w * 0.8f);
            menu.measure(MeasureSpec.makeMeasureSpec(mw, MeasureSpec.EXACTLY), hSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l, h = b - t;
        if (content != null) content.layout(0, 0, w, h);
        if (menu != null) {
            int mw = menu.getMeasuredWidth();
            int left = menuOnRight ? w : -mw;
            menu.layout(left, 0, left + mw, h);
        }
        if (open && !dragging && (animator == null || !animator.isRunning())) {
            offset = menuOnRight ? -menuWidth() : menuWidth();
        }
        applyOffset();
    }

    private void applyOffset() {
        if (content != null) content.setTranslationX(offset);
        if (menu != null) {
            menu.setTranslationX(offset);
            menu.setVisibility(offset == 0 ? INVISIBLE : VISIBLE);
        }
    }

    private void moveTo(float target, boolean animate) {
        if (animator != null) animator.cancel();
        if (!animate || offset == target) {
            offset = target;
            applyOffset();
            return;
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                offset = (Float) a.getAnimatedValue();
                applyOffset();
            }
        });
        animator.start();
    }

    /** True when a drag from (downX, downY) by dx may open the closed menu. */
    private boolean canStartOpen(float dx) {
        if (menu == null || open) return false;
        boolean fromRight = direction == DIRECTION_RIGHT;
        if (fromRight ? dx >= 0 : dx <= 0) return false;
        if (!edgeSlide) return true;
        return fromRight ? downX >= getWidth() - edgeWidth : downX <= edgeWidth;
    }

    private boolean isOnContent(float x) {
        return offset > 0 ? x >= offset : x < getWidth() + offset;
    }

    /** Starts a drag when the finger has moved far enough sideways; returns whether it did. */
    private boolean startDragIfNeeded(MotionEvent ev) {
        float dx = ev.getX() - downX, dy = ev.getY() - downY;
        if (Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(dy)) return false;
        if (open || canStartOpen(dx)) {
            if (!open && menuOnRight != (direction == DIRECTION_RIGHT)) {
                menuOnRight = direction == DIRECTION_RIGHT;
                requestLayout();
            }
            if (animator != null) animator.cancel();
            dragging = true;
            downOffset = offset;
            downX = ev.getX();
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // while open, a touch on the content belongs to the menu (a tap closes it)
                return open && isOnContent(downX);
            case MotionEvent.ACTION_MOVE:
                return startDragIfNeeded(ev);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging || startDragIfNeeded(ev)) {
                    float max = menuWidth();
                    float o = downOffset + ev.getX() - downX;
                    offset = menuOnRight ? Math.max(-max, Math.min(0, o)) : Math.max(0, Math.min(max, o));
                    applyOffset();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (Math.abs(offset) > menuWidth() / 2f) open(menuOnRight, true);
                    else close(true);
                } else if (open && isOnContent(ev.getX())) {
                    close(true);
                }
                return true;
            default:
                return true;
        }
    }
}
