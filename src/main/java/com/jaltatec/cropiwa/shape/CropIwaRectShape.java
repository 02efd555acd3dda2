/*
 * Gives the crop area a plain rectangle: the overlay clears the whole target rectangle, draws the
 * base thirds grid without a clip, and outlines the rectangle.
 */
package com.jaltatec.cropiwa.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.jaltatec.cropiwa.config.CropIwaOverlayConfig;

/**
 * Rectangular crop area; the mask keeps the bitmap as it is.
 */
public class CropIwaRectShape extends CropIwaShape {

    public CropIwaRectShape(CropIwaOverlayConfig overlayConfig) {
        super(overlayConfig);
    }

    @Override
    protected void clearArea(Canvas areaClearCanvas, RectF targetRect, Paint areaClearPaint) {
        areaClearCanvas.drawRect(targetRect, areaClearPaint);
    }

    @Override
    protected void drawBorders(Canvas bordersCanvas, RectF targetRect, Paint bordersPaint) {
        bordersCanvas.drawRect(targetRect, bordersPaint);
    }

    @Override
    public CropIwaShapeMask getMask() {
        // The identity mask returns the same bitmap object untouched, so a rectangular crop keeps
        // its pixels exactly as they were cut.
        return bitmap -> bitmap;
    }
}
