package com.talviria.app.beautifulwords.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import com.talnevio.freefont.core.view.ShadeEditText;
import com.alvenor.chartmaking.utils.PixelUtil;
import com.share.cool.ScreenShot5$$ExternalSyntheticApiModelOutline0;
import com.talviria.app.beautifulwords.obj.EditTextParameters;

public class SEditText extends ShadeEditText {
    public EditTextParameters textParameters = new EditTextParameters();// 文字属性信息
    public boolean isDanZi;

    private Bitmap customFrameBitmap;
    private Shader customFrameShader;
    private float editControlCenterRawX;
    private float editControlCenterRawY;
    private int editControlPaddingExtra;
    private int editControlTouchSize;
    private boolean isEditControlPaddingApplied;
    private Matrix matrix;
    private Bitmap textBackgroundBitmap;
    private Shader textBackgroundShader;
    private Drawable textFrameDrawable;
    private final Matrix textBackgroundMatrix = new Matrix();
    private final RectF textBackgroundRect = new RectF();
    private final Matrix customFrameMatrix = new Matrix();
    private final RectF customFrameRect = new RectF();
    private final Paint customFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    // 返回命中的编辑控件角：1 左下、2 左上、3 右下、4 右上，未命中为 0
    private int getEditControlHit(float x, float y) {
        initEditControlsIfNeeded();
        float touchExtra = PixelUtil.dp2Pixel(8f, context);
        // The corner centres sit editControlPaddingExtra in from each edge, pulled 8dp back
        // outward. With 20px padding and 8dp = 16px, the left and top centres are at 4px.
        float left = editControlPaddingExtra - touchExtra;
        float top = editControlPaddingExtra - touchExtra;
        float right = getWidth() - editControlPaddingExtra + touchExtra;
        float bottom = getHeight() - editControlPaddingExtra + touchExtra;
        // When the view is no wider or taller than twice (padding minus 8dp), the corners cross
        // over and nothing counts as a hit.
        if (right <= left || bottom <= top) {
            return 0;
        }
        // The order of these checks decides ties. On a small view the corner squares overlap, and
        // bottom-left wins over top-left, which wins over bottom-right and top-right.
        if (isInEditControl(x, y, left, bottom)) {
            return 1;
        }
        if (isInEditControl(x, y, left, top)) {
            return 2;
        }
        if (isInEditControl(x, y, right, bottom)) {
            return 3;
        }
        if (isInEditControl(x, y, right, top)) {
            return 4;
        }
        return 0;
    }

    private boolean isInEditControl(float x, float y, float centerX, float centerY) {
        float half = editControlTouchSize / 2f;
        // The hit box is a square of side editControlTouchSize, inclusive on every edge. A size of
        // 48 accepts points within 24px of the centre on each axis.
        return x >= centerX - half && x <= centerX + half && y >= centerY - half && y <= centerY + half;
    }

    // 计算控件中心点在屏幕上的坐标
    private void updateEditControlRawCenter(MotionEvent event) {
        if (ToolUtils.isMoreSDKVersion(11)) {
            Matrix toGlobal = new Matrix();
            float[] center = {getWidth() / 2f, getHeight() / 2f};
            ScreenShot5$$ExternalSyntheticApiModelOutline0.m(this, toGlobal);
            toGlobal.mapPoints(center);
            editControlCenterRawX = center[0];
            editControlCenterRawY = center[1];
        } else {
            // This derives the view origin from the raw minus local touch position, so it holds
            // only while the view is neither rotated nor scaled.
            editControlCenterRawX = event.getRawX() - event.getX() + getWidth() / 2f;
            editControlCenterRawY = event.getRawY() - event.getY() + getHeight() / 2f;
        }
    }

    private float getEditControlRawAngle(float rawX, float rawY) {
        // The result is in degrees from -180 to 180. Screen y grows downward, so a point straight
        // below the centre gives 90. Call updateEditControlRawCenter first, because both the point
        // and the centre must be in raw screen coordinates.
        return (float) Math.toDegrees(Math.atan2(rawY - editControlCenterRawY, rawX - editControlCenterRawX));
    }

