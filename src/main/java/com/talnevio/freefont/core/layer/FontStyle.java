package com.talnevio.freefont.core.layer;

/** Ordinals are Typeface styles. */
public enum FontStyle {
	NORMAL, BOLD, ITALIC, BOLD_ITALIC
}
