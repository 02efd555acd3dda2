package com.talviria.app.beautifulwords.util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import com.talnevio.freefont.core.view.ShadeEditText;
import com.alvenor.chartmaking.utils.PixelUtil;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.widgt.TouchSizeListener;

public class SEditText extends ShadeEditText {
    Paint paint;
    public int colorPos = 0;
    public int colorTransparent = 255;
    /**
     * 0 none, 1 solid, 2 gradient, 3 bitmap, as set by the text-background setters.
     */
    public int textBackgroundMode = 0;
    public int textBackgroundPresetPos = -1;
    public int textBackgroundStartColor = Color.TRANSPARENT;
    public int textBackgroundEndColor = Color.TRANSPARENT;
    public int textBackgroundDirection = 0;
    public float textBackgroundCornerRadius = 0f;
    private Bitmap textBackgroundBitmap;
    private Shader textBackgroundShader;
    /**
     * 0 none, 1 solid, 2 gradient, 3 bitmap, as set by the custom-frame setters.
     */
    public int customFrameMode = 0;
    public int customFrameStartColor = Color.TRANSPARENT;
    public int customFrameEndColor = Color.TRANSPARENT;
    public int customFrameDirection = 0;
    public float customFrameCornerRadius = 16f;
    public float customFrameWidth = 3f;
    private Drawable textFrameDrawable;
    private Bitmap customFrameBitmap;
    private Shader customFrameShader;
    public EditText borderText = null;
    public EditText thirdBorderText = null;

    public interface EditControlListener {
        void onEdit(SEditText view);

        void onDelete(SEditText view);

        void onRotate(SEditText view);

        void onUp(SEditText view);
    }

    private Context context;
    private int paddingL, paddingR, paddingT, paddingB;
    public int oritation;

    public int getPaddingR() {
        return paddingR;
    }

    public void setPaddingR(int paddingR) {
        this.paddingR = paddingR;
        setPadding(paddingL, paddingT, paddingR, paddingB);
        setVerticalMaxWidth();
    }

    public void setPaddingL(int paddingL) {
        this.paddingL = paddingL;
        setPadding(paddingL, paddingT, paddingR, paddingB);
        setVerticalMaxWidth();
    }

    public int getPaddingT() {
        return paddingT;
    }

    public void setPaddingT(int paddingT) {
        this.paddingT = paddingT;
        setPadding(paddingL, paddingT, paddingR, paddingB);
    }

    public int getPaddingB() {
        return paddingB;
    }

    public void setPaddingB(int paddingB) {
        this.paddingB = paddingB;
        setPadding(paddingL, paddingT, paddingR, paddingB);
    }

    /**
     * backType<0 的時候去掉邊框，否則使用該資源作為邊框
     *
     * @param backType 邊框資源
     */
    public void setTextFrame(int backType, boolean reset) {
        // A resource frame and a custom frame exclude each other, so every custom-frame field is
        // cleared first.
        customFrameMode = 0;
        customFrameBitmap = null;
        customFrameShader = null;
        textFrameDrawable = null;
        // A negative backType removes the frame and falls back to 5dp padding on every side.
        if (backType < 0) {
            setBackground(null);
            setBackgroundDrawable(null);
            setPadding(PixelUtil.dp2PixelINT(5, context), PixelUtil.dp2PixelINT(5, context),
                    PixelUtil.dp2PixelINT(5, context), PixelUtil.dp2PixelINT(5, context));
            setVerticalMaxWidth();
        } else {
            setPadding(paddingL, paddingT, paddingR, paddingB);
            colorPos = -1;
            // The colour fill is made transparent under a resource frame, and colorPos -1 marks
            // that no preset colour is selected.
            paint.setColor(Color.parseColor("#00000000"));
            setBackground(null);
            textFrameDrawable = ContextCompat.getDrawable(context, backType);
            if (textFrameDrawable != null) {
                // Mutate so later changes to this drawable do not affect other users of the same
                // resource.
                textFrameDrawable = textFrameDrawable.mutate();
            }
        }
        invalidate();
    }

    public void setColorAlpha(int colorTransparent) {

        this.colorTransparent = colorTransparent;
        // Expects 0–255, the alpha range of Paint.
        paint.setAlpha(colorTransparent);
        invalidate();
    }

    public void clearTextBackground() {
        textBackgroundMode = 0;
        textBackgroundPresetPos = -1;
        textBackgroundBitmap = null;
        textBackgroundShader = null;
        // Reset the shader and alpha as well as the colour so no earlier fill shows through.
        paint.setShader(null);
        paint.setColor(Color.TRANSPARENT);
        paint.setAlpha(255);
        invalidate();
    }

