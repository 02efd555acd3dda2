/*
 * Crop shape that keeps the whole target rectangle. clearArea fills the rectangle in white, and
 * drawBorders lays a resource image semi-transparently over it and then outlines it. drawGrid
 * clips the base class's grid to a diamond on the edge midpoints. The mask returns the bitmap
 * unchanged, so the crop result stays rectangular. The overlay image is decoded in the constructor
 * and can be replaced with setClipImage or released with clearClipImage.
 */
package com.jaltatec.cropiwa.shape;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.jaltatec.cropiwa.config.CropIwaOverlayConfig;

public class CropImageOvalShape extends CropIwaShape {

    private Path clipPath = new Path();
    /**
     * Must hold a decoded bitmap whenever drawBorders runs; after clearClipImage it stays null
     * until setClipImage is called again.
     */
    private Bitmap clipImage = null;

    public CropImageOvalShape(Context context,CropIwaOverlayConfig overlayConfig,int clipImageResurce) {
        super(overlayConfig);
        clipImage = BitmapFactory.decodeResource(context.getResources(), clipImageResurce);
    }

    @Override
    public CropIwaShapeMask getMask() {
        return new OvalShapeMask();
    }

    /**
     * Leaves the cropped bitmap as it is, so no pixels are made transparent.
     */
    private static class OvalShapeMask implements CropIwaShapeMask {
        @Override
        public Bitmap applyMaskTo(Bitmap bitmap) {
            return bitmap;
        }
    }

    @Override
    protected void clearArea(Canvas areaClearCanvas, RectF targetRect, Paint areaClearPaint) {
        // Rectangular area, on which crop is applied
        areaClearPaint.setColor(Color.WHITE);
        // The colour was set to white just before this call, and the change stays on the caller's
        // paint object.
        areaClearCanvas.drawRect(targetRect, areaClearPaint);
    }

    /**
     * Decodes the given drawable resource and stores the result in clipImage, replacing the
     * current reference.
     */
    public void setClipImage(Context context,int clipImageResurce){
        clipImage = BitmapFactory.decodeResource(context.getResources(), clipImageResurce);
    }

    /**
     * Recycles the bitmap and drops the reference; because of the null check, calling it twice
     * does nothing the second time.
     */
    public void clearClipImage(){
        if(clipImage!=null){
            clipImage.recycle();
            clipImage = null;
        }
    }

    @Override
    protected void drawBorders(Canvas bordersCanvas, RectF targetRect, Paint bordersPaint) {
        // Clip image drawn semi-transparent over the crop area
        Path path = new Path();
        // Alpha 175 of 255, about 69% opaque, applies both to the image and to the outline drawn
        // after it, and it stays set on the passed paint.
        bordersPaint.setAlpha(175);
        // The whole source image is scaled into the target rectangle, with the rectangle's
        // coordinates truncated to int; for example, a left edge of 10.7 becomes 10.
        bordersCanvas.drawBitmap(clipImage,
                new Rect(0,0,clipImage.getWidth(),clipImage.getHeight()),
                new Rect((int)targetRect.left,(int)targetRect.top,(int)targetRect.right,(int)targetRect.bottom), bordersPaint);

        bordersCanvas.drawRect(targetRect, bordersPaint);
    }

    @Override
    protected void drawGrid(Canvas overlayCanvas, RectF targetRect, Paint gridPaint) {
        // Builds the same midpoint diamond as the four-corner shape: top, left, bottom and right
        // edge centres.
        clipPath.rewind();

        clipPath.moveTo(targetRect.left+ targetRect.width()/2,targetRect.top);
        clipPath.lineTo(targetRect.left,targetRect.top + targetRect.height()/2);
        clipPath.lineTo(targetRect.left+ targetRect.width()/2,targetRect.bottom);
        clipPath.lineTo(targetRect.right,targetRect.top + targetRect.height()/2);
        clipPath.close();

        // Only the grid is clipped to the diamond, because restore removes the clip afterwards.
        overlayCanvas.save();
        overlayCanvas.clipPath(clipPath);
        super.drawGrid(overlayCanvas, targetRect, gridPaint);
        overlayCanvas.restore();
    }
}
