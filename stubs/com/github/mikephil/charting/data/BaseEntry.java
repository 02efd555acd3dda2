// Stand-in for MPAndroidChart's BaseEntry: a y value and optional data.
package com.github.mikephil.charting.data;

public abstract class BaseEntry {
    protected float y;
    protected Object data;

    protected BaseEntry(float y, Object data) {
        this.y = y;
        this.data = data;
    }

    public float getY() {
        return y;
    }
}