    public void setTextBackgroundSolid(int color, float cornerRadius) {
        textBackgroundMode = 1;
        textBackgroundStartColor = color;
        textBackgroundEndColor = color;
        textBackgroundCornerRadius = cornerRadius;
        textBackgroundBitmap = null;
        // Drop the cached shader, which belongs to the previous background settings.
        textBackgroundShader = null;
        invalidate();
    }

    public void setTextBackgroundGradient(int startColor, int endColor, int direction, float cornerRadius) {
        textBackgroundMode = 2;
        textBackgroundStartColor = startColor;
        textBackgroundEndColor = endColor;
        textBackgroundDirection = direction;
        textBackgroundCornerRadius = cornerRadius;
        textBackgroundBitmap = null;
        textBackgroundShader = null;
        invalidate();
    }

    /**
     * 用圖片作為文字背景。
     *
     * @param bitmap       圖片
     * @param cornerRadius 圓角
     */
    public void setTextBackgroundBitmap(Bitmap bitmap, float cornerRadius) {
        // A null bitmap leaves the current background unchanged.
        if (bitmap == null) {
            return;
        }
        textBackgroundMode = 3;
        textBackgroundCornerRadius = cornerRadius;
        textBackgroundBitmap = bitmap;
        textBackgroundShader = null;
        invalidate();
    }

    public void updateTextBackgroundCorner(float cornerRadius) {
        textBackgroundCornerRadius = cornerRadius;
        invalidate();
    }

    public void setCustomFrameSolid(int color, float cornerRadius, float frameWidth) {
        // A custom frame replaces any view background or resource frame.
        setBackground(null);
        textFrameDrawable = null;
        customFrameMode = 1;
        customFrameStartColor = color;
        customFrameEndColor = color;
        customFrameCornerRadius = cornerRadius;
        customFrameWidth = frameWidth;
        customFrameBitmap = null;
        customFrameShader = null;
        colorPos = -1;
        invalidate();
    }

    public void setCustomFrameGradient(int startColor, int endColor, int direction, float cornerRadius, float frameWidth) {
        setBackground(null);
        textFrameDrawable = null;
        customFrameMode = 2;
        customFrameStartColor = startColor;
        customFrameEndColor = endColor;
        customFrameDirection = direction;
        customFrameCornerRadius = cornerRadius;
        customFrameWidth = frameWidth;
        customFrameBitmap = null;
        customFrameShader = null;
        colorPos = -1;
        invalidate();
    }

    public void setCustomFrameBitmap(Bitmap bitmap, float cornerRadius, float frameWidth) {
        // A null bitmap leaves the current frame unchanged.
        if (bitmap == null) {
            return;
        }
        setBackground(null);
        textFrameDrawable = null;
        customFrameMode = 3;
        customFrameCornerRadius = cornerRadius;
        customFrameWidth = frameWidth;
        customFrameBitmap = bitmap;
        customFrameShader = null;
        colorPos = -1;
        invalidate();
    }

    public void updateCustomFrameGeometry(float cornerRadius, float frameWidth) {
        customFrameCornerRadius = cornerRadius;
        customFrameWidth = frameWidth;
        invalidate();
    }

