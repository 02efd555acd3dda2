// Stand-in for MPAndroidChart's ViewPortHandler: only named by the four-argument
// ValueFormatter.getFormattedValue the code overrides; the stand-in charts pass null.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
