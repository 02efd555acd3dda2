package com.talnevio.freefont.core.linedrawer;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/** A span whose drawable ShadeEditText draws across each line it covers. */
public abstract class LineImgDrawer {
	private final Drawable drawable;
	private final float rh;
	private final Gravity gravity;

	/** rh: the drawable's height relative to the line's (0 or less: the whole line). */
	protected LineImgDrawer(Drawable drawable, float rh, Gravity gravity) {
		this.drawable = drawable;
		this.rh = rh;
		this.gravity = gravity == null ? Gravity.CENTER : gravity;
	}

	public void draw(Canvas canvas, float left, float top, float right, float bottom) {
		float h = rh > 0 ? rh * (bottom - top) : bottom - top;
		float t = gravity == Gravity.TOP ? top : gravity == Gravity.BOTTOM ? bottom - h : (top + bottom - h) / 2;
		drawable.setBounds(Math.round(left), Math.round(t), Math.round(right), Math.round(t + h));
		drawable.draw(canvas);
	}
}
