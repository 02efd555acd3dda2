package com.jaltatec.cropiwa.shape;

import android.graphics.Bitmap;

/**
 * Cuts the shape out of the cropped bitmap (e.g. makes the outside transparent).
 */
public interface CropIwaShapeMask {
    Bitmap applyMaskTo(Bitmap bitmap);
}
