package com.talnevio.freefont.core.data;

public class ShadowParam {
	/** Colour as hex digits (RRGGBB or AARRGGBB, '#' optional). */
	public String color;
	/** Blur radius and offsets, relative to the text size. */
	public float radius, x, y;
}
