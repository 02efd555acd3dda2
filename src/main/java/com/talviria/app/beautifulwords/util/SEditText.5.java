package com.talviria.app.beautifulwords.util;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextPaint;
import android.widget.EditText;
import android.widget.RelativeLayout;
import com.talnevio.freefont.core.view.ShadeEditText;
import com.alvenor.chartmaking.utils.PixelUtil;
import com.talviria.app.beautifulwords.obj.EditTextParameters;
import java.util.ArrayList;
import java.util.List;

/**
 * EditText that can tilt its drawing with a 3D camera matrix, lay its text out one character at a
 * time along a circle, and fill its text paint with gradient shaders.
 */
public class SEditText extends ShadeEditText {

    public boolean isArc = false;//是否沿圆弧绘制文字
    public float arcTextSize = 20;
    public float arcHoffset = 30f;
    public float arcVoffset = -10;
    public float radiusStrokeWidth = +2;
    public float radiusScale = 1f;
    public boolean isCcw = true;
    private Context context;
    public EditTextParameters textParameters = new EditTextParameters();

    public EditText borderText = null;
    public EditText thirdBorderText = null;
    public float startPostion;
    public boolean isQinXie;

    private Camera camera;
    private Matrix matrix;
    private TextPaint mPaint;
    int arcLinColor = Color.RED;
    int arcTextColor = Color.RED;

    private int mViewWidth = 0;
    private int mViewHeight = 0;

    private float rotateY = 0f;
    private float rotateX = 0f;
    private float rotateZ = 0f;
    private float translateZ = 10f;

