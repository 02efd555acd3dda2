package com.talviria.app.beautifulwords.util;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextPaint;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talnevio.freefont.core.data.DrawData;
import com.talnevio.freefont.core.view.ShadeEditText;
import com.alvenor.chartmaking.utils.PixelUtil;
import com.talviria.app.beautifulwords.obj.EditTextParameters;

/*
 * An edit view that keeps hidden border copies in sync and applies shadow,
 * gradient, emboss and blur effects.
 */
public class SEditText extends ShadeEditText {

    private Context context;

    private CharSequence outTxt;
    public DrawData drawData;

    public boolean isArc = false;

    private int mViewWidth = 0;
    private int mViewHeight = 0;
    private TextPaint mPaint;


    public EditTextParameters textParameters = new EditTextParameters();

    public EditText borderText = null;
    public EditText thirdBorderText=null;



    private int paddingL, paddingT, paddingR, paddingB;

    /**
     * The colour restored on text and hint when the emboss filter is removed outside arc mode.
     */
    public int originColor = Color.parseColor("#7B68EE");

    public int lineSpaceing = 10;
    public int textSpaceing = 10;


    float yinYRadius = 2f, yinYdx = 3f, yinYdy = 3f;
    int yinYcolor = ColorUtil.colors[7];
    public int yinYColorPos = 7;

    public int bianYinColorPos = 6;
    /**
     * Depends on bianYinColorPos being initialised on the line above.
     */
    public int bianYinColor = ColorUtil.bianyingcolors[bianYinColorPos];
    public float bianYinRadius = 5f;

    int fuDiaoColor = ColorUtil.colors[5];
    public int fuDiaoColorPos = 5;

    private float embossMaskX = 1, embossMaskY = 1, embossMaskZ = 1, embossMaskLight = 1, embossMaskSpecular = 1, embossMaskBlur = 5;

    private float blurRadius = 30, blurStylePos = 2, blurrySize = 1;
    private BlurMaskFilter.Blur blurStyle;


    /**
     * -1 means no neon start or end point has been set yet.
     */
    float niHongStartX = -1f, niHongEndX = -1f, niHongStartY = -1f, niHongEndY = -1f;



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Without a border copy there is nothing to sync. Past this point thirdBorderText is
        // dereferenced directly, so it is expected to be set whenever borderText is.
        if(borderText==null){
            return;
        }

        // The text is copied only when it differs, so measuring repeatedly does not trigger
        // endless setText and redraw cycles.
        if(borderText.getText()==null || !borderText.getText().equals(getText())){
            borderText.setText(getText());
            postInvalidate();
        }

        if(thirdBorderText.getText()==null || !thirdBorderText.getText().equals(getText())){
            thirdBorderText.setText(getText());
            postInvalidate();
        }
        if (borderText != null) {
            // The copies are measured with the same specs as this view so that they match its
            // size.
            borderText.measure(widthMeasureSpec, heightMeasureSpec);
        }
        if (thirdBorderText != null) {
            thirdBorderText.measure(widthMeasureSpec, heightMeasureSpec);
        }

    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        super.onLayout(changed, left, top, right, bottom);

