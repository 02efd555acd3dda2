package com.jaltatec.cropiwa.config;

/**
 * Settings of the picture under the crop area. Scales are relative to the scale at which the
 * picture first fits the view. apply() clamps the current zoom and redraws.
 */
public class CropIwaImageViewConfig {

    private final Runnable onApply;
    private float minScale = 0.3f;
    private float maxScale = 3f;
    private boolean imageScaleEnabled = true;

    public CropIwaImageViewConfig(Runnable onApply) {
        this.onApply = onApply;
    }

    public CropIwaImageViewConfig setMinScale(float minScale) {
        this.minScale = minScale;
        return this;
    }

    public float getMinScale() {
        return minScale;
    }

    public CropIwaImageViewConfig setMaxScale(float maxScale) {
        this.maxScale = maxScale;
        return this;
    }

    public float getMaxScale() {
        return maxScale;
    }

    public CropIwaImageViewConfig setImageScaleEnabled(boolean imageScaleEnabled) {
        this.imageScaleEnabled = imageScaleEnabled;
        return this;
    }

    public boolean isImageScaleEnabled() {
        return imageScaleEnabled;
    }

    public void apply() {
        onApply.run();
    }
}
