// Stand-in for MPAndroidChart's Entry: an x/y point.
package com.github.mikephil.charting.data;

public class Entry extends BaseEntry {
    protected float x;

    public Entry(float x, float y) {
        this(x, y, null);
    }

    Entry(float x, float y, Object data) {
        super(y, data);
        this.x = x;
    }

    public float getX() {
        return x;
    }
}
