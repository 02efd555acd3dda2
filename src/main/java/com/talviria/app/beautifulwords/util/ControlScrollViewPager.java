/*
 * Extends ViewPager so that swipe paging can be switched off with setScrollable(false);
 * programmatic page changes do not read the flag.
 */
package com.talviria.app.beautifulwords.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/** 可关闭手势滑动的 ViewPager：setScrollable(false) 后不能左右滑动翻页（setCurrentItem 仍可用）。 */
public class ControlScrollViewPager extends ViewPager {
    private boolean scrollable = true;

    public ControlScrollViewPager(Context context) {
        super(context);
    }

    public ControlScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuits, so while scrolling is off the pager neither intercepts nor handles
        // touches and never starts tracking a drag; touches are left to children and parents.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }
}
