/*
 * Field-only holder; the CLAMP default repeats the end colors past both end points.
 */
package com.talviria.app.beautifulwords.obj;

import android.graphics.Shader;

/** 线性渐变的参数（与 LinearGradient 的构造参数一一对应）。 */
public class LinearGradientObj {
	public float x0;
	public float y0;
	public float x1;
	public float y1;
	public int color0;
	public int color1;
	public Shader.TileMode tileMode = Shader.TileMode.CLAMP;
}
