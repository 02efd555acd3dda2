/*
 * Draws a small preview swatch for a text surface style. The swatch is a rounded rectangle that is
 * filled or stroked with a solid colour, a linear gradient or a bitmap texture, with a centred
 * label on top. setPreview stores every parameter and invalidates the view. onDraw rebuilds the
 * rectangle from the current size and styles the shared paint, and applyShader picks the paint
 * source from mode. The label colour switches to white with a shadow over textured or dark
 * backgrounds.
 */
package com.talviria.app.beautifulwords.widgt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.alvenor.chartmaking.utils.PixelUtil;

public class TextSurfacePreviewView extends View {

    /**
     * Shared by every shape draw, so each branch resets the style, shader and path effect it
     * depends on.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF previewRect = new RectF();
    private final Matrix shaderMatrix = new Matrix();

    private boolean borderPreview;
    /**
     * 0 draws a crossed-out outline, 2 a gradient and 3 a texture; any other value fills with
     * startColor.
     */
    private int mode = 1;
    private int startColor = 0xff19b7c8;
    private int endColor = 0xff3478f6;
    /**
     * 1 runs the gradient top to bottom, 2 top-left to bottom-right and 3 bottom-left to
     * top-right; any other value runs left to right.
     */
    private int direction;
    private Bitmap texture;
    private float radiusDp = 12f;
    private float strokeDp = 3f;
    /**
     * When set, the shape is drawn as a fixed-colour dashed 2 dp stroke, whatever mode, colours or
     * texture are given, except in mode 0.
     */
    private boolean custom;

    public TextSurfacePreviewView(Context context) {
        super(context);
        init();
    }

