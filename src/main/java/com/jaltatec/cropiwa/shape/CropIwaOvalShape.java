/*
 * Draws an oval crop area inside its rectangle and masks crops to that oval. The overlay first
 * clears the oval, then draws the thirds grid clipped to it. It then draws the oval outline, plus
 * the bounding rectangle when dynamic crop is on.
 */
package com.jaltatec.cropiwa.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import com.jaltatec.cropiwa.config.CropIwaOverlayConfig;

/**
 * Oval crop area inside the crop rectangle; the mask makes the outside of the oval transparent.
 */
public class CropIwaOvalShape extends CropIwaShape {

    /**
     * Reused across draws: rewind() empties it but keeps its memory, so no Path is allocated per
     * frame.
     */
    private Path clipPath = new Path();

    public CropIwaOvalShape(CropIwaOverlayConfig overlayConfig) {
        super(overlayConfig);
    }

    @Override
    protected void clearArea(Canvas areaClearCanvas, RectF targetRect, Paint areaClearPaint) {
        areaClearCanvas.drawOval(targetRect, areaClearPaint);
    }

    @Override
    protected void drawBorders(Canvas bordersCanvas, RectF targetRect, Paint bordersPaint) {
        bordersCanvas.drawOval(targetRect, bordersPaint);
        // 可拖角时把外框也画出来, 角才看得见
        if (overlayConfig.isDynamicCrop()) {
            bordersCanvas.drawRect(targetRect, bordersPaint);
        }
    }

    @Override
    protected void drawGrid(Canvas overlayCanvas, RectF targetRect, Paint gridPaint) {
        clipPath.rewind();
        clipPath.addOval(targetRect, Path.Direction.CW);
        // The clip is saved and restored so that the borders drawn next are not limited to the
        // oval.
        overlayCanvas.save();
        overlayCanvas.clipPath(clipPath);
        super.drawGrid(overlayCanvas, targetRect, gridPaint);
        overlayCanvas.restore();
    }

    @Override
    public CropIwaShapeMask getMask() {
        return bitmap -> {
            // The bitmap must be mutable; the inverse fill clears everything outside the oval.
            bitmap.setHasAlpha(true);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // CLEAR makes the painted pixels fully transparent instead of blending a colour over
            // them.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            Path path = new Path();
            // With an inverse fill, the painted region is everything outside the oval that spans
            // the whole bitmap.
            path.setFillType(Path.FillType.INVERSE_WINDING);
            path.addOval(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), Path.Direction.CW);
            new Canvas(bitmap).drawPath(path, paint);
            return bitmap;
        };
    }
}
