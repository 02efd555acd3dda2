package com.jaltatec.cropiwa.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.jaltatec.cropiwa.config.CropIwaOverlayConfig;

/**
 * Shape of the crop area: the overlay draws through it and the crop applies its mask.
 */
public abstract class CropIwaShape {

    protected CropIwaOverlayConfig overlayConfig;

    public CropIwaShape(CropIwaOverlayConfig overlayConfig) {
        this.overlayConfig = overlayConfig;
    }

    /**
     * Called by the crop view inside the overlay layer: clears the area (clearPaint has a CLEAR
     * xfermode), then the grid when the config asks for it, then the borders.
     */
    public void draw(Canvas canvas, RectF targetRect, Paint clearPaint, Paint gridPaint, Paint bordersPaint) {
        clearArea(canvas, targetRect, clearPaint);
        if (overlayConfig.shouldDrawGrid()) {
            drawGrid(canvas, targetRect, gridPaint);
        }
        drawBorders(canvas, targetRect, bordersPaint);
    }

    protected abstract void clearArea(Canvas areaClearCanvas, RectF targetRect, Paint areaClearPaint);

    protected abstract void drawBorders(Canvas bordersCanvas, RectF targetRect, Paint bordersPaint);

    /**
     * Rule-of-thirds grid: two vertical and two horizontal lines.
     */
    protected void drawGrid(Canvas overlayCanvas, RectF targetRect, Paint gridPaint) {
        for (int i = 1; i < 3; i++) {
            float x = targetRect.left + targetRect.width() * i / 3;
            float y = targetRect.top + targetRect.height() * i / 3;
            overlayCanvas.drawLine(x, targetRect.top, x, targetRect.bottom, gridPaint);
            overlayCanvas.drawLine(targetRect.left, y, targetRect.right, y, gridPaint);
        }
    }

    public abstract CropIwaShapeMask getMask();
}
