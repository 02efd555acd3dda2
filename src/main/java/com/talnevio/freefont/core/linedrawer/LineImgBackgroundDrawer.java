package com.talnevio.freefont.core.linedrawer;

import android.graphics.drawable.Drawable;

/** Drawn behind the text of each line. */
public class LineImgBackgroundDrawer extends LineImgDrawer {
	public LineImgBackgroundDrawer(Drawable drawable, float rh, Gravity gravity) {
		super(drawable, rh, gravity);
	}
}