    public TextSurfacePreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        textPaint.setColor(0xff334b55);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(PixelUtil.dp2Pixel(13f, getContext()));
        textPaint.setFakeBoldText(true);
    }

    /**
     * A textureRes of 0 clears the texture. Any other value decodes a new bitmap on every call.
     */
    public void setPreview(boolean borderPreview, int mode, int startColor, int endColor,
                           int direction, int textureRes, float radiusDp, float strokeDp,
                           boolean custom) {
        this.borderPreview = borderPreview;
        this.mode = mode;
        this.startColor = startColor;
        this.endColor = endColor;
        this.direction = direction;
        this.radiusDp = radiusDp;
        this.strokeDp = strokeDp;
        this.custom = custom;
        this.texture = textureRes == 0 ? null : BitmapFactory.decodeResource(getResources(), textureRes);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float margin = PixelUtil.dp2Pixel(5f, getContext());
        // Custom mode ignores strokeDp and always strokes at 2 dp.
        float stroke = PixelUtil.dp2Pixel(custom ? 2f : strokeDp, getContext());
        boolean stroked = borderPreview || custom;
        // 描边时内缩半个线宽，避免边框被裁掉
        float inset = stroked ? stroke / 2f + margin : margin;
        // With a 3 dp stroke, each side is inset by 1.5 dp plus the 5 dp margin, so 6.5 dp in all.
        previewRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        float radius = PixelUtil.dp2Pixel(radiusDp, getContext());

        // Mode 0 is checked first, so it wins over custom and borderPreview. The two diagonals are
        // inset by a further margin from the rectangle's corners.
        if (mode == 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(PixelUtil.dp2Pixel(1.5f, getContext()));
            paint.setColor(0xffb8cbc8);
            paint.setShader(null);
            canvas.drawRoundRect(previewRect, radius, radius, paint);
            canvas.drawLine(previewRect.left + margin, previewRect.top + margin, previewRect.right - margin, previewRect.bottom - margin, paint);
            canvas.drawLine(previewRect.right - margin, previewRect.top + margin, previewRect.left + margin, previewRect.bottom - margin, paint);

            textPaint.setColor(0xff667c78);
            textPaint.clearShadowLayer();
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // This centres the text vertically on its baseline. For example, with ascent -12 and
            // descent 3, y = centerY + 4.5.
            float y = previewRect.centerY() - (fm.ascent + fm.descent) / 2f;
            canvas.drawText("透明", previewRect.centerX(), y, textPaint);
            return;
        }

        paint.setAlpha(255);
        // Only custom mode gets the dash pattern, 5 dp on and 3 dp off.
        paint.setPathEffect(custom ? new DashPathEffect(new float[]{PixelUtil.dp2Pixel(5f, getContext()), PixelUtil.dp2Pixel(3f, getContext())}, 0f) : null);
        paint.setStyle(stroked ? Paint.Style.STROKE : Paint.Style.FILL);
        paint.setStrokeWidth(stroke);
        applyShader();
        canvas.drawRoundRect(previewRect, radius, radius, paint);
        // The shader and path effect are cleared so that later draws with the shared paint, such
        // as the mode 0 outline, do not inherit them.
        paint.setShader(null);
        paint.setPathEffect(null);

        String text = custom ? "编辑" : "文字";
        // For example, the default startColor has a luma of 137, which is below 145, so the text
        // turns white with a shadow.
        if (!custom && (mode == 3 || isDark(startColor))) {
            textPaint.setColor(0xffffffff);
            textPaint.setShadowLayer(2f, 0f, 1f, 0x66000000);
        } else {
            textPaint.setColor(0xff334b55);
            textPaint.clearShadowLayer();
        }

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float y = previewRect.centerY() - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(text, previewRect.centerX(), y, textPaint);
    }

    /**
     * Custom mode comes first and forces a solid colour. Mode 3 with no texture loaded falls
     * through to a solid startColor.
     */
    private void applyShader() {
        if (custom) {
            paint.setShader(null);
            paint.setColor(0xff19b7c8);
            return;
        }

        if (mode == 2) {
            float x0 = previewRect.left;
            float y0 = previewRect.top;
            float x1 = previewRect.right;
            float y1 = previewRect.top;
            if (direction == 1) {
                x0 = previewRect.left;
                y0 = previewRect.top;
                x1 = previewRect.left;
                y1 = previewRect.bottom;
            } else if (direction == 2) {
                x0 = previewRect.left;
                y0 = previewRect.top;
                x1 = previewRect.right;
                y1 = previewRect.bottom;
            } else if (direction == 3) {
                x0 = previewRect.left;
                y0 = previewRect.bottom;
                x1 = previewRect.right;
                y1 = previewRect.top;
            }
            // CLAMP holds the end colours beyond the gradient endpoints.
            paint.setShader(new LinearGradient(x0, y0, x1, y1, startColor, endColor, Shader.TileMode.CLAMP));
        } else if (mode == 3 && texture != null) {
            BitmapShader shader = new BitmapShader(texture, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // This is a centre-crop scale that lets the texture cover the whole rectangle. For a
            // 200x100 rectangle and a 50x50 texture, scale = max(4, 2) = 4, so the texture becomes
            // 200x200 and is shifted up 50 px to centre it.
            float scale = Math.max(previewRect.width() / texture.getWidth(), previewRect.height() / texture.getHeight());
            shaderMatrix.reset();
            shaderMatrix.setScale(scale, scale);
            shaderMatrix.postTranslate(previewRect.centerX() - texture.getWidth() * scale / 2f,
                    previewRect.centerY() - texture.getHeight() * scale / 2f);
            shader.setLocalMatrix(shaderMatrix);
            paint.setShader(shader);
        } else {
            paint.setShader(null);
            paint.setColor(startColor);
        }
    }

    private boolean isDark(int color) {
        // Weighted luma on the 0–255 scale, with a cutoff of 145. For example, 0xff3478f6 gives
        // (52*299 + 120*587 + 246*114) / 1000 = 114, so that colour counts as dark.
        return (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000 < 145;
    }
}