    /**
     * Background changes are mirrored to both border copies so the layered texts stay in sync. The
     * same applies to the gravity, max-width and background-drawable/resource overrides.
     */
    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
        if (borderText != null) {
            borderText.setBackground(background);
        }
        if (thirdBorderText != null) {
            thirdBorderText.setBackground(background);
        }
    }

    @Override
    public void setGravity(int gravity) {
        super.setGravity(gravity);
        if (borderText != null) {
            borderText.setGravity(gravity);
        }
        if (thirdBorderText != null) {
            thirdBorderText.setGravity(gravity);
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
        if (thirdBorderText != null) {
            thirdBorderText.setBackgroundDrawable(background);
        }
        if (borderText != null) {
            borderText.setBackgroundDrawable(background);
        }
    }

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
        if (thirdBorderText != null) {
            thirdBorderText.setBackgroundResource(resid);
        }
        if (borderText != null) {
            borderText.setBackgroundResource(resid);
        }
    }

    public void setTextBgColor(int color) {
        // Fully transparent means no background at all, not a transparent solid fill. The current
        // corner radius is kept.
        if (Color.alpha(color) == 0) {
            clearTextBackground();
        } else {
            setTextBackgroundSolid(color, textBackgroundCornerRadius);
        }
    }

    @Override
    public void setMaxWidth(int maxpixels) {
        super.setMaxWidth(maxpixels);
        if (borderText != null) {
            borderText.setMaxWidth(maxpixels);
        }
        if (thirdBorderText != null) {
            thirdBorderText.setMaxWidth(maxpixels);
        }
    }

    /**
     * Portrait only: this resets all padding to 5dp and then recomputes the max width. Calling it
     * from setPaddingL/R in portrait therefore replaces the value just set.
     */
    private void setVerticalMaxWidth() {
        if (oritation == Configuration.ORIENTATION_PORTRAIT) {            // 竖屏状态
            int textWidth = (int) (getPaint().measureText(context.getResources().getString(R.string.defaultmeauretext)) + 0.5f) / 2;
            setPadding(PixelUtil.dp2PixelINT(5, context), PixelUtil.dp2PixelINT(5, context),
                    PixelUtil.dp2PixelINT(5, context), PixelUtil.dp2PixelINT(5, context));
            updateVerticalMaxWidth();
        }
    }

    private void updateVerticalMaxWidth() {
        if (oritation == Configuration.ORIENTATION_PORTRAIT) {
            int textWidth = (int) (getPaint().measureText(context.getResources().getString(R.string.defaultmeauretext)) + 0.5f);
            // Max width is 1.5 times the sample text width plus horizontal padding. A 200px sample
            // with 10px padding each side gives 200 + 100 + 20 = 320px.
            setMaxWidth(textWidth + (textWidth / 2) + getPaddingLeft() + getPaddingRight());
        }
    }

    /****************  手势改变大小的监听及设置器  ***************/

    private TouchSizeListener touchSizeListener; // 手势改变大小的监听器

    public void setOnTouchSizeListener(TouchSizeListener tl) {
        touchSizeListener = tl;
    }

    private EditControlListener editControlListener;
    private boolean isShowEditControl;
    private boolean isLayerControlUp = true;
    private int activeEditControl = 0;
    private int editControlIconSize;
    private int editControlTouchSize;
    private int editControlPaddingExtra;
    private int editControlBasePaddingLeft;
    private int editControlBasePaddingTop;
    private int editControlBasePaddingRight;
    private int editControlBasePaddingBottom;
    private boolean isEditControlPaddingApplied;
    private boolean isEditControlPositionOffsetApplied;
    private boolean isApplyingEditControlPadding;
    private RectF editControlRect;
    private Paint editControlPaint;
    private Drawable editDrawable;
    private Drawable deleteDrawable;
    private Drawable rotateDrawable;
    private Drawable upDrawable;
    private float editControlStartAngle;
    private float editControlStartRotation;
    private float editControlStartDistance;
    private float editControlStartScale;
    private boolean editControlMoveNotified;
    public void setEditControlListener(EditControlListener listener) {
        editControlListener = listener;
    }

    public void setShowEditControl(boolean show) {
        if (show) {
            // Padding is applied before the flag is set, and the layer icon is refreshed because
            // sibling order may have changed since the last show.
            applyEditControlPadding();
            refreshEditControlLayerIcon();
        } else {
            removeEditControlPadding();
        }
        isShowEditControl = show;
        invalidate();
    }

    public boolean isShowEditControl() {
        return isShowEditControl;
    }

    private void applyEditControlPadding() {
        initEditControlsIfNeeded();
        if (isEditControlPaddingApplied) {
            return;
        }

        editControlBasePaddingLeft = getPaddingLeft();
        editControlBasePaddingTop = getPaddingTop();
        editControlBasePaddingRight = getPaddingRight();
        editControlBasePaddingBottom = getPaddingBottom();
        boolean canKeepPosition = getParent() != null && getWidth() > 0 && getHeight() > 0;
        // Shift the view up and left by the extra padding so the text stays where it was while the
        // padding grows on every side. This only happens when the view is attached and measured;
        // otherwise the offset flag stays false, so removal will not shift it back.
        final float targetX = getX() - editControlPaddingExtra;
        final float targetY = getY() - editControlPaddingExtra;
        isEditControlPaddingApplied = true;
        isEditControlPositionOffsetApplied = canKeepPosition;
        if (canKeepPosition) {
            setX(targetX);
            setY(targetY);
        }
        applyEditControlActualPadding();
        if (canKeepPosition) {
            // Re-apply the target position after the layout pass requested below, because a new
            // left/top would move the value getX/getY report. The guard skips this if the controls
            // were hidden in the meantime.
            post(new Runnable() {
                @Override
                public void run() {
                    if (isEditControlPaddingApplied && isEditControlPositionOffsetApplied) {
                        setX(targetX);
                        setY(targetY);
                    }
                }
            });
        }
    }

    private void removeEditControlPadding() {
        if (!isEditControlPaddingApplied) {
            return;
        }
        // Shift back only if this view was shifted on show. Padding returns to the values captured
        // when the controls were shown, so padding set while they were visible is replaced.
        boolean hasPositionOffset = isEditControlPositionOffsetApplied && getParent() != null;
        final float targetX = getX() + editControlPaddingExtra;
        final float targetY = getY() + editControlPaddingExtra;
        isEditControlPaddingApplied = false;
        isEditControlPositionOffsetApplied = false;
        if (hasPositionOffset) {
            setX(targetX);
            setY(targetY);
        }
        applyEditControlActualPadding();
        if (hasPositionOffset) {
            // The same deferred re-apply as on show, skipped if the controls were shown again
            // before it runs.
            post(new Runnable() {
                @Override
                public void run() {
                    if (!isEditControlPaddingApplied && !isEditControlPositionOffsetApplied) {
                        setX(targetX);
                        setY(targetY);
                    }
                }
            });
        }
    }

    private void applyEditControlActualPadding() {
        int extra = isEditControlPaddingApplied ? editControlPaddingExtra : 0;
        isApplyingEditControlPadding = true;
        setPadding(editControlBasePaddingLeft + extra,
                editControlBasePaddingTop + extra,
                editControlBasePaddingRight + extra,
                editControlBasePaddingBottom + extra);
        isApplyingEditControlPadding = false;
        updateVerticalMaxWidth();
        requestLayout();
    }

    private void initEditControlsIfNeeded() {
        if (editControlRect == null) {
            editControlRect = new RectF();
        }
        // A zero icon size means the sizes have not been computed yet. They depend on the
        // context's density, so they are set lazily.
        if (editControlIconSize == 0) {
            editControlIconSize = PixelUtil.dp2PixelINT(24, context);
            editControlTouchSize = PixelUtil.dp2PixelINT(44, context);
            // With 24dp icons the extra is 12dp + 10dp = 22dp. The dashed frame sits 22 - 8 = 14dp
            // in from each edge, and each icon centred on a corner spans 2dp to 26dp, so it stays
            // inside the view.
            editControlPaddingExtra = editControlIconSize / 2 + PixelUtil.dp2PixelINT(10, context);
        }
        if (editControlPaint == null) {
            editControlPaint = new Paint();
            editControlPaint.setAntiAlias(true);
            editControlPaint.setStyle(Paint.Style.STROKE);
            editControlPaint.setStrokeWidth(PixelUtil.dp2Pixel(1.5f, context));
            editControlPaint.setColor(Color.parseColor("#12B7F5"));
            editControlPaint.setPathEffect(new DashPathEffect(
                    new float[]{PixelUtil.dp2Pixel(6, context), PixelUtil.dp2Pixel(4, context)},
                    0));
        }
        if (editDrawable == null) {
            editDrawable = ContextCompat.getDrawable(context, R.drawable.settingitem);
        }
        if (deleteDrawable == null) {
            deleteDrawable = ContextCompat.getDrawable(context, R.drawable.deleteitem);
        }
        if (rotateDrawable == null) {
            rotateDrawable = ContextCompat.getDrawable(context, R.drawable.st_rotate_icon);
        }
        if (upDrawable == null) {
            upDrawable = ContextCompat.getDrawable(context, isLayerControlUp ? R.drawable.upitem : R.drawable.downitem);
        }
    }

    public void refreshEditControlLayerIcon() {
        // Any SEditText after this one in the parent is drawn above it, so this view can still
        // move up. Otherwise the icon shows "down".
        ViewGroup parent = (ViewGroup) getParent();
        boolean canUp = false;
        if (parent != null) {
            int index = parent.indexOfChild(this);
            for (int i = index + 1; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (child instanceof SEditText) {
                    canUp = true;
                    break;
                }
            }
        }
        setEditControlLayerUp(canUp);
    }

    public void setEditControlLayerUp(boolean canUp) {
        isLayerControlUp = canUp;
        // The drawable is reloaded on every call so the icon matches the new direction.
        upDrawable = ContextCompat.getDrawable(context, isLayerControlUp ? R.drawable.upitem : R.drawable.downitem);
        invalidate();
    }

    private void drawEditControls(Canvas canvas) {
        if (!isShowEditControl || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        initEditControlsIfNeeded();
        float inset = PixelUtil.dp2Pixel(8, context);
        // The frame lies 8dp outside the text area that the extra padding leaves, so the corner
        // icons overlap the border and not the text.
        float left = editControlPaddingExtra - inset;
        float top = editControlPaddingExtra - inset;
        float right = getWidth() - editControlPaddingExtra + inset;
        float bottom = getHeight() - editControlPaddingExtra + inset;
        // Skip drawing when the view is too small to fit a frame of positive size.
        if (right <= left || bottom <= top) {
            return;
        }
        editControlRect.set(left, top, right, bottom);
        canvas.drawRect(editControlRect, editControlPaint);
        // Corner layout: delete top-left, layer top-right, rotate/scale bottom-right, edit
        // bottom-left.
        drawEditControlDrawable(canvas, deleteDrawable, left, top);
        drawEditControlDrawable(canvas, upDrawable, right, top);
        drawEditControlDrawable(canvas, rotateDrawable, right, bottom);
        drawEditControlDrawable(canvas, editDrawable, left, bottom);
    }

    private void drawEditControlDrawable(Canvas canvas, Drawable drawable, float centerX, float centerY) {
        if (drawable == null) {
            return;
        }
        int halfSize = editControlIconSize / 2;
        int left = Math.round(centerX - halfSize);
        int top = Math.round(centerY - halfSize);
        drawable.setBounds(left, top, left + editControlIconSize, top + editControlIconSize);
        drawable.draw(canvas);
    }

    // Handle codes: 1 edit, 2 delete, 3 rotate/scale, 4 layer up/down
    public boolean handleEditControlTouch(MotionEvent event) {
        // Multi-touch events are left to other handlers. A DOWN outside every control returns
        // false so the touch can fall through.
        if (!isShowEditControl || event.getPointerCount() > 1) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            activeEditControl = getEditControlHit(event.getX(), event.getY());
            if (activeEditControl == 0) {
                return false;
            }
            if (touchSizeListener != null) {
                touchSizeListener.onDown();
            }
            // Rotate/scale works relative to the state at touch-down: the start angle, rotation,
            // finger distance and scale.
            if (activeEditControl == 3) {
                updateEditControlRawCenter(event);
                editControlStartAngle = getEditControlRawAngle(event.getRawX(), event.getRawY());
                editControlStartRotation = getRotation();
                editControlStartDistance = getEditControlRawDistance(event.getRawX(), event.getRawY());
                editControlStartScale = getScaleX();
                editControlMoveNotified = false;
            }
            return true;
        }
        // After a DOWN on a control, every later event of the gesture is consumed until UP or
        // CANCEL.
        if (activeEditControl == 0) {
            return false;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            if (activeEditControl == 3) {
                float deltaAngle = getEditControlRawAngle(event.getRawX(), event.getRawY()) - editControlStartAngle;
                deltaAngle = adjustEditControlAngleDelta(deltaAngle);
                setRotation(adjustEditControlRotation(editControlStartRotation + deltaAngle));
                float distance = getEditControlRawDistance(event.getRawX(), event.getRawY());
                // A zero start distance would divide by zero. Scale follows the distance ratio:
                // start scale 1, start distance 100px, now 250px gives 2.5. The result is clamped
                // to 0.5–10.
                if (editControlStartDistance > 0) {
                    float scale = editControlStartScale * distance / editControlStartDistance;
                    scale = Math.max(0.5f, Math.min(10.0f, scale));
                    setScaleX(scale);
                    setScaleY(scale);
                }
                // onMove fires at most once per gesture, not on every MOVE event.
                if (touchSizeListener != null && !editControlMoveNotified) {
                    editControlMoveNotified = true;
                    touchSizeListener.onMove();
                }
            }
            return true;
        }
        if (action == MotionEvent.ACTION_UP) {
            // The control is cleared before the listeners run, so a listener that starts a new
            // touch sees a clean state.
            int control = activeEditControl;
            activeEditControl = 0;
            editControlMoveNotified = false;
            if (touchSizeListener != null) {
                touchSizeListener.onUp();
            }
            if (editControlListener != null) {
                if (control == 1) {
                    editControlListener.onEdit(this);
                } else if (control == 2) {
                    editControlListener.onDelete(this);
                } else if (control == 3) {
                    editControlListener.onRotate(this);
                } else if (control == 4) {
                    editControlListener.onUp(this);
                }
            }
            return true;
        }
        // CANCEL resets the state and reports onUp, but fires no edit/delete/rotate/layer
        // callback.
        if (action == MotionEvent.ACTION_CANCEL) {
            activeEditControl = 0;
            editControlMoveNotified = false;
            if (touchSizeListener != null) {
                touchSizeListener.onUp();
            }
        }
        return true;
    }
}
