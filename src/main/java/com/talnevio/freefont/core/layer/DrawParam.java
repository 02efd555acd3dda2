package com.talnevio.freefont.core.layer;

import android.graphics.RectF;

/** The characters a layer draws and their cell: one advance wide, the font's ascent to descent high. */
public class DrawParam {
	public CharSequence text;
	public int start, end;
	public final RectF rect = new RectF();
}
