/*
 * Holds gradient colors and direction only; the default direction runs from bottom-left to
 * top-right.
 */
package com.talviria.app.beautifulwords.obj;

import android.graphics.drawable.GradientDrawable;

import java.util.List;

/** 渐变背景：颜色列表（未设置时为 null，调用方按 null 判断）及渐变方向。 */
public class ColorChooseObj {
	public List<ColorChooseItemObj> colors;
	public GradientDrawable.Orientation orientation = GradientDrawable.Orientation.BL_TR;
}