    private float getEditControlRawDistance(float rawX, float rawY) {
        float dx = rawX - editControlCenterRawX;
        float dy = rawY - editControlCenterRawY;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    public void reSetText(){
        isDanZi = false;
        textParameters.isWordImgBg = false;
        textParameters.wordImgBgChoosePos = -1;
        textParameters.wordImgBgEffectChoosePos = -1;
        textParameters.huaziPresetChoosePos = -1;

        textParameters.isWordJianBian = false;
        textParameters.isRandom3DChoosed = false;
        textParameters.isoneColor3DChoosed = false;
        textParameters.isSecondColor = false;
        textParameters.isThirdColor = false;
        textParameters.isDouYinStyleChoosed = false;

        if (getHint() != null) {
            // 使用这句还原提示信息
            setHint(getHint().toString());
        }
        if (!ToolUtils.isNullOrEmpty(getText().toString())) {
            // 使用这句还原文字信息
            setText(getText().toString());
            setSelection(getText().toString().length());
        }
    }
    // 清空所有 Span 状态
    public void setAllSpanFalse() {
        // Unlike reSetText, this keeps the image-background and gradient flags and positions, and
        // leaves the text alone.
        isDanZi = false;
        textParameters.isRandom3DChoosed = false;
        textParameters.isoneColor3DChoosed = false;
        textParameters.isSecondColor = false;
        textParameters.isThirdColor = false;
        textParameters.isDouYinStyleChoosed = false;

        textParameters.huaziPresetChoosePos = -1;
    }
    // 判断当前是否有选中任何 Span
    public boolean isAnySpanChoosed() {
        // The image-background and gradient modes are not counted as spans here.
        return textParameters.isDouYinStyleChoosed ||
                textParameters.isoneColor3DChoosed ||
                textParameters.isRandom3DChoosed ||
                textParameters.isThirdColor ||
                textParameters.isSecondColor ||
                isDanZi;
    }
    // 统一更新 Span 样式
    public void updateSpanStyle(android.view.View.OnClickListener listener, boolean isUpdateColor) {
        // Only the first matching style in this chain is applied, so the order sets the priority.
        // When isUpdateColor is true, the current textColor replaces the preset colour.
        if (textParameters.isoneColor3DChoosed) {
            // 起始颜色
            int startColor = isUpdateColor ? textColor
                    : ColorUtil.getText3DColor(textParameters.oneColor3DBaseChoosePos);
            Text3DUtils.set3DShapeText(context, this, null, startColor);
        } else if (textParameters.isRandom3DChoosed) {
            Text3DUtils.set3DRandomShapeText(context, this);
        } else if (isDanZi) {
            if (isUpdateColor) {
                ToolUtils.showToast(context, "单字编辑效果下如果要修改文字颜色请长按单字编辑");
            }
            Text3DUtils.setDanZiText3DShapeText(context, this);
        } else if (textParameters.isDouYinStyleChoosed) {
            Text3DUtils.setDouYinShapeText(context, this,
                    textParameters.douYinStyleChoosePos, isUpdateColor ? textColor : -1);
        } else if (textParameters.isSecondColor || textParameters.isThirdColor) {
            Text3DUtils.set3DShapeText(context, this, null, textColor);
        } else if (textParameters.isWordImgBg || textParameters.isWordJianBian) {
            notifyDataChange();
        }else {
            if (listener != null) {
                // With no styled mode active, the caller's listener handles the refresh and
                // receives a null view.
                listener.onClick(null);
            }
        }
    }



    public int textBackgroundMode;
    public int textBackgroundDirection;
    public int textBackgroundStartColor = Color.TRANSPARENT;
    public int textBackgroundEndColor = Color.TRANSPARENT;
    public float textBackgroundCornerRadius;

    public int customFrameMode;
    public int framePos;
    public int customFrameDirection;
    public int customFrameStartColor = Color.TRANSPARENT;
    public int customFrameEndColor = Color.TRANSPARENT;
    public float customFrameCornerRadius = 16f;
    public float customFrameWidth = 3f;

    public EditText borderText = null;
    public EditText thirdBorderText = null;

    public float rotateSize = 0f;
    // 透明度
    public int colorTransparent = 255;
    @Override
    public void setTextSize(int unit, float size) {
        // borderText and thirdBorderText must be assigned before any size change, and their sizes
        // are kept the same as this view's.
        super.setTextSize(unit, size);
        borderText.setTextSize(unit, size);
        thirdBorderText.setTextSize(unit, size);
        setVerticalMaxWidth();
    }

    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
        borderText.setTextSize(size);
        thirdBorderText.setTextSize(size);
        setVerticalMaxWidth();
    }

