package com.talnevio.freefont.core.data;

/** An image or colour drawn behind or over each line of text. */
public class LineData {
	/** Source name of the image; takes precedence over color, which then tints it. */
	public String bitmap;
	public Integer color;
	/** A linedrawer.Gravity name. */
	public String gravity;
	/** Height relative to the line's height. */
	public float rh;
}
