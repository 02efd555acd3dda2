package com.talnevio.freefont.core.linedrawer;

import android.graphics.drawable.Drawable;

/** Drawn over the text of each line. */
public class LineImgForegroundDrawer extends LineImgDrawer {
	public LineImgForegroundDrawer(Drawable drawable, float rh, Gravity gravity) {
		super(drawable, rh, gravity);
	}
}
