/*
 * Crop shape whose region is a diamond with its corners at the midpoints of the target rectangle's
 * four edges. clearArea fills the diamond and drawBorders outlines it, adding the rectangle
 * outline in dynamic-crop mode. drawGrid confines the base class's grid to the diamond. The mask
 * clears every pixel outside the diamond in the cropped bitmap, so the result keeps only the
 * diamond's content.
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

public class CropFourStarOvalShape extends CropIwaShape {

    /**
     * Shared by all drawGrid calls; rewind resets it while keeping its storage, which avoids a new
     * allocation on each draw.
     */
    private Path clipPath = new Path();

    public CropFourStarOvalShape(CropIwaOverlayConfig overlayConfig) {
        super(overlayConfig);
    }

    @Override
    public CropIwaShapeMask getMask() {
        return new OvalShapeMask();
    }

    /**
     * Works on the passed bitmap in place and returns that same instance.
     */
    private static class OvalShapeMask implements CropIwaShapeMask {
        @Override
        public Bitmap applyMaskTo(Bitmap bitmap) {
            // Alpha must be enabled on the bitmap before clearing, or the erased corners would not
            // become transparent.
            bitmap.setHasAlpha(true);

            final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

            final RectF rect = new RectF();

            rect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());

            Path path = new Path();
            // The rectangle runs clockwise and the diamond that follows runs the opposite way.
            // With the default winding fill, the diamond's interior sums to winding 0 and is left
            // out, so the CLEAR paint erases only the four corner triangles. For example, a
            // 200×100 bitmap keeps the diamond with corners (100,0), (0,50), (100,100) and
            // (200,50).
            path.addRect(rect,Path.Direction.CW);

            path.moveTo(rect.left + rect.width() / 2, rect.top);
            path.lineTo(rect.left, rect.top + rect.height() / 2);
            path.lineTo(rect.left + rect.width() / 2, rect.bottom);
            path.lineTo(rect.right, rect.top + rect.height() / 2);
            path.close();

            final Canvas canvas = new Canvas(bitmap);
            canvas.drawPath(path, paint);

            return bitmap;
        }
    }

    @Override
    protected void clearArea(Canvas areaClearCanvas, RectF targetRect, Paint areaClearPaint) {
        // Diamond area, on which crop is applied
        Path path = new Path();

        // The vertices are visited top, left, bottom, right, each at the midpoint of its edge of
        // targetRect.
        path.moveTo(targetRect.left+ targetRect.width()/2,targetRect.top);
        path.lineTo(targetRect.left,targetRect.top + targetRect.height()/2);
        path.lineTo(targetRect.left+ targetRect.width()/2,targetRect.bottom);
        path.lineTo(targetRect.right,targetRect.top + targetRect.height()/2);
        path.close();
        areaClearCanvas.drawPath(path, areaClearPaint);
    }

    @Override
    protected void drawBorders(Canvas bordersCanvas, RectF targetRect, Paint bordersPaint) {
        // Diamond area, on which crop is applied
        Path path = new Path();
        path.moveTo(targetRect.left+ targetRect.width()/2,targetRect.top);
        path.lineTo(targetRect.left,targetRect.top + targetRect.height()/2);
        path.lineTo(targetRect.left+ targetRect.width()/2,targetRect.bottom);
        path.lineTo(targetRect.right,targetRect.top + targetRect.height()/2);
        path.close();
        bordersCanvas.drawPath(path, bordersPaint);

        // When crop is dynamic, the surrounding rectangle is outlined as well as the diamond.
        if (overlayConfig.isDynamicCrop()) {
            bordersCanvas.drawRect(targetRect, bordersPaint);
        }
    }

    @Override
    protected void drawGrid(Canvas overlayCanvas, RectF targetRect, Paint gridPaint) {
        // Rebuilds the diamond on every draw because targetRect can differ between calls.
        clipPath.rewind();

        clipPath.moveTo(targetRect.left+ targetRect.width()/2,targetRect.top);
        clipPath.lineTo(targetRect.left,targetRect.top + targetRect.height()/2);
        clipPath.lineTo(targetRect.left+ targetRect.width()/2,targetRect.bottom);
        clipPath.lineTo(targetRect.right,targetRect.top + targetRect.height()/2);

        clipPath.close();

        // The clip is pushed only for the base grid and popped straight after, so later drawing on
        // the overlay canvas is unaffected.
        overlayCanvas.save();
        overlayCanvas.clipPath(clipPath);
        super.drawGrid(overlayCanvas, targetRect, gridPaint);
        overlayCanvas.restore();
    }
}
