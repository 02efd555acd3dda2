/*
 * Holds the crop overlay's options and its shape. A CropIwaShape reads the grid and dynamic-crop
 * flags from its config each time it draws. Setters only store values and return this for
 * chaining, so nothing changes on screen until apply() runs the callback given at construction.
 */
package com.jaltatec.cropiwa.config;

import com.jaltatec.cropiwa.shape.CropIwaRectShape;
import com.jaltatec.cropiwa.shape.CropIwaShape;

/**
 * Settings of the crop area: shape, draggable corners (dynamic crop), grid. apply() redraws.
 */
public class CropIwaOverlayConfig {

    private final Runnable onApply;
    private boolean dynamicCrop;
    private boolean shouldDrawGrid = true;
    private CropIwaShape cropShape;

    public CropIwaOverlayConfig(Runnable onApply) {
        this.onApply = onApply;
        // The default shape is built against this config, so its drawing follows this object's
        // flags.
        cropShape = new CropIwaRectShape(this);
    }

    public CropIwaOverlayConfig setDynamicCrop(boolean dynamicCrop) {
        this.dynamicCrop = dynamicCrop;
        return this;
    }

    public boolean isDynamicCrop() {
        return dynamicCrop;
    }

    public CropIwaOverlayConfig setShouldDrawGrid(boolean shouldDrawGrid) {
        this.shouldDrawGrid = shouldDrawGrid;
        return this;
    }

    public boolean shouldDrawGrid() {
        return shouldDrawGrid;
    }

    public CropIwaOverlayConfig setCropShape(CropIwaShape cropShape) {
        this.cropShape = cropShape;
        return this;
    }

    public CropIwaShape getCropShape() {
        return cropShape;
    }

    public void apply() {
        onApply.run();
    }
}