    @Override
    public void setRotation(float rotation) {
        // The view itself gets the unclamped angle; only rotateSize is clamped to the range -180
        // to 180, so a call with 270 rotates the view by 270 but records 180.
        super.setRotation(rotation);
        // 最大角度180度
        if (rotation > 180f) {
            rotation = 180f;
        }else if(rotation < -180f){
            rotation = -180f;
        }
        // 记录限制后的旋转角度
        rotateSize = rotation;
    }
    public int textColor;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    private Context context;
    Paint paint;

    private float getEditControlVisualInset() {
        // The visual inset is used only once the extra padding for the edit controls has been
        // applied.
        return isEditControlPaddingApplied ? editControlPaddingExtra : 0f;
    }

    private void drawTextFrameDrawable(Canvas canvas) {
        if (textFrameDrawable == null || getMeasuredWidth() <= 0 || getMeasuredHeight() <= 0) {
            return;
        }
        float inset = getEditControlVisualInset();
        int left = Math.round(inset);
        int top = Math.round(inset);
        int right = Math.round(getMeasuredWidth() - inset);
        int bottom = Math.round(getMeasuredHeight() - inset);
        // Nothing is drawn when the inset leaves no room.
        if (right <= left || bottom <= top) {
            return;
        }
        textFrameDrawable.setBounds(left, top, right, bottom);
        textFrameDrawable.draw(canvas);
    }

