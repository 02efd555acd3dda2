package com.talviria.app.beautifulwords.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextPaint;
import android.widget.EditText;
import com.talnevio.freefont.core.view.ShadeEditText;
import com.lost.zou.scaleruler.utils.TextUtil;
import com.talviria.app.beautifulwords.obj.EditTextParameters;
import java.util.ArrayList;
import java.util.List;

/**
 * Edit text whose strokes are drawn by the companion views borderText and thirdBorderText. Each
 * shader here goes on their paints: tp1 is the inner ring and tp2 the third, outer ring.
 */
public class SEditText extends ShadeEditText {
    private Context context;
    // 外圈浅色描边的宽度
    public int strokeWidth;
    // 内凹第三圈深色描边的宽度
    public int thirdStrokeWidth;
    /**
     * 是否是添加妙笔的内凹描边功能
     */
    public boolean isThirdColor = false;
    /**
     * 是否是添加妙笔的内凹描边功能
     */
    public boolean isSecondColor = false;
    public boolean isMiaoNiHong = false;
    public int[] miaoData = ColorUtil.thirdMiaoData[3];
    private int addedMiaoWidth;
    public TextPaint tp1;//内部主字
    public TextPaint tp2;//外部背景描边
    private int mViewWidth = 0, mViewHeight = 0;
    public EditTextParameters textParameters = new EditTextParameters();
    public EditText borderText = null, thirdBorderText = null;
    //妙笔泥红颜色和坐标
    float niHongMiaoStartX = -1, niHongMiaoEndX = -1, niHongMiaoStartY = -1, niHongMiaoEndY = -1;
    /**
     * Each color is kept next to its palette index (5, 6, 7, and 0 for white) so the picker can
     * show the current choice.
     */
    int niHong1MiaoColor = ColorUtil.highlightColor[5];
    public int niHong1MiaoColorPos = 5;
    int niHong2MiaoColor = ColorUtil.highlightColor[6];
    public int niHong2MiaoColorPos = 6;
    int niHong3MiaoColor = ColorUtil.highlightColor[7];
    public int niHong3MiaoColorPos = 7;
    int niHong4MiaoColor = Color.WHITE;
    public int niHong4MiaoColorPos = 0;

    public float getNiHongMiaoStartX() {
        if (niHongMiaoStartX < 0) {
            mViewWidth = getMeasuredWidth();
            // Integer arithmetic runs before the random pick. For a width of 1000 the start X
            // falls between 400 and 500. Before measuring, the width is 0 and the range collapses
            // to 0..0.
            niHongMiaoStartX = ToolUtils.getRandomF(mViewWidth * 2 / 5, mViewWidth / 2);
        }
        return niHongMiaoStartX;
    }

    public void setMiaoSecondTextStrokeWidth(float width) {
        // The stroke width is left alone while the second or third color mode is active in
        // textParameters.
        if (textParameters.isThirdColor || textParameters.isSecondColor) {
            return;
        }
        // The cast truncates, so a width of 4.8 is stored as 4 while the paint gets 4.8.
        strokeWidth = (int) width;
        tp1.setStrokeWidth(width);
        borderText.invalidate();
        invalidate();
    }

    /**
     * A negative x asks for a new random start instead of a fixed one. Every setter here rebuilds
     * the gradient at once.
     */
    public void setNiHongMiaoStartX(float x) {
        if (x < 0) {
            mViewWidth = getMeasuredWidth();
            this.niHongMiaoStartX = ToolUtils.getRandomF(mViewWidth * 2 / 5, mViewWidth / 2);
        } else {
            this.niHongMiaoStartX = x;
        }
        setMiaoNiHong(niHong1MiaoColor, niHong2MiaoColor, niHong3MiaoColor, niHong4MiaoColor, niHongMiaoStartX, niHongMiaoEndX, niHongMiaoStartY, niHongMiaoEndY);
    }

    public float getNiHongMiaoEndX() {
        if (niHongMiaoEndX < 0) {
            mViewWidth = getMeasuredWidth();
            this.niHongMiaoEndX = ToolUtils.getRandom(mViewWidth / 2, mViewWidth * 2 / 3);
        }
        return niHongMiaoEndX;
    }

