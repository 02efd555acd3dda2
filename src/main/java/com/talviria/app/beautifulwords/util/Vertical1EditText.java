package com.talviria.app.beautifulwords.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;

/**
 * Edit text box that shows text vertically.
 */
public class Vertical1EditText extends EditText {

    /**
     * True unless the view was given bottom vertical gravity. Text is always laid out from the
     * top.
     */
    boolean topDown;

    public Vertical1EditText(Context context) {
        super(context, null);
        final int gravity = getGravity();
        // Keeps the horizontal bits and forces TOP as the vertical gravity.
        setGravity((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.TOP);
        topDown = !(Gravity.isVertical(gravity)
                && (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM);
    }

    /**
     * Constructor
     * <p>
     * This allows setting the top down flag
     *
     * @param context
     * @param attrs
     */
    public Vertical1EditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Compute if the text should go from top to bottom or bottom to top
        final int gravity = getGravity();
        if (Gravity.isVertical(gravity)
                && (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
            setGravity((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.TOP);
            topDown = false;
        } else {
            topDown = true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures with width and height swapped, then swaps the result, so the box is sized for
        // text turned a quarter turn.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // Gives the view a frame with width and height exchanged, e.g. (0,0,100,40) becomes
        // (0,0,40,100).
        return super.setFrame(l, t, l + (b - t), t + (r - l));
    }

    @Override
    public void draw(Canvas canvas) {
        if (topDown) {
            // Draw Vertical from top to bottom
            canvas.translate(getHeight(), 0);
            canvas.rotate(90);
        } else {
            // Draw Vertical from bottom to top
            canvas.translate(0, getWidth());
            canvas.rotate(-90);
        }

        // Define a boundary otherwise the region to draw will be unlimited
        canvas.clipRect(0, 0, getWidth(), getHeight());

        super.draw(canvas);
    }
}