    private void drawTextBackground(Canvas canvas) {
        if (textBackgroundMode == 0 || getMeasuredWidth() <= 0 || getMeasuredHeight() <= 0) {
            return;
        }

        // 背景画在编辑控件内边距和边框之内
        float visualInset = getEditControlVisualInset();
        float strokeInset = 0f;
        // A custom frame's stroke straddles its rectangle edge, so the fill is inset by half the
        // stroke plus 1dp to stay inside it. Preset frames (framePos above 1) use a fixed 3dp.
        if (customFrameMode > 0) {
            strokeInset = PixelUtil.dp2Pixel(customFrameWidth / 2f + 1f, context);
        }else if(framePos > 1){
            strokeInset = PixelUtil.dp2Pixel(3f, context);
        }
        textBackgroundRect.set(visualInset + strokeInset,
                                visualInset + strokeInset,
                                getMeasuredWidth() - visualInset -strokeInset,
                                getMeasuredHeight() - visualInset -strokeInset);
        if (textBackgroundRect.width() <= 0f || textBackgroundRect.height() <= 0f) {
            return;
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setAlpha(colorTransparent);
        // Mode 1 is a solid colour, 2 a linear gradient and 3 a bitmap. With mode 3 and no bitmap,
        // the fill uses the paint's current colour.
        if (textBackgroundMode == 1) {
            paint.setShader(null);
            paint.setColor(textBackgroundStartColor);
        } else if (textBackgroundMode == 2) {
            float x0 = textBackgroundRect.left;
            float y0 = textBackgroundRect.top;
            float x1 = textBackgroundRect.right;
            float y1 = textBackgroundRect.top;
            // Direction 0 or any other value runs left to right, 1 runs top to bottom, 2 runs
            // top-left to bottom-right, and 3 runs bottom-left to top-right.
            if (textBackgroundDirection == 1) {
                x1 = textBackgroundRect.left;
                y1 = textBackgroundRect.bottom;
            } else if (textBackgroundDirection == 2) {
                y1 = textBackgroundRect.bottom;
            } else if (textBackgroundDirection == 3) {
                x0 = textBackgroundRect.left;
                y0 = textBackgroundRect.bottom;
                x1 = textBackgroundRect.right;
                y1 = textBackgroundRect.top;
            }
            textBackgroundShader = new LinearGradient(x0, y0, x1, y1, textBackgroundStartColor, textBackgroundEndColor, Shader.TileMode.CLAMP);
            paint.setShader(textBackgroundShader);
        } else if (textBackgroundMode == 3 && textBackgroundBitmap != null) {
            textBackgroundShader = new BitmapShader(textBackgroundBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // The bitmap is scaled to cover the rectangle and is centred, so the overflow is
            // cropped. A 200x100 rect with a 50x50 bitmap gives a scale of 4, which makes 200x200,
            // and dy = -50 trims 50px from the top and bottom.
            float scale = Math.max(textBackgroundRect.width() / textBackgroundBitmap.getWidth(),
                                    textBackgroundRect.height() / textBackgroundBitmap.getHeight());
            float dx = textBackgroundRect.centerX() - textBackgroundBitmap.getWidth() * scale / 2f;
            float dy = textBackgroundRect.centerY() - textBackgroundBitmap.getHeight() * scale / 2f;
            textBackgroundMatrix.reset();
            textBackgroundMatrix.setScale(scale, scale);
            textBackgroundMatrix.postTranslate(dx, dy);
            textBackgroundShader.setLocalMatrix(textBackgroundMatrix);
            paint.setShader(textBackgroundShader);
        }

        float cornerRadiusPx = PixelUtil.dp2Pixel(textBackgroundCornerRadius, context);
        canvas.drawRoundRect(textBackgroundRect, cornerRadiusPx, cornerRadiusPx, paint);
        // The shader is cleared so later drawing with this shared paint does not inherit it.
        paint.setShader(null);
    }

    private void drawCustomFrame(Canvas canvas) {
        if (customFrameMode == 0 || getMeasuredWidth() <= 0 || getMeasuredHeight() <= 0) {
            return;
        }

        float visualInset = getEditControlVisualInset();
        float strokeWidthPx = PixelUtil.dp2Pixel(customFrameWidth, context);
        // The stroke is centred on the rectangle edge, so the rect is inset by half the stroke
        // plus 1dp to keep it fully inside the view. At density 2, a 3dp frame is a 6px stroke
        // with a 5px inset.
        float strokeInset = strokeWidthPx / 2f + PixelUtil.dp2Pixel(1f, context);
        customFrameRect.set(visualInset + strokeInset,
                            visualInset + strokeInset,
                            getMeasuredWidth() - visualInset - strokeInset,
                            getMeasuredHeight() - visualInset - strokeInset);
        if (customFrameRect.width() <= 0f || customFrameRect.height() <= 0f) {
            return;
        }

        customFramePaint.setStyle(Paint.Style.STROKE);
        customFramePaint.setStrokeWidth(strokeWidthPx);
        // The frame is always drawn fully opaque; colorTransparent does not apply to it.
        customFramePaint.setAlpha(255);
        if (customFrameMode == 1) {
            customFramePaint.setShader(null);
            customFramePaint.setColor(customFrameStartColor);
        } else if (customFrameMode == 2) {
            float x0 = customFrameRect.left;
            float y0 = customFrameRect.top;
            float x1 = customFrameRect.right;
            float y1 = customFrameRect.top;
            if (customFrameDirection == 1) {
                x1 = customFrameRect.left;
                y1 = customFrameRect.bottom;
            } else if (customFrameDirection == 2) {
                y1 = customFrameRect.bottom;
            } else if (customFrameDirection == 3) {
                x0 = customFrameRect.left;
                y0 = customFrameRect.bottom;
                x1 = customFrameRect.right;
                y1 = customFrameRect.top;
            }
            customFrameShader = new LinearGradient(x0, y0, x1, y1, customFrameStartColor, customFrameEndColor, Shader.TileMode.CLAMP);
            customFramePaint.setShader(customFrameShader);
        } else if (customFrameMode == 3 && customFrameBitmap != null) {
            customFrameShader = new BitmapShader(customFrameBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            float scale = Math.max(customFrameRect.width() / customFrameBitmap.getWidth(),
                    customFrameRect.height() / customFrameBitmap.getHeight());
            float dx = customFrameRect.centerX() - customFrameBitmap.getWidth() * scale / 2f;
            float dy = customFrameRect.centerY() - customFrameBitmap.getHeight() * scale / 2f;
            customFrameMatrix.reset();
            customFrameMatrix.setScale(scale, scale);
            customFrameMatrix.postTranslate(dx, dy);
            customFrameShader.setLocalMatrix(customFrameMatrix);
            customFramePaint.setShader(customFrameShader);
        }

        float cornerRadiusPx = PixelUtil.dp2Pixel(customFrameCornerRadius, context);
        canvas.drawRoundRect(customFrameRect, cornerRadiusPx, cornerRadiusPx, customFramePaint);
        customFramePaint.setShader(null);
    }


}