    public void setNiHongMiaoEndX(float x) {
        if (x < 0) {
            mViewWidth = getMeasuredWidth();
            this.niHongMiaoEndX = ToolUtils.getRandomF(mViewWidth / 2, mViewWidth * 2 / 3);
        } else {
            this.niHongMiaoEndX = x;
        }
        setMiaoNiHong(niHong1MiaoColor, niHong2MiaoColor, niHong3MiaoColor, niHong4MiaoColor, niHongMiaoStartX, niHongMiaoEndX, niHongMiaoStartY, niHongMiaoEndY);
    }

    public float getNiHongMiaoStartY() {
        if (niHongMiaoStartY < 0) {
            mViewHeight = getMeasuredHeight();
            niHongMiaoStartY = ToolUtils.getRandomF(mViewHeight * 2 / 5, mViewHeight / 2);
        }
        return niHongMiaoStartY;
    }

    public void setNiHongMiaoStartY(float y) {
        if (y < 0) {
            mViewHeight = getMeasuredHeight();
            this.niHongMiaoStartY = ToolUtils.getRandomF(mViewHeight * 2 / 5, mViewHeight / 2);
        } else {
            this.niHongMiaoStartY = y;
        }
        setMiaoNiHong(niHong1MiaoColor, niHong2MiaoColor, niHong3MiaoColor, niHong4MiaoColor, niHongMiaoStartX, niHongMiaoEndX, niHongMiaoStartY, niHongMiaoEndY);
    }

    public float getNiHongMiaoEndY() {
        if (niHongMiaoEndY < 0) {
            mViewHeight = getMeasuredHeight();
            niHongMiaoEndY = ToolUtils.getRandomF(mViewHeight * 65 / 100, mViewHeight * 95 / 100);
        }
        return niHongMiaoEndY;
    }

    public void setNiHongMiaoEndY(float y) {
        if (y < 0) {
            mViewHeight = getMeasuredHeight();
            this.niHongMiaoEndY = ToolUtils.getRandomF(mViewHeight * 65 / 100, mViewHeight * 95 / 100);
        } else {
            this.niHongMiaoEndY = y;
        }
        setMiaoNiHong(niHong1MiaoColor, niHong2MiaoColor, niHong3MiaoColor, niHong4MiaoColor, niHongMiaoStartX, niHongMiaoEndX, niHongMiaoStartY, niHongMiaoEndY);
    }

    public int getNiHong1MiaoColor() {
        return niHong1MiaoColor;
    }

    public void setNiHong1MiaoColor(int color, int colorPos) {
        niHong1MiaoColor = color;
        this.niHong1MiaoColorPos = colorPos;
        setMiaoNiHong(niHong1MiaoColor, niHong2MiaoColor, niHong3MiaoColor, niHong4MiaoColor, niHongMiaoStartX, niHongMiaoEndX, niHongMiaoStartY, niHongMiaoEndY);
    }

    public int getNiHong2MiaoColor() {
        return niHong2MiaoColor;
    }

    public void setNiHong2MiaoColor(int color, int colorPos) {
        this.niHong2MiaoColor = color;
        this.niHong2MiaoColorPos = colorPos;
        setMiaoNiHong(niHong1MiaoColor, niHong2MiaoColor, niHong3MiaoColor, niHong4MiaoColor, niHongMiaoStartX, niHongMiaoEndX, niHongMiaoStartY, niHongMiaoEndY);
    }

    public int getNiHong3MiaoColor() {
        return niHong3MiaoColor;
    }

    public void setNiHong3MiaoColor(int color, int colorPos) {
        this.niHong3MiaoColor = color;
        this.niHong3MiaoColorPos = colorPos;
        setMiaoNiHong(niHong1MiaoColor, niHong2MiaoColor, niHong3MiaoColor, niHong4MiaoColor, niHongMiaoStartX, niHongMiaoEndX, niHongMiaoStartY, niHongMiaoEndY);
    }

    public int getNiHong4MiaoColor() {
        return niHong4MiaoColor;
    }

    public void setNiHong4MiaoColor(int color, int colorPos) {
        this.niHong4MiaoColor = color;
        this.niHong4MiaoColorPos = colorPos;
        setMiaoNiHong(niHong1MiaoColor, niHong2MiaoColor, niHong3MiaoColor, niHong4MiaoColor, niHongMiaoStartX, niHongMiaoEndX, niHongMiaoStartY, niHongMiaoEndY);
    }

