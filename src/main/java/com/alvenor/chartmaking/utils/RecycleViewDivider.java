/*
 * Draws a divider after each visible item of a RecyclerView that uses a linear layout.
 * getItemOffsets reserves mDividerHeight pixels below every item, and onDraw fills that gap. For a
 * vertical list it draws a full-width strip under each child; otherwise it draws a strip of the
 * same thickness to the right of each child. The strip comes from a drawable, from a Paint, or
 * from both when the four-argument constructor is used. The paint path can give the child at index
 * specialPos its own color.
 */
package com.alvenor.chartmaking.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };
    /**
     * Holds either LinearLayoutManager.VERTICAL or HORIZONTAL, since the constructors reject any
     * other value.
     */
    private int mOrientation;
    private Drawable mDivider;
    private int mDividerHeight = 2;//分割线高度，默认为2px
    /**
     * Only the four-argument constructor creates this. While it is null, no colored rect is drawn
     * and specialPos has no effect.
     */
    private Paint mPaint;
    /**
     * This is compared with the child's index among the attached views, not with its adapter
     * position. A negative value turns off the per-item recoloring.
     */
    private int specialPos=3;
    private int specialColor=Color.RED;
    private int dividerColor;

    public void setSpecialItem(int specialPos,int specialColor){
        this.specialPos=specialPos;
        this.specialColor=specialColor;
    }

    /**
     * 默认分割线：高度为2px
     *
     * @param context
     * @param orientation 列表方向
     */
    public RecycleViewDivider(Context context, int orientation) {

        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        mOrientation = orientation;
        // Loads the theme's listDivider drawable. If the theme gives none, mDivider stays null and
        // only the paint can draw.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    public RecycleViewDivider(Context context, int orientation,int drawableId) {
        this(context,orientation);
        mDivider = ContextCompat.getDrawable(context, drawableId);
        // The drawable's own height now sets both the reserved gap and the strip thickness.
        mDividerHeight = mDivider.getIntrinsicHeight();
    }

    /**
     * 自定义分割线
     *
     * @param context
     * @param orientation   列表方向
     * @param mDividerHeight 分割线高度
     * @param dividerColor 分割线颜色
     */
    public RecycleViewDivider(Context context, int orientation, int mDividerHeight, int dividerColor) {
        this(context, orientation);
        this.dividerColor=dividerColor;
        this.mDividerHeight = mDividerHeight;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Only the bottom edge gets space; the other three sides stay at zero.
        outRect.set(0, 0, 0, mDividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }

    //绘制横向 item 分割线
    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip starts just below the child's bottom margin. Example: a bottom of 200, a
            // margin of 8 and a height of 2 give a strip from 208 to 210 across the padded width.
            final int top = child.getBottom() + layoutParams.bottomMargin;
            final int bottom = top + mDividerHeight;
            if (mDivider != null) {
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(canvas);
            }
            // The color is reset for every child, so only the child at specialPos gets
            // specialColor. With the default values, the fourth visible divider is red.
            if(specialPos>-1 && mPaint != null){
                if(specialPos==i){
                    mPaint.setColor(specialColor);
                }else {
                    mPaint.setColor(dividerColor);
                }
            }
            if (mPaint != null) {
                // This rect is drawn after the drawable, so when both exist the rect covers it.
                canvas.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }

    //绘制纵向 item 分割线
    private void drawVertical(Canvas canvas, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Mirrors drawHorizontal along the x axis: each strip begins at the child's right
            // margin, is mDividerHeight wide and spans the padded height.
            final int left = child.getRight() + layoutParams.rightMargin;
            final int right = left + mDividerHeight;
            if (mDivider != null) {
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(canvas);
            }
            if(specialPos>-1 && mPaint != null){
                if(specialPos==i){
                    mPaint.setColor(specialColor);
                }else {
                    mPaint.setColor(dividerColor);
                }
            }
            if (mPaint != null) {
                canvas.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }
}