    private float translateX;
    private float translateY;
    @Override
    protected void onDraw(Canvas canvas) {
        // The camera matrix is concatenated onto the canvas before anything is drawn, so frames,
        // background, text and arc are all drawn tilted.
        if ( ((this instanceof SEditText)) && ((SEditText) this).isQinXie) {
            camera.save();
            //x、y、z轴旋转
            camera.rotateX(rotateX);
            camera.rotateY(rotateY);
            camera.rotateZ(rotateZ);
            //平移
            camera.translate(translateX, translateY, translateZ);
            // The matrix is copied out and the camera restored at once, so rotations do not build
            // up across repeated draws.
            camera.getMatrix(matrix);
            camera.restore();
            //矩阵操作
            camera.save();
            // Moves the pivot from the top-left corner to the view centre. The halves use integer
            // division, so a width of 301 pivots at 150.
            matrix.preTranslate(-getMeasuredWidth() / 2, -getMeasuredHeight() / 2);
            matrix.postTranslate(getMeasuredWidth() / 2, getMeasuredHeight() / 2);

            float[] values = new float[9];
            matrix.getValues(values);
            canvas.concat(matrix);
        }

        float diameter = 0;
        float radius;
        char[] chars;
        if (isArc) {
            if (mPaint==null) mPaint = getPaint();
            chars = getTextStr().toCharArray();

            //圆的基础半径，由字数决定，并限制在屏幕宽度内
            float baseRadius = chars.length * PixelUtil.dp2PixelINT(10, context);
            // The radius is 10dp per character but never below 80dp: 5 characters give 80dp, 12
            // give 120dp.
            if (baseRadius < PixelUtil.dp2PixelINT(80, context)) {
                baseRadius = PixelUtil.dp2PixelINT(80, context);
            }

            if (isCcw) {
                if (arcVoffset>0) {
                    // With a positive offset, the text band (size plus offset) on both sides, the
                    // padding, the stroke and a 15dp margin must fit the screen width. At 3x
                    // density on a 1080px screen with the default sizes and no padding:
                    // (1080-120-60-12-45)/2 = 421.5px.
                    if (baseRadius > (PixelUtil.getScreenWH(context)[0] - PixelUtil.dp2PixelINT(arcTextSize, context) * 2
                            - PixelUtil.dp2PixelINT(arcVoffset, context) * 2 - getPaddingLeft() - getPaddingRight()
                            - PixelUtil.dp2Pixel(radiusStrokeWidth, context) * 2 - PixelUtil.dp2Pixel(15f, context)) / 2f) {
                        baseRadius = (PixelUtil.getScreenWH(context)[0] - PixelUtil.dp2PixelINT(arcTextSize, context) * 2
                                - PixelUtil.dp2PixelINT(arcVoffset, context) * 2 - getPaddingLeft() - getPaddingRight()
                                - PixelUtil.dp2Pixel(radiusStrokeWidth, context) * 2 - PixelUtil.dp2Pixel(15f, context)) / 2f;
                    }
                } else {
                    if (baseRadius > (PixelUtil.getScreenWH(context)[0] - getPaddingLeft() * 2
                            - PixelUtil.dp2Pixel(radiusStrokeWidth, context) * 2 - PixelUtil.dp2Pixel(15f, context)) / 2f) {
                        baseRadius = (PixelUtil.getScreenWH(context)[0] - getPaddingLeft() - getPaddingRight()
                                - PixelUtil.dp2Pixel(radiusStrokeWidth, context) * 2 - PixelUtil.dp2Pixel(15f, context)) / 2f;
                    }
                }

                // The view's side is the full circle plus the same bands that were subtracted
                // above, so the clamped circle and its text fit inside it.
                if (arcVoffset>0) {
                    diameter = baseRadius * 2 + PixelUtil.dp2PixelINT(arcTextSize, context) * 2
                            + PixelUtil.dp2PixelINT(arcVoffset, context) * 2
                            + PixelUtil.dp2Pixel(radiusStrokeWidth, context) * 2
                            + PixelUtil.dp2Pixel(15f, context);
                } else {
                    diameter = baseRadius * 2 + PixelUtil.dp2Pixel(radiusStrokeWidth, context) * 2
                            + PixelUtil.dp2PixelINT(15, context);
                }
                // radiusScale is applied after the view size is fixed. A scale above 1 draws the
                // circle past the view's bounds instead of growing the view.
                radius = baseRadius * radiusScale;
                // The side never exceeds the screen width, even if the sum above does.
                if (diameter>PixelUtil.getScreenWH(context)[0]){
                    diameter = PixelUtil.getScreenWH(context)[0];
                }
            } else {
                // For the clockwise circle, the branch depends on arcVoffset minus the converted
                // text size, not on arcVoffset alone.
                if ((arcVoffset - PixelUtil.dp2PixelINT(arcTextSize, context))>0) {
                    if (baseRadius > (PixelUtil.getScreenWH(context)[0] - getPaddingLeft() - getPaddingRight()
                            - PixelUtil.dp2Pixel(radiusStrokeWidth, context) * 2 - PixelUtil.dp2Pixel(15f, context)) / 2f) {
                        baseRadius = (PixelUtil.getScreenWH(context)[0] - getPaddingLeft() - getPaddingRight()
                                - PixelUtil.dp2Pixel(radiusStrokeWidth, context) * 2 - PixelUtil.dp2Pixel(15f, context)) / 2f;
                    }
                } else {
                    if (baseRadius > (PixelUtil.getScreenWH(context)[0] - PixelUtil.dp2PixelINT(arcTextSize, context) * 2
                            + PixelUtil.dp2PixelINT(arcVoffset, context) * 2 - getPaddingLeft() - getPaddingRight()
                            - PixelUtil.dp2Pixel(radiusStrokeWidth, context) * 2 - PixelUtil.dp2Pixel(15f, context)) / 2f) {
                        baseRadius = (PixelUtil.getScreenWH(context)[0] - PixelUtil.dp2PixelINT(arcTextSize, context) * 2
                                + PixelUtil.dp2PixelINT(arcVoffset, context) * 2 - getPaddingLeft() - getPaddingRight()
                                - PixelUtil.dp2Pixel(radiusStrokeWidth, context) * 2 - PixelUtil.dp2Pixel(15f, context)) / 2f;
                    }
                }

                if ((arcVoffset - PixelUtil.dp2PixelINT(arcTextSize, context))>0) {
                    diameter = baseRadius * 2 + PixelUtil.dp2PixelINT(15, context)
                            + PixelUtil.dp2Pixel(radiusStrokeWidth, context) * 2;
                } else {
                    diameter = baseRadius * 2 + PixelUtil.dp2PixelINT(arcTextSize, context) * 2
                            - (arcVoffset - PixelUtil.dp2PixelINT(arcTextSize, context)) * 2
                            + PixelUtil.dp2Pixel(15f, context)
                            + PixelUtil.dp2Pixel(radiusStrokeWidth, context) * 2;
                }
                radius = baseRadius * radiusScale;
                if (diameter>PixelUtil.getScreenWH(context)[0]){
                    diameter = PixelUtil.getScreenWH(context)[0];
                }
            }

            // Only works while the parent is a RelativeLayout. Width and height are both the
            // diameter, so the view is square. setLayoutParams also requests a new layout pass.
            RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) getLayoutParams();
            llp.width = (int) diameter;
            llp.height = (int) diameter;
            setLayoutParams(llp);
        } else {
            chars = null;
            // Not used on this path. The arc drawing below runs only when isArc is set.
            radius = 100;
        }