    public void setDefaultMiaoNiHong() {
        tp1.setStrokeWidth(strokeWidth);
        this.mViewWidth = getMeasuredWidth();
        this.mViewHeight = getMeasuredHeight();
        // Only the exact value -1 counts as unset here, while the getters treat any negative value
        // that way. The start X range here is 1/2..2/3 of the width, not the 2/5..1/2 used by the
        // getter.
        if (niHongMiaoStartX == -1) {
            niHongMiaoStartX = ToolUtils.getRandomF(mViewWidth / 2, mViewWidth * 2 / 3);
        }
        if (niHongMiaoStartY == -1) {
            niHongMiaoStartY = ToolUtils.getRandomF(mViewHeight * 2 / 5, mViewHeight / 2);
        }
        if (niHongMiaoEndX == -1) {
            niHongMiaoEndX = ToolUtils.getRandomF(mViewWidth / 2, mViewWidth * 2 / 3);
        }
        if (niHongMiaoEndY == -1) {
            niHongMiaoEndY = ToolUtils.getRandomF(mViewHeight * 65 / 100, mViewHeight * 95 / 100);
        }
        setMiaoNiHong(niHong1MiaoColor, niHong2MiaoColor, niHong3MiaoColor, niHong4MiaoColor, niHongMiaoStartX, niHongMiaoEndX, niHongMiaoStartY, niHongMiaoEndY);
    }

    // The gradient is built from the current fields; the parameters are not read.
    private void setMiaoNiHong(int color1, int color2, int color3, int color4, float startX, float endX, float startY, float endY) {
        if (mViewWidth == 0) {
            mViewWidth = getMeasuredWidth();
            mViewHeight = getMeasuredHeight();
        }
        // Once a shader is set, the paint color adds only its alpha. An opaque color lets the
        // gradient show, and the remove methods hide the layer with a fully transparent one.
        borderText.setTextColor(Color.parseColor("#ff00ff"));
        borderText.setHintTextColor(Color.parseColor("#ff00ff"));

        tp1.setStrokeWidth(strokeWidth);
        if (mViewWidth > 0) {
            if (tp1 == null) {
                tp1 = borderText.getPaint();
            }
            tp1.setAntiAlias(true);//抗锯齿
            tp1.setDither(true);//防抖
            LinearGradient gradient;
            List<Integer> gradientColors = new ArrayList<>();
            // A color equal to -1 is left out of the gradient. As an ARGB int, -1 is opaque white,
            // the same value as Color.WHITE.
            if (niHong1MiaoColor != -1) {
                gradientColors.add(niHong1MiaoColor);
            }
            if (niHong2MiaoColor != -1) {
                gradientColors.add(niHong2MiaoColor);
            }
            if (niHong3MiaoColor != -1) {
                gradientColors.add(niHong3MiaoColor);
            }
            // LinearGradient needs at least two colors, and a positions array of the same length
            // as the colors.
            int[] gradientColor = new int[gradientColors.size()];
            for (int i = 0; i < gradientColors.size(); i++) {
                gradientColor[i] = gradientColors.get(i);
            }
            float[] position = new float[gradientColors.size()];
            // Stops are spread evenly from 0. With three colors they are 0, 0.333 and 0.667, so
            // the last color is held from 0.667 to the end of each REPEAT tile.
            float avaPosition = 1F / gradientColors.size();
            for (int i = 0; i < gradientColors.size(); i++) {
                position[i] = i * avaPosition;
            }
            gradient = new LinearGradient(
                    niHongMiaoStartX,
                    niHongMiaoStartY,
                    niHongMiaoEndX,
                    niHongMiaoEndY,
                    gradientColor,
                    position,
                    Shader.TileMode.REPEAT
            );
            tp1.setShader(gradient);
            if (getHint() != null) {
                setHint(getHint().toString());
            }
            // setText moves the cursor back to the start, so the selection then puts it after the
            // last character.
            if (!ToolUtils.isNullOrEmpty(getText().toString())) {
                setText(getText().toString());
                setSelection(getText().toString().length());
            }
        }
        borderText.invalidate();
        this.postInvalidate();
    }

    public void removeMiaoNiHong() {//删除妙笔泥红效果
        if (tp1 != null)
            tp1.setShader(null);
        borderText.setTextColor(Color.parseColor("#00000000"));
        borderText.setHintTextColor(Color.parseColor("#00000000"));

        tp1.setStrokeWidth(0);
        borderText.invalidate();
        this.invalidate();
    }

