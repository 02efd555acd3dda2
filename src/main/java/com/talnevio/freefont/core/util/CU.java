package com.talnevio.freefont.core.util;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import java.util.Locale;

/** Colour helpers. */
public class CU {
	/** "#AARRGGBB". */
	public static String toString(int color) {
		return String.format(Locale.ROOT, "#%08X", color);
	}

	/** Reads RRGGBB (opaque) or AARRGGBB hex digits, with or without '#'. */
	public static int toInt(String color) {
		String h = color.trim();
		if (h.startsWith("#"))
			h = h.substring(1);
		int c = (int) Long.parseLong(h, 16);
		return h.length() <= 6 ? c | 0xff000000 : c;
	}

	/** Paints the drawable's opaque parts in color; a null drawable is left alone. */
	public static void filterDrawable(Drawable drawable, int color) {
		if (drawable != null)
			drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
	}
}
