// Stand-in for MPAndroidChart's RadarEntry: one value on a radar axis.
package com.github.mikephil.charting.data;

public class RadarEntry extends Entry {

    public RadarEntry(float value) {
        super(0, value);
    }

    public RadarEntry(float value, Object data) {
        super(0, value, data);
    }
}