    public void setHighCMiaoShapeColors() {
        LinearGradient gradient;
        if (mViewWidth == 0) {
            mViewWidth = getMeasuredWidth();
            mViewHeight = getMeasuredHeight();
        }
        // The cast binds before the division. A size of 61.9 becomes 61 and then 20, so the stroke
        // is drawn between 3 and 20. When the result is 3 or less, the fallback range 3..12 is
        // used.
        int max = (int) TextUtil.getMiaoMaxTextSize(context) / 3;
        if (max > 3) {
            strokeWidth = ToolUtils.getRandom(3, max);
        } else {
            strokeWidth = ToolUtils.getRandom(3, 12);
        }
        tp1.setStrokeWidth(strokeWidth);
        if (mViewWidth > 0) {
            if (tp1 == null) {
                tp1 = borderText.getPaint();
            }
            boolean isRandomBoolean = ToolUtils.getRandomBoolean();
            borderText.setTextColor(Color.parseColor("#ff00ff"));
            borderText.setHintTextColor(Color.parseColor("#ff00ff"));
            tp1.setAntiAlias(true);//抗锯齿
            tp1.setDither(true);//防抖
            int startX, startY, endX, endY;
            // The coin flip swaps which end of the gradient sits in the upper middle (2/5..1/2 of
            // each side) and which sits lower right (1/2..2/3 of the width, 65%..95% of the
            // height). This flips the direction of the color run.
            if (isRandomBoolean) {
                startX = ToolUtils.getRandom(mViewWidth * 2 / 5, mViewWidth * 1 / 2);
                startY = ToolUtils.getRandom(mViewHeight * 2 / 5, mViewHeight * 1 / 2);
                endX = ToolUtils.getRandom(mViewWidth * 1 / 2, mViewWidth * 2 / 3);
                endY = ToolUtils.getRandom(mViewHeight * 65 / 100, mViewHeight * 95 / 100);
            } else {
                endX = ToolUtils.getRandom(mViewWidth * 2 / 5, mViewWidth * 1 / 2);
                endY = ToolUtils.getRandom(mViewHeight * 2 / 5, mViewHeight * 1 / 2);
                startX = ToolUtils.getRandom(mViewWidth * 1 / 2, mViewWidth * 2 / 3);
                startY = ToolUtils.getRandom(mViewHeight * 65 / 100, mViewHeight * 95 / 100);
            }

            boolean isRandomBoolean1 = ToolUtils.getRandomBoolean();
            int[] highlightColorNoRepeat = ColorUtil.getRandomHighlightColorNoRepeat(3);
            gradient = new LinearGradient(
                    startX,
                    startY,
                    endX,
                    endY,
                    new int[]{highlightColorNoRepeat[0], highlightColorNoRepeat[1], isRandomBoolean1 ? highlightColorNoRepeat[0] : highlightColorNoRepeat[2],},
                    new float[]{0, 0.5f, 1},
                    Shader.TileMode.REPEAT
            );
            tp1.setShader(gradient);
        }
        this.invalidate();
    }

    public void removeThirdMiaoNiHong() {
        textParameters.isthreeMiaoNH = false;
        isMiaoNiHong = false;
        if (tp1 != null)
            tp1.setShader(null);
        if (tp2 != null)
            tp2.setShader(null);
        borderText.setTextColor(Color.parseColor("#00000000"));
        borderText.setHintTextColor(Color.parseColor("#00000000"));
        thirdBorderText.setTextColor(Color.parseColor("#00000000"));
        thirdBorderText.setHintTextColor(Color.parseColor("#00000000"));
        tp1.setStrokeWidth(0);
        tp2.setStrokeWidth(0);
        this.invalidate();
    }