        // Layer order matters: frame, background, custom frame, then the two border copies, and
        // the text from super last, so each later layer paints over the earlier ones.
        drawTextFrameDrawable(canvas);

        drawTextBackground(canvas);

        drawCustomFrame(canvas);

        if (thirdBorderText!=null) thirdBorderText.draw(canvas);
        if (borderText!=null) borderText.draw(canvas);
        super.onDraw(canvas);

        if (isArc) {
            RectF oval = new RectF(PixelUtil.dp2Pixel(10,context), PixelUtil.dp2Pixel(10,context), diameter - PixelUtil.dp2Pixel(10,context),
                    (int) (diameter - PixelUtil.dp2Pixel(10,context)));
            Path path = new Path();
            // The circle is centred in the square view computed above.
            float cx = diameter / 2;
            float cy = diameter / 2;
            // The direction sets which way the characters run around the circle and which side of
            // the line a positive vertical offset pushes them.
            path.addCircle(cx, cy, radius, isCcw?Path.Direction.CCW:Path.Direction.CW);
            mPaint.setColor(arcLinColor);
            mPaint.setAntiAlias(true);
            mPaint.setTextSize(PixelUtil.dp2PixelINT(20,context));
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(radiusStrokeWidth);
            canvas.drawPath(path, mPaint);

            mPaint.setColor(arcTextColor);
            mPaint.setStyle(Paint.Style.FILL);

            // Each character is placed on its own at startPostion + i * arcHoffset. At 3x density
            // with start 0 and the default 30dp step, that is 0, 90, 180px... The step ignores
            // glyph width, so wide glyphs can overlap.
            for (int i=0; i < chars.length; i++){
                mPaint.setTextSize(PixelUtil.sp2px(arcTextSize,context));
                canvas.drawTextOnPath(new char[]{chars[i]},0,1,path,
                        PixelUtil.dp2Pixel(startPostion,context) + (PixelUtil.dp2PixelINT(arcHoffset,context))*i ,
                        PixelUtil.dp2PixelINT(arcVoffset,context), mPaint);
            }
        }

        //恢复camera
        if (((this instanceof SEditText)) && ((SEditText) this).isQinXie){
            // Only the camera state is restored. The canvas keeps the tilt matrix, so the edit
            // controls below are drawn through it too.
            camera.restore();
        }