        // Same bounds as this view, so the copies sit exactly under the visible text.
        if (borderText != null)
            borderText.layout(left, top, right, bottom);
        if (thirdBorderText != null)
            thirdBorderText.layout(left, top, right, bottom);

    }

    public void setSpacing(float sizeSpacing) {

        textSpaceing = (int) sizeSpacing;

        if (sizeSpacing < 10) {

            // A spacing value of 10 means no extra letter spacing. Below 10 each step is worth
            // 0.05 em, so 0 gives -0.5 em. Above 10 each step is worth 0.0375 em, so 50 gives 1.5
            // em and 30 gives 0.75 em.
            setLetterSpacing((sizeSpacing - 10) * .5f / 10f);
        } else {

            setLetterSpacing((sizeSpacing - 10) * 1.5f / 40);

        }

    }

    @Override
    public void setLineSpacing(float add, float mult) {

        // As with letter spacing, an add value of 10 means no extra leading: 15 adds 5 dp,
        // converted to pixels, and values below 10 tighten the lines. The same pixel value goes to
        // both border copies so the lines stay aligned.
        super.setLineSpacing(PixelUtil.dp2PixelINT(add - 10, context), mult);

        if (borderText != null) {
            borderText.setLineSpacing(PixelUtil.dp2PixelINT(add - 10, context), mult);
        }
        if (thirdBorderText != null) {
            thirdBorderText.setLineSpacing(PixelUtil.dp2PixelINT(add - 10, context), mult);
        }

        // Keeps the raw slider value rather than the pixel amount, so it can be fed back into this
        // method unchanged.
        lineSpaceing = (int) add;

    }

    @Override
    public void setLetterSpacing(float letterSpacing) {
        super.setLetterSpacing(letterSpacing);

        if (borderText != null) {
            borderText.setLetterSpacing(letterSpacing);
        }

        if (thirdBorderText != null) {
            thirdBorderText.setLetterSpacing(letterSpacing);
        }

    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {

        // Keeps the unstyled text. The border copies always get it unchanged, even when this view
        // shows the buildString result.
        outTxt = text;

        if (borderText != null)
            borderText.setText(text, type);
        if (thirdBorderText != null)
            thirdBorderText.setText(text, type);

        // Only image-background or gradient text with drawData present is rebuilt. Every other
        // case shows the plain text.
        if (this.textParameters != null && (this.textParameters.isWordImgBg || this.textParameters.isWordJianBian)) {

            if (drawData != null) {


                super.setText(buildString(drawData, outTxt), type);

            } else {
                super.setText(text, type);
            }

        } else {
            super.setText(text, type);
        }

    }

    @Override
    public void setWidth(int pixels) {
        super.setWidth(pixels);

        if (borderText != null) {
            borderText.setWidth(pixels);
        }

        if (thirdBorderText != null) {
            thirdBorderText.setWidth(pixels);
        }

    }

    @Override
    public void setHeight(int pixels) {
        super.setHeight(pixels);

        if (borderText != null) {
            borderText.setHeight(pixels);
        }
        if (thirdBorderText != null) {
            thirdBorderText.setHeight(pixels);
        }

    }


    /**
     * Unlike size, spacing and padding, the shadow applies only to this view; the border copies
     * keep none.
     */
    @Override
    public void setShadowLayer(float radius, float dx, float dy, int color) {
        super.setShadowLayer(radius, dx, dy, color);


    }

    public void setDefaultYinYin() {
        setShadowLayer(yinYRadius, yinYdx, yinYdy, yinYcolor);
    }

    public float getYinYRadius() {
        return yinYRadius;
    }

    public void setYinYRadius(float yinYRadius) {
        this.yinYRadius = yinYRadius;
        setShadowLayer(this.yinYRadius, yinYdx, yinYdy, yinYcolor);
    }

    public float getYinYdx() {
        return yinYdx;
    }

    public void setYinYdx(float yinYdx) {
        this.yinYdx = yinYdx;
        setShadowLayer(yinYRadius, this.yinYdx, yinYdy, yinYcolor);
    }

    public float getYinYdy() {
        return yinYdy;
    }

    public void setYinYdy(float yinYdy) {
        this.yinYdy = yinYdy;
        setShadowLayer(yinYRadius, yinYdx, this.yinYdy, yinYcolor);
    }

    public int getYinYcolor() {
        return yinYcolor;
    }

    public void setYinYcolor(int yinYcolor, int pos) {
        this.yinYcolor = yinYcolor;
        yinYColorPos = pos;
        setShadowLayer(yinYRadius, yinYdx, yinYdy, this.yinYcolor);
    }

    public void setBianYinColor(int bianYinColor, int bianYinColorPos) {
        this.bianYinColor = bianYinColor;
        this.bianYinColorPos = bianYinColorPos;
        setBianYin(bianYinColor, bianYinRadius);
    }

    public void setBianYinRadius(float bianYinRadius) {
        this.bianYinRadius = bianYinRadius;
        setBianYin(bianYinColor, bianYinRadius);

    }

    public void setDefaultBianYin() {
        setShadowLayer(bianYinRadius, 0, 0, bianYinColor);
    }

    /**
     * Zero offset spreads the shadow evenly around each glyph.
     */
    public void setBianYin(int bianYinColor, float bianYinRadius) {
        setShadowLayer(bianYinRadius, 0, 0, bianYinColor);
    }

    public void setDefaultFuDiao() {
        // The radius is truncated to whole pixels while the offsets keep their fractions.
        setShadowLayer((int) PixelUtil.dp2Pixel(2.0f, context), PixelUtil.dp2Pixel(2.0f, context), PixelUtil.dp2Pixel(2.0f, context), fuDiaoColor);
    }

    public void setFuDiaoColor(int fuDiaoColor, int fuDiaoColorPos) {
        this.fuDiaoColor = fuDiaoColor;
        this.fuDiaoColorPos = fuDiaoColorPos;
        setShadowLayer((int) PixelUtil.dp2Pixel(2.0f, context), PixelUtil.dp2Pixel(2.0f, context), PixelUtil.dp2Pixel(2.0f, context), this.fuDiaoColor);

    }

    /**
     * Expects at least 11 entries. Indexes 0 to 4 are positions in ColorUtil.highlightColor and
     * are truncated to int; 5 to 10 are the emboss direction x, y and z, then light, specular and
     * blur.
     */
    public void setDuoCSLi(float[] param) {
        int duocaipos1 = (int) param[0], duocaipos2 = (int) param[1], duocaipos3 = (int) param[2], duocaipos4 = (int) param[3],
                duocaipos5 = (int) param[4];
        setShapeColors(duocaipos1, duocaipos2, duocaipos3, duocaipos4, duocaipos5);

        embossMaskX = param[5];
        embossMaskY = param[6];
        embossMaskZ = param[7];
        embossMaskLight = param[8];
        embossMaskSpecular = param[9];
        embossMaskBlur = param[10];
        setEmbossMaskFilter();
    }

    public void setRandomDuoCSLi() {
        setShapeColors();
        setRandomEmbossMaskFilter();
    }

    public void RemoveNiLi() {
        removeEmbossMaskFilter();
        removeNiHong();
    }


    public void setShapeColors(int duocaipos1, int duocaipos2, int duocaipos3, int duocaipos4,
                               int duocaipos5) {
        // The size is cached on the first call. Before the view is measured it is still 0 and no
        // gradient is set, so the next call measures again.
        if (mViewWidth == 0) {
            mViewWidth = getMeasuredWidth();
            mViewHeight = getMeasuredHeight();
        }
        if (mViewWidth > 0) {
            mPaint = getPaint();
            mPaint.setAntiAlias(true); // 设置抗锯齿
            mPaint.setDither(true); // 设置抖动，提升显示效果
            // The gradient runs diagonally from top-left to bottom-right. With null positions the
            // five colours are spaced evenly at 0, 0.25, 0.5, 0.75 and 1.
            LinearGradient shader = new LinearGradient(0, 0, mViewWidth, mViewHeight,
                    new int[]{ColorUtil.highlightColor[duocaipos1], ColorUtil.highlightColor[duocaipos2],
                            ColorUtil.highlightColor[duocaipos3], ColorUtil.highlightColor[duocaipos4],
                            ColorUtil.highlightColor[duocaipos5]},
                    null, Shader.TileMode.CLAMP);
            mPaint.setShader(shader);

        }

        // Setting the hint and text again makes the view redraw with the new shader. The text goes
        // through the overridden setText, so the border copies are synced too.
        if (getHint() != null)
            setHint(getHint().toString());
        if (!ToolUtils.isNullOrEmpty(getText().toString())) {
            setText(getText().toString());
            // setText moves the cursor, so it is put back at the end of the text.
            setSelection(getText().toString().length());
        }

        postInvalidate();
    }


    public void setStartXYNiHong(float startX, float endX, float startY,
                                 float endY) {
        mViewWidth = getMeasuredWidth();
        mViewHeight = getMeasuredHeight();

        // Percentages of the measured size: startX 50 on a 400 px wide view gives 200 px. Before
        // the first measure the size is 0, so every point collapses to 0.
        niHongStartX = startX * mViewWidth / 100f;
        niHongStartY = startY * mViewHeight / 100f;

        niHongEndX = endX * mViewWidth / 100f;
        niHongEndY = endY * mViewHeight / 100f;

    }


    /**
     * Expects at least 14 entries. Indexes 0 to 3 are highlight colour positions and 4 to 7 are
     * start and end percentages in the order startX, endX, startY, endY. Indexes 8 to 13 are the
     * emboss values in the same order as in setDuoCSLi.
     */
    public void setNiLi(float[] param) {
        setStartXYNiHong(param[4], param[5], param[6], param[7]);

        setNiHong(ColorUtil.highlightColor[(int) param[0]],
                ColorUtil.highlightColor[(int) param[1]], ColorUtil.highlightColor[(int) param[2]],
                ColorUtil.highlightColor[(int) param[3]], niHongStartX, niHongEndX, niHongStartY,
                niHongEndY);

        embossMaskX = param[8];
        embossMaskY = param[9];
        embossMaskZ = param[10];
        embossMaskLight = param[11];
        embossMaskSpecular = param[12];
        embossMaskBlur = param[13];
        setEmbossMaskFilter();
    }

    public void setRandomNiLi() {
        setHighCShapeColors();
        setRandomEmbossMaskFilter();
    }

    public void setRandomEmbossMaskFilter() {
        // Each row holds the emboss direction x, y and z, then light, specular and blur, in the
        // order they are assigned below.
        float[][] params = new float[][]{{5.4f, 1.4f, 6.0f, 0.5f, 5.0f, 5.4f}, {7.3f, 1.3f, 7.1f, 0.9f, 2.2f, 8.7f},
                {1.4f, 4.0f, 4.1f, 0.0f, 3.6f, 3.7f}, {7.7f, 1.8f, 7.8f, 0.1f, 2.4f, 3.6f},
                {2.4f, 6.1f, 3.8f, 0.5f, 2.3f, 5.1f}, {3.0f, 3.9f, 5.3f, 0.5f, 3.9f, 6.2f},
                {1.2f, 7.4f, 6.6f, 0.7f, 4.5f, 5.8f}, {4.4f, 4.0f, 6.1f, 0.7f, 2.8f, 7.7f},
                {1.6f, 2.0f, 7.0f, 0.8f, 5.0f, 6.0f}, {7.7f, 2.4f, 7.4f, 0.8f, 2.0f, 9.0f},
                {2.5f, 1.4f, 4.8f, 0.9f, 4.7f, 3.8f}, {1.4f, 1.0f, 6.1f, 0.2f, 2.0f, 4.2f},
                {3.0f, 1.2f, 6.6f, 0.8f, 4.7f, 7.1f}, {1.7f, 2.3f, 6.2f, 0.6f, 3.9f, 5.1f}};
        int random = ToolUtils.getRandom(0, params.length);

        embossMaskX = params[random][0];
        embossMaskY = params[random][1];
        embossMaskZ = params[random][2];
        embossMaskLight = params[random][3];
        embossMaskSpecular = params[random][4];
        embossMaskBlur = params[random][5];

        if (isArc) {
            hideTextForArc();
        }
        setEmbossMaskFilter();
    }

    public float getEmbossMaskX() {
        return embossMaskX;
    }

    public void setEmbossMaskX(float embossMaskX) {
        this.embossMaskX = embossMaskX;
        setEmbossMaskFilter();
    }

    public float getEmbossMaskY() {
        return embossMaskY;
    }

    public void setEmbossMaskY(float embossMaskY) {
        this.embossMaskY = embossMaskY;
        setEmbossMaskFilter();
    }

    public float getEmbossMaskZ() {
        return embossMaskZ;
    }

    public void setEmbossMaskZ(float embossMaskZ) {
        this.embossMaskZ = embossMaskZ;
        setEmbossMaskFilter();
    }

    public float getEmbossMaskLight() {
        return embossMaskLight;
    }

    public void setEmbossMaskLight(float embossMaskLight) {
        this.embossMaskLight = embossMaskLight;
        setEmbossMaskFilter();
    }

    public float getEmbossMaskSpecular() {
        return embossMaskSpecular;
    }

    public void setEmbossMaskSpecular(float embossMaskSpecular) {
        this.embossMaskSpecular = embossMaskSpecular;
        setEmbossMaskFilter();
    }

    public float getEmbossMaskBlur() {
        return embossMaskBlur;
    }

    public void setEmbossMaskBlur(float embossMaskBlur) {
        this.embossMaskBlur = embossMaskBlur;
        setEmbossMaskFilter();
    }

    public void setEmbossMaskFilter() {
        if (mPaint == null) {
            mPaint = getPaint();
        }
        mPaint.setColor(Color.parseColor("#FF0000"));
        // setFlags replaces the whole flag set, so paint flags set earlier, other than
        // anti-aliasing, are cleared.
        mPaint.setFlags(TextPaint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);// 去锯齿
        mPaint.setDither(true);// 防抖动
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        float[] direction = new float[]{embossMaskX, embossMaskY, embossMaskZ};
        float light = embossMaskLight;
        float specular = embossMaskSpecular;
        float blur = embossMaskBlur;
        // 设置图层为软件渲染
        setLayerType(View.LAYER_TYPE_SOFTWARE, mPaint);
        // The software layer set just above is needed for this mask filter to draw, because
        // hardware-accelerated canvases ignore mask filters on many Android versions.
        mPaint.setMaskFilter(new EmbossMaskFilter(direction, light, specular, blur));
        invalidate();// 刷新页面
    }

    public void removeEmbossMaskFilter() {

        // Both choice flags are cleared even when no filter was set.
        textParameters.isDuoCaiLiuLiChoosed = false;
        textParameters.isNiHongLiuLiChoosed = false;

        if (mPaint != null && mPaint.getMaskFilter() != null) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, mPaint);
            mPaint.setMaskFilter(null);
        }
        // In arc mode the text is hidden instead of getting originColor back.
        if (isArc) {
            hideTextForArc();
        } else {
            setTextColor(originColor);
            setHintTextColor(originColor);
        }

    }

    public float getBlurStylePos() {


        // Reading has a side effect: anything below 1.1 is raised to 1.1 and stored. It truncates
        // to 1, so the style reads as SOLID.
        if (blurStylePos < 1.1) {
            blurStylePos = 1.1f;
        }

        return blurStylePos;
    }

    public void setBlurStylePos(float blurStylePos) {
        this.blurStylePos = blurStylePos;
        setBlurMaskFilter();
    }

    public void setRandomBlurMaskFilter() {
        blurRadius = ToolUtils.getRandomF(3f, 15f);


        // OUTER (position 2) is remapped to SOLID, so a random pick is never OUTER; only
        // setLouKongMaskFilter chooses it.
        blurStylePos = ToolUtils.getRandom(1, 4);

        if (blurStylePos == 2) {
            blurStylePos = 1;
        }

        blurStyle = getBlurByPos(blurStylePos);
        setBlurMaskFilter();
    }

    public void setLouKongMaskFilter() {
        blurRadius = ToolUtils.getRandomF(5f, 15f);

        blurStylePos = 2;

        setBlurMaskFilter();
    }

    public void setBlurMaskFilter() {
        if (mPaint != null) {
            mPaint.setShader(null);
            // -1 marks that no texture is chosen, matching the shader cleared just above.
            textParameters.textureChoosePos = -1;
            // A zero radius removes the shadow layer, so the colour passed here has no visible
            // effect.
            setShadowLayer(0f, 0f, 0f, ToolUtils.getRandomColor());

        }
        if (mPaint == null) {
            mPaint = getPaint();
        }
        mPaint.setAntiAlias(true);// 去锯齿
        mPaint.setDither(true);// 防抖动
        mPaint.setColor(Color.RED);

        // 设置图层为软件渲染
        setLayerType(View.LAYER_TYPE_SOFTWARE, mPaint);
        blurStyle = getBlurByPos(blurStylePos);

        mPaint.setMaskFilter(new BlurMaskFilter(blurRadius, blurStyle));
        invalidate();
    }


    public float getBlurRadius() {
        return blurRadius;
    }

    public void setBlurRadius(float blurRadius) {
        this.blurRadius = blurRadius;
        setBlurMaskFilter();
    }

    public BlurMaskFilter.Blur getBlurStyle() {
        return blurStyle;
    }

    public void setBlurStyle(BlurMaskFilter.Blur blurStyle) {
        this.blurStyle = blurStyle;
        setBlurMaskFilter();
    }

    private BlurMaskFilter.Blur getBlurByPos(float blurStylePos) {

        // The float position is truncated, so 1.9 maps to SOLID. Any value outside 0..3 falls back
        // to INNER.
        switch ((int) blurStylePos) {

            case 0:
                return BlurMaskFilter.Blur.NORMAL;
            case 1:
                return BlurMaskFilter.Blur.SOLID;
            case 2:
                return BlurMaskFilter.Blur.OUTER;
            case 3:
                return BlurMaskFilter.Blur.INNER;

            default:
                return BlurMaskFilter.Blur.INNER;
        }
    }

    /**
     * 获取模糊效果大小
     */
    public float getBlurrySize() {
        return blurrySize;
    }

    /**
     * 设置模糊效果大小
     */
    public void setBlurrySize(float blurrySize) {
        this.blurrySize = blurrySize;
        setBlurryFilter();
    }


    /**
     * 设置字体模糊效果
     */
    public void setBlurryFilter() {
        if (mPaint != null) {
            mPaint.setShader(null);
            textParameters.textureChoosePos = -1;
            // The texture shader and the shadow are dropped so that only the blur shows.
            mPaint.clearShadowLayer();
        }
        if (mPaint == null) {
            mPaint = getPaint();
        }
        mPaint.setAntiAlias(true);// 去锯齿
        mPaint.setDither(true);// 防抖动
        mPaint.setColor(Color.RED);

        // 设置图层为软件渲染
        setLayerType(View.LAYER_TYPE_SOFTWARE, mPaint);
        mPaint.setMaskFilter(new BlurMaskFilter(blurrySize, BlurMaskFilter.Blur.NORMAL));
        invalidate();
    }

    public void setRandomBlurryFilter() {
        blurrySize = ToolUtils.getRandomF(4f, 12f);
        // Passes the value just stored back through the setter so the filter is rebuilt.
        setBlurrySize(blurrySize);
    }

    private boolean isApplyingEditControlPadding;
    private boolean isEditControlPaddingApplied;
    private int editControlPaddingExtra;
    private int editControlBasePaddingLeft;
    private int editControlBasePaddingTop;
    private int editControlBasePaddingRight;
    private int editControlBasePaddingBottom;

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Outside calls set the base padding. When the edit-control padding is active, the extra
        // amount is added on every side, so a base of 8 with an extra of 20 gives 28. Calls made
        // while that flag is set pass through without overwriting the base.
        if (!isApplyingEditControlPadding) {
            editControlBasePaddingLeft = left;
            editControlBasePaddingTop = top;
            editControlBasePaddingRight = right;
            editControlBasePaddingBottom = bottom;
            paddingL = editControlBasePaddingLeft;
            paddingB = editControlBasePaddingBottom;
            paddingR = editControlBasePaddingRight;
            paddingT = editControlBasePaddingTop;

            if (isEditControlPaddingApplied) {
                initEditControlsIfNeeded();
                left += editControlPaddingExtra;
                top += editControlPaddingExtra;
                right += editControlPaddingExtra;
                bottom += editControlPaddingExtra;
            }
        }

        super.setPadding(left, top, right, bottom);

        // The copies get the final padded values so their text lines up with this view.
        if (borderText != null) {
            borderText.setPadding(left, top, right, bottom);
        }
        if (thirdBorderText != null) {
            thirdBorderText.setPadding(left, top, right, bottom);
        }

        updateVerticalMaxWidth();
    }

    public int getPaddingL() {
        return paddingL;
    }

}
