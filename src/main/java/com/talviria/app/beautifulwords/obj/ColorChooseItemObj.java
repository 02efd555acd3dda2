/*
 * Wraps one color int so a list can hold it as an object.
 */
package com.talviria.app.beautifulwords.obj;

/** 渐变色列表中的一个颜色。 */
public class ColorChooseItemObj {
	public int color;

	public ColorChooseItemObj(int color) {
		this.color = color;
	}
}