        drawEditControls(canvas);
    }
    /**
     * -1 means no position has been chosen yet. The getters and setDefaultNiHong replace it with a
     * random point inside the measured view.
     */
    float niHongStartX = -1;
    float niHongEndX = -1;
    float niHongStartY = -1, niHongEndY = -1;
    /**
     * The Pos fields are stored together with their colors and start at the matching indices, 5,
     * 6, 7 and 0.
     */
    int niHong1Color = ColorUtil.highlightColor[5], niHong2Color = ColorUtil.highlightColor[6], niHong3Color = ColorUtil.highlightColor[7], niHong4Color = Color.WHITE;
    public int niHong1ColorPos = 5, niHong2ColorPos = 6, niHong3ColorPos = 7, niHong4ColorPos = 0;
    /**
     * Does nothing to the paint until the view has been measured. Width and height are cached only
     * on the first non-zero measure.
     */
    public void setShapeColors() {
        if (mViewWidth==0) {
            mViewWidth = getMeasuredWidth();
            mViewHeight = getMeasuredHeight();
        }
        if (mViewWidth > 0) {
            mPaint = getPaint();
            mPaint.setAntiAlias(true);
            mPaint.setDither(true);

            // With null positions the five colors are spread evenly from the top-left corner to
            // the bottom-right corner.
            Shader gradient = new LinearGradient(0, 0, mViewWidth, mViewHeight,
                    new int[]{ToolUtils.getRandomColor(), ToolUtils.getRandomColor(), ToolUtils.getRandomColor(), Color.WHITE, ToolUtils.getRandomColor()},//颜色数组
                    null,//渐变的位置数组
                    Shader.TileMode.CLAMP);//渲染模式

            mPaint.setShader(gradient);
        }
        // Setting the hint and text again makes the view pick up the new shader. The selection is
        // moved to the end because setText puts the cursor at the start.
        if (getHint() != null) setHint(getHint().toString());
        if(!ToolUtils.isNullOrEmpty(getText().toString()) ) {
            setText(getText().toString());
            setSelection(getText().toString().length());
        }
        postInvalidate();
    }

    public float getNiHongStartX() {
        // Start X is chosen between 40% and 50% of the width: a width of 300 gives 120 to 150.
        if (niHongStartX < 0) {
            mViewWidth = getMeasuredWidth();
            niHongStartX = ToolUtils.getRandomF(mViewWidth*2/5, mViewWidth/2);
        }
        return  niHongStartX;
    }

    public void setNiHongStartX(float niHongStartX) {
        // A negative value is not stored. A new random position is drawn instead.
        if (niHongStartX < 0) {
            mViewWidth = getMeasuredWidth();
            this.niHongStartX = ToolUtils.getRandomF(mViewWidth*2/5, mViewWidth/2);
        } else {
            this.niHongStartX = niHongStartX;
        }
        setNiHong(niHong1Color, niHong2Color, niHong3Color, niHong4Color, niHongStartX, niHongEndX,
                niHongStartY, niHongEndY);
    }

    public float getNiHongEndX() {
        if (niHongEndX < 0) {
            mViewWidth = getMeasuredWidth();
            niHongEndX = ToolUtils.getRandom(mViewWidth /2, mViewWidth*2/3);
        }
        return  niHongEndX;
    }

    public void setNiHongEndX( float niHongEndX) {
        if (niHongEndX < 0) {
            mViewWidth = getMeasuredWidth();
            this.niHongEndX = ToolUtils.getRandomF(mViewWidth /2, mViewWidth*2/3);
        } else {
            this.niHongEndX = niHongEndX;
        }
        setNiHong(niHong1Color, niHong2Color, niHong3Color, niHong4Color, niHongStartX, niHongEndX,
                niHongStartY, niHongEndY);
    }

    public float getNiHongStartY() {
        if (niHongStartY < 0) {
            mViewHeight = getMeasuredHeight();
            niHongStartY = ToolUtils.getRandomF(mViewHeight*2/5, mViewHeight/2);
        }
        return  niHongStartY;
    }

    public void setNiHongStartY(float niHongStartY) {
        if (niHongStartY < 0) {
            mViewHeight = getMeasuredHeight();
            this.niHongStartY = ToolUtils.getRandomF(mViewHeight*2/5, mViewHeight/2);
        } else {
            this.niHongStartY = niHongStartY;
        }
        setNiHong(niHong1Color, niHong2Color, niHong3Color, niHong4Color, niHongStartX, niHongEndX,
                niHongStartY, niHongEndY);
    }

    public float getNiHongEndY() {
        if (niHongEndY < 0) {
            mViewHeight = getMeasuredHeight();
            // End Y is chosen between 65% and 95% of the height: a height of 200 gives 130 to 190.
            niHongEndY = ToolUtils.getRandomF(mViewHeight *65/100, mViewHeight*95/100);
        }
        return  niHongEndY;
    }

    public void setNiHongEndY(float niHongEndY) {
        if (niHongEndY < 0) {
            mViewHeight = getMeasuredHeight();
            this.niHongEndY = ToolUtils.getRandomF(mViewHeight *65/100, mViewHeight*95/100);
        } else {
            this.niHongEndY = niHongEndY;
        }
        setNiHong(niHong1Color, niHong2Color, niHong3Color, niHong4Color, niHongStartX, niHongEndX,
                niHongStartY, niHongEndY);
    }

    public int getNiHong1Color() {
        return niHong1Color;
    }

    public void setNiHong1Color(int niHong1Color, int niHong1ColorPos) {
        this.niHong1Color = niHong1Color;
        this.niHong1ColorPos = niHong1ColorPos;
        setNiHong(niHong1Color, niHong2Color, niHong3Color, niHong4Color, niHongStartX, niHongEndX,
                niHongStartY, niHongEndY);
    }

    public int getNiHong2Color() {
        return niHong2Color;
    }

    public void setNiHong2Color(int niHong2Color, int niHong2ColorPos) {
        this.niHong2Color = niHong2Color;
        this.niHong2ColorPos = niHong2ColorPos;
        setNiHong(niHong1Color, niHong2Color, niHong3Color, niHong4Color, niHongStartX, niHongEndX,
                niHongStartY, niHongEndY);
    }

    public int getNiHong3Color() {
        return niHong3Color;
    }

    public void setNiHong3Color(int niHong3Color, int niHong3ColorPos) {
        this.niHong3Color = niHong3Color;
        this.niHong3ColorPos = niHong3ColorPos;
        setNiHong(niHong1Color, niHong2Color, niHong3Color, niHong4Color, niHongStartX, niHongEndX,
                niHongStartY, niHongEndY);
    }

    public int getNiHong4Color() {
        return niHong4Color;
    }

    public void setNiHong4Color(int niHong4Color, int niHong4ColorPos) {
        this.niHong4Color = niHong4Color;
        this.niHong4ColorPos = niHong4ColorPos;
        setNiHong(niHong1Color, niHong2Color, niHong3Color, niHong4Color, niHongStartX, niHongEndX,
                niHongStartY, niHongEndY);
    }

    /**
     * The size is measured again on every call, and only positions still at -1 are filled. Start X
     * here is drawn from 1/2 to 2/3 of the width, not from 2/5 to 1/2.
     */
    public void setDefaultNiHong() {

        mViewWidth = getMeasuredWidth();
        mViewHeight = getMeasuredHeight();

        if (niHongStartX == -1)
            niHongStartX = ToolUtils.getRandomF(mViewWidth /2, mViewWidth*2/3);
        if (niHongStartY == -1)
            niHongStartY = ToolUtils.getRandomF(mViewHeight*2/5, mViewHeight/2);
        if (niHongEndX == -1)
            niHongEndX = ToolUtils.getRandomF(mViewWidth /2, mViewWidth*2/3);
        if (niHongEndY == -1)
            niHongEndY = ToolUtils.getRandomF(mViewHeight *65/100, mViewHeight*95/100);
        setNiHong(niHong1Color, niHong2Color, niHong3Color, niHong4Color, niHongStartX, niHongEndX,
                niHongStartY, niHongEndY);
    }
    private void setNiHong(int niHong1Color, int niHong2Color, int niHong3Color, int niHong4Color,
                           float niHongStartX, float niHongEndX, float niHongStartY, float niHongEndY) {
        if (mViewWidth==0) {
            mViewWidth = getMeasuredWidth();
            mViewHeight = getMeasuredHeight();
        }
        if (mViewWidth > 0) {
            mPaint = getPaint();
            mPaint.setAntiAlias(true);
            mPaint.setDither(true);

            Shader gradient;
            //颜色值为-1的不参与渐变
            List<Integer> colorList = new ArrayList<>();
            // Color.WHITE is -1 as an int, so white, including the default fourth color, is always
            // left out here.
            if (niHong1Color != -1) colorList.add(niHong1Color);
            if (niHong2Color != -1) colorList.add(niHong2Color);
            if (niHong3Color != -1) colorList.add(niHong3Color);
            if (niHong4Color != -1) colorList.add(niHong4Color);
            int colorCount = colorList.size();
            // Both checks use the count taken before adding, so 0 colors become 2 and 1 color
            // becomes 3. LinearGradient needs at least two.
            if (colorCount < 2) {
                colorList.add(ColorUtil.getRandomHighlightColor());
            }
            if (colorCount < 2) {
                colorList.add(ColorUtil.getRandomHighlightColor());
            }
            int[] allColor = new int[colorList.size()];

            for (int i = 0; i < colorList.size(); i++) {
                allColor[i] = colorList.get(i);
            }


            // Positions are j/n, so the last color stops short of 1: three colors sit at 0, 0.333
            // and 0.667, and the last one holds until the end of each tile.
            float[] positionX = new float[colorList.size()];
            float leftX = 1.0f/colorList.size();
            for (int j = 0; j < colorList.size(); j++) {
                positionX[j] = leftX * j;
            }

            // REPEAT tiles the pattern past the start and end points, so the whole text is
            // covered.
            gradient = new LinearGradient(niHongStartX, niHongStartY, niHongEndX, niHongEndY,
                    allColor,//渐变的各个颜色组成的数组
                    positionX,//渐变的各个位置组成的数组
                    Shader.TileMode.REPEAT);//渲染模式

            mPaint.setShader(gradient);

            if(!ToolUtils.isNullOrEmpty(getText().toString()) ) {
                setText(getText().toString());
                setSelection(getText().toString().length());
            }

        }

        postInvalidate();
    }
    /**
     * Clears the neon flag, the shader and the texture choice, then sets the hint and text again
     * so the plain paint shows.
     */
    public void removeNiHong(){
        textParameters.isNiHongLiuLiChoosed = false;
        if (mPaint!=null) mPaint.setShader(null);
        textParameters.textureChoosePos = -1;
        if (getHint()!=null) {
            setHint(getHint().toString());
        }
        if(!ToolUtils.isNullOrEmpty(getText().toString())) {
            setText(getText().toString());
            setSelection(getText().toString().length());
        }
        invalidate();
    }
    //设置高区分度的颜色
    public void setHighCShapeColors() {
        // Uses three distinct highlight colors at 0, 0.5 and 1 between random points, within the
        // same ranges as the neon getters.
        if (mViewWidth==0) {
            mViewWidth = getMeasuredWidth();
            mViewHeight = getMeasuredHeight();
        }
        if (mViewWidth > 0) {
            mPaint = getPaint();
            mPaint.setAntiAlias(true);
            mPaint.setDither(true);

            int startX = ToolUtils.getRandom(mViewWidth*2/5, mViewWidth/2);
            int startY = ToolUtils.getRandom(mViewHeight*2/5, mViewHeight/2);
            int endX = ToolUtils.getRandom(mViewWidth /2, mViewWidth*2/3);
            int endY = ToolUtils.getRandom(mViewHeight *65/100, mViewHeight*95/100);

            int[] highColor = ColorUtil.getRandomHighlightColorNoRepeat(3);
            Shader gradient = new LinearGradient(startX, startY, endX, endY,
                    new int[]{highColor[0], highColor[1], highColor[2] },//颜色数组
                    new float[]{0, 0.5f, 1f},
                    Shader.TileMode.REPEAT);//渲染模式

            mPaint.setShader(gradient);
            if (getHint()!=null) {
                setHint(getHint().toString());
            }
            if(!ToolUtils.isNullOrEmpty(getText().toString())) {
                setText(getText().toString());
                setSelection(getText().toString().length());
            }

        }
        postInvalidate();
    }

}
