/*
 * Builds its layout in code: a title, a PickerView, an old/new color pair and two buttons. The
 * float[] hsv is the shared state. The constructor seeds it from the initial color, PickerView's
 * touches write it and redraw, the new swatch mirrors it, and OK converts it back to a color for
 * the listener. Cancel only dismisses.
 */
package com.talviria.app.beautifulwords.util;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talviria.app.beautifulimageshow.R;

/**
 * 取色对话框：上面的方块选饱和度（横）和明度（竖），下面的色条选色相；点确定回调所选颜色（不透明）。
 */
public class ColorPickerDialog extends Dialog {

    public interface OnColorChangedListener {
        /**
         * Called only from OK, with a fully opaque color.
         */
        void colorChanged(int color);
    }

    private final OnColorChangedListener listener;
    private final String title;
    private final int initialColor;
    /**
     * Hue runs from 0 to under 360, and saturation and value from 0 to 1. PickerView reads and
     * writes it; OK reads it.
     */
    private final float[] hsv = new float[3];
    /**
     * Assigned in onCreate, the same place PickerView is created, so it exists before any touch
     * reaches the picker.
     */
    private View newSwatch;

    public ColorPickerDialog(Context context, int initialColor, String title, OnColorChangedListener listener) {
        super(context);
        // Alpha is forced to 0xFF, so 0x00FF0000 becomes 0xFFFF0000. The old swatch then matches
        // what HSV, which has no alpha, can hold.
        this.initialColor = initialColor | 0xFF000000;
        this.title = title;
        this.listener = listener;
        Color.colorToHSV(this.initialColor, hsv);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, as the platform requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context c = getContext();
        float d = c.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * d);
        LinearLayout box = new LinearLayout(c);
        box.setOrientation(LinearLayout.VERTICAL);
        // Bottom padding is halved because the buttons carry their own padding.
        box.setPadding(pad, pad, pad, pad / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(12 * d);
        // A rounded white card; the window background is made transparent below so the corners
        // show.
        box.setBackground(bg);

        TextView titleView = new TextView(c);
        titleView.setText(title);
        titleView.setTextSize(17);
        titleView.setTextColor(0xFF333333);
        box.addView(titleView);

        PickerView picker = new PickerView(c);
        // 230dp tall. PickerView takes 26dp for the hue bar and 14dp of gap, leaving 190dp for the
        // square.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (230 * d));
        lp.topMargin = pad;
        box.addView(picker, lp);

        LinearLayout swatches = new LinearLayout(c);
        View oldSwatch = new View(c);
        // The left swatch keeps the starting color; the right one follows the picker.
        oldSwatch.setBackgroundColor(initialColor);
        newSwatch = new View(c);
        newSwatch.setBackgroundColor(Color.HSVToColor(hsv));
        swatches.addView(oldSwatch, new LinearLayout.LayoutParams(0, (int) (32 * d), 1));
        swatches.addView(newSwatch, new LinearLayout.LayoutParams(0, (int) (32 * d), 1));
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = pad;
        box.addView(swatches, lp);

        LinearLayout buttons = new LinearLayout(c);
        buttons.setGravity(Gravity.END);
        buttons.addView(button(c, R.string.cancel, v -> dismiss()));
        buttons.addView(button(c, R.string.ok, v -> {
            // Dismisses before the callback, so the listener runs with the dialog already closing.
            dismiss();
            if (listener != null) listener.colorChanged(Color.HSVToColor(hsv));
        }));
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = pad / 2;
        box.addView(buttons, lp);

        setContentView(box);
        Window w = getWindow();
        if (w != null) {
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 17/20 of the screen width, for example 918 px on a 1080 px screen.
            w.setLayout(c.getResources().getDisplayMetrics().widthPixels * 17 / 20, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView button(Context c, int textRes, View.OnClickListener click) {
        TextView tv = new TextView(c);
        int p = (int) (12 * c.getResources().getDisplayMetrics().density);
        tv.setPadding(p * 2, p, p, p);
        tv.setText(textRes);
        tv.setTextSize(16);
        tv.setTextColor(0xFF1E88A8);
        tv.setOnClickListener(click);
        return tv;
    }

    /** 饱和度/明度方块在上，色相条在下 */
    private class PickerView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF sv = new RectF(), hue = new RectF();
        private final float dp;
        /**
         * 0 means no drag is active.
         */
        private int zone;   // 1 方块, 2 色相条

        PickerView(Context c) {
            super(c);
            dp = c.getResources().getDisplayMetrics().density;
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            float barH = 26 * dp, gap = 14 * dp;
            // For a 230dp view, the square runs from 0 to 190dp and the hue bar from 204dp to
            // 230dp.
            sv.set(0, 0, w, h - barH - gap);
            hue.set(0, h - barH, w, h);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (sv.width() <= 0 || sv.height() <= 0) return;
            paint.setStyle(Paint.Style.FILL);
            // 白 -> 纯色相，再叠上 透明 -> 黑
            paint.setShader(new LinearGradient(sv.left, 0, sv.right, 0, Color.WHITE,
                    Color.HSVToColor(new float[]{hsv[0], 1, 1}), Shader.TileMode.CLAMP));
            canvas.drawRect(sv, paint);
            // Together the two layers give white at the top-left, the pure hue at the top-right
            // and black along the bottom edge, matching saturation across and value down.
            paint.setShader(new LinearGradient(0, sv.top, 0, sv.bottom, Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP));
            canvas.drawRect(sv, paint);
            int[] hues = new int[7];
            // Seven stops at 60 degree steps, the last wrapping to 0 so both ends show the same
            // hue. Null positions space the stops evenly.
            for (int i = 0; i < 7; i++) hues[i] = Color.HSVToColor(new float[]{i * 60 % 360, 1, 1});
            paint.setShader(new LinearGradient(hue.left, 0, hue.right, 0, hues, null, Shader.TileMode.CLAMP));
            canvas.drawRect(hue, paint);
            paint.setShader(null);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * dp);
            // A black ring on the light, pale top-left area and white elsewhere, so the marker
            // stays visible.
            paint.setColor(hsv[2] > 0.5f && hsv[1] < 0.5f ? Color.BLACK : Color.WHITE);
            // Saturation maps left to right and value top to bottom, inverted so that value 1 is
            // at the top.
            canvas.drawCircle(sv.left + hsv[1] * sv.width(), sv.top + (1 - hsv[2]) * sv.height(), 7 * dp, paint);
            float hx = hue.left + hsv[0] / 360f * hue.width();
            paint.setColor(Color.BLACK);
            canvas.drawRect(hx - 3 * dp, hue.top - 2 * dp, hx + 3 * dp, hue.bottom + 2 * dp, paint);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent e) {
            float x = e.getX(), y = e.getY();
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // The zone is fixed on touch-down. Points within 7dp above the bar count as the
                // bar, and a drag stays in its zone even when it crosses the other.
                zone = y >= hue.top - 7 * dp ? 2 : 1;
                // Stops a scrolling parent from taking over the drag.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
            }
            // Without a preceding down in this view, moves are not consumed.
            if (zone == 0) return false;
            if (zone == 2) {
                hsv[0] = clamp((x - hue.left) / hue.width()) * 360f;
                // A touch at the right edge gives 360, which is kept just under it to stay within
                // the hue range.
                if (hsv[0] >= 360f) hsv[0] = 359.9f;
            } else {
                hsv[1] = clamp((x - sv.left) / sv.width());
                hsv[2] = 1 - clamp((y - sv.top) / sv.height());
            }
            newSwatch.setBackgroundColor(Color.HSVToColor(hsv));
            invalidate();
            // Reset after the final update, so the release position is still applied.
            if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) zone = 0;
            return true;
        }

        private float clamp(float v) {
            // Drags past an edge stay pinned to that edge.
            return Math.max(0f, Math.min(1f, v));
        }
    }
}
