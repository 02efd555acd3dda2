/*
 * Crop shape that uses a triangle inside the target rectangle, with its apex at the top centre and
 * its base on the bottom edge. clearArea fills the triangle, drawBorders outlines it (plus the
 * rectangle when crop is dynamic), and drawGrid clips the base grid to it. The mask clears
 * everything outside the triangle in the cropped bitmap, leaving only the triangular content
 * opaque.
 */
package com.jaltatec.cropiwa.shape;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import com.jaltatec.cropiwa.config.CropIwaOverlayConfig;

public class CropThreeStarOvalShape extends CropIwaShape {

    /**
     * Kept as a field and reset with rewind in drawGrid, so repeated draws reuse one Path instead
     * of allocating.
     */
    private Path clipPath = new Path();

    public CropThreeStarOvalShape(CropIwaOverlayConfig overlayConfig) {
        super(overlayConfig);
    }

    @Override
    public CropIwaShapeMask getMask() {
        return new OvalShapeMask();
    }

    /**
     * Changes the given bitmap directly and hands back the same reference.
     */
    private static class OvalShapeMask implements CropIwaShapeMask {
        @Override
        public Bitmap applyMaskTo(Bitmap bitmap) {
            // Turns on alpha so that the pixels the CLEAR paint erases become transparent rather
            // than opaque.
            bitmap.setHasAlpha(true);

            final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

            final RectF rect = new RectF();

            rect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());

            Path path = new Path();
            // The clockwise rectangle and the triangle that follows have opposite directions.
            // Under winding fill, the triangle's interior nets winding 0 and is skipped, so only
            // the region outside it is cleared. For example, on a 300×150 bitmap the triangle kept
            // has apex (150,0) and base corners (0,150) and (300,150).
            path.addRect(rect,Path.Direction.CW);

            path.moveTo(rect.left + rect.width() / 2, rect.top);
            path.lineTo(rect.left, rect.bottom);
            path.lineTo(rect.right, rect.bottom);
            path.close();

            final Canvas canvas = new Canvas(bitmap);
            canvas.drawPath(path, paint);

            return bitmap;
        }
    }

    @Override
    protected void clearArea(Canvas areaClearCanvas, RectF targetRect, Paint areaClearPaint) {
        // Triangle area, on which crop is applied
        Path path = new Path();

        path.moveTo(targetRect.left+ targetRect.width()/2,targetRect.top);
        path.lineTo(targetRect.left,targetRect.bottom);
        path.lineTo(targetRect.right,targetRect.bottom);
        path.close();
        areaClearCanvas.drawPath(path, areaClearPaint);
    }

    @Override
    protected void drawBorders(Canvas bordersCanvas, RectF targetRect, Paint bordersPaint) {
        // Triangle area, on which crop is applied
        Path path = new Path();
        path.moveTo(targetRect.left+ targetRect.width()/2,targetRect.top);
        path.lineTo(targetRect.left,targetRect.bottom);
        path.lineTo(targetRect.right,targetRect.bottom);
        path.close();
        bordersCanvas.drawPath(path, bordersPaint);

        // With dynamic crop enabled, the bounding rectangle is drawn in addition to the triangle.
        if (overlayConfig.isDynamicCrop()) {
            bordersCanvas.drawRect(targetRect, bordersPaint);
        }
    }

    @Override
    protected void drawGrid(Canvas overlayCanvas, RectF targetRect, Paint gridPaint) {
        clipPath.rewind();

        clipPath.moveTo(targetRect.left+ targetRect.width()/2,targetRect.top);
        clipPath.lineTo(targetRect.left,targetRect.bottom);
        clipPath.lineTo(targetRect.right,targetRect.bottom);
        clipPath.close();

        // The clip applies only between save and restore, so just the base grid is confined to the
        // triangle.
        overlayCanvas.save();
        overlayCanvas.clipPath(clipPath);
        super.drawGrid(overlayCanvas, targetRect, gridPaint);
        overlayCanvas.restore();
    }
}