    public void setThirdMiaoShapeColors() {
        // The third-ring mode replaces the other stroke modes, so their flags are cleared first.
        isSecondColor = false;
        isThirdColor = false;
        isMiaoNiHong = false;
        textParameters.isthreeMiaoNH = true;
        LinearGradient gradient;
        if (mViewWidth == 0) {
            mViewWidth = getMeasuredWidth();
            mViewHeight = getMeasuredHeight();
        }
        boolean isRandomBoolean = ToolUtils.getRandomBoolean();
        int max = (int) TextUtil.getMiaoMaxTextSize(context) / 3;
        if (max > 3) {
            strokeWidth = ToolUtils.getRandom(3, max);
        } else {
            strokeWidth = ToolUtils.getRandom(3, 12);
        }
        // The outer ring is always wider than the inner one by the random extra amount, so it
        // shows around the inner stroke.
        thirdStrokeWidth = strokeWidth + ToolUtils.getRandom(3, 12);
        tp1.setStrokeWidth(strokeWidth);
        tp2.setStrokeWidth(thirdStrokeWidth);
        if (mViewWidth > 0) {
            if (tp1 == null) {
                tp1 = borderText.getPaint();
            }
            // Both stroke layers need an opaque text color for their shaders to be visible.
            borderText.setTextColor(Color.parseColor("#ff00ff"));
            borderText.setHintTextColor(Color.parseColor("#ff00ff"));
            thirdBorderText.setTextColor(Color.parseColor("#ff00ff"));
            thirdBorderText.setHintTextColor(Color.parseColor("#ff00ff"));
            tp1.setAntiAlias(true);//抗锯齿
            tp1.setDither(true);//防抖
            tp2.setAntiAlias(true);//抗锯齿
            tp2.setDither(true);//防抖
            //内圈主字描边
            int startX;
            int startY;
            int endX;
            int endY;
            if (isRandomBoolean) {
                startX = ToolUtils.getRandom(mViewWidth * 2 / 5, mViewWidth * 1 / 2);
                startY = ToolUtils.getRandom(mViewHeight * 2 / 5, mViewHeight * 1 / 2);
                endX = ToolUtils.getRandom(mViewWidth * 1 / 2, mViewWidth * 2 / 3);
                endY = ToolUtils.getRandom(mViewHeight * 65 / 100, mViewHeight * 95 / 100);
            } else {
                endX = ToolUtils.getRandom(mViewWidth * 2 / 5, mViewWidth * 1 / 2);
                endY = ToolUtils.getRandom(mViewHeight * 2 / 5, mViewHeight * 1 / 2);
                startX = ToolUtils.getRandom(mViewWidth * 1 / 2, mViewWidth * 2 / 3);
                startY = ToolUtils.getRandom(mViewHeight * 65 / 100, mViewHeight * 95 / 100);
            }

            int[] highlightColorNoRepeat = ColorUtil.getRandomHighlightColorNoRepeat(3);
            gradient = new LinearGradient(
                    startX,
                    startY,
                    endX,
                    endY,
                    new int[]{highlightColorNoRepeat[0], highlightColorNoRepeat[1], isRandomBoolean ? highlightColorNoRepeat[0] : highlightColorNoRepeat[2],},
                    new float[]{0, 0.5f, 1},
                    Shader.TileMode.REPEAT
            );
            tp1.setShader(gradient);

            //第三圈背景描边

            boolean isRandomBoolean2 = ToolUtils.getRandomBoolean();
            if (isRandomBoolean2) {
                startX = ToolUtils.getRandom(mViewWidth * 2 / 5, mViewWidth * 1 / 2);
                startY = ToolUtils.getRandom(mViewHeight * 2 / 5, mViewHeight * 1 / 2);
                endX = ToolUtils.getRandom(mViewWidth * 1 / 2, mViewWidth * 2 / 3);
                endY = ToolUtils.getRandom(mViewHeight * 65 / 100, mViewHeight * 95 / 100);
            } else {
                startX = ToolUtils.getRandom(mViewWidth * 1 / 2, mViewWidth * 2 / 3);
                startY = ToolUtils.getRandom(mViewHeight * 65 / 100, mViewHeight * 95 / 100);
                endX = ToolUtils.getRandom(mViewWidth * 2 / 5, mViewWidth * 1 / 2);
                endY = ToolUtils.getRandom(mViewHeight * 2 / 5, mViewHeight * 1 / 2);
            }
            // A fresh set of three non-repeating palette colors is drawn for the outer ring.
            highlightColorNoRepeat = ColorUtil.getRandomHighlightColorNoRepeat(3);
            gradient = new LinearGradient(
                    startX,
                    startY,
                    endX,
                    endY,
                    new int[]{highlightColorNoRepeat[0], highlightColorNoRepeat[1], isRandomBoolean2 ? highlightColorNoRepeat[0] : highlightColorNoRepeat[2],},
                    new float[]{0, 0.5f, 1},
                    Shader.TileMode.REPEAT
            );
            tp2.setShader(gradient);
        }
        this.invalidate();
    }

    /**
     * The outer ring stays wider than the inner one by addedMiaoWidth.
     */
    public void setThirdMiaoStorkeWidth(int width) {
        strokeWidth = width;
        thirdStrokeWidth = strokeWidth + addedMiaoWidth;
        setThirdMiaoShapeColors(miaoData, true);
    }

}
