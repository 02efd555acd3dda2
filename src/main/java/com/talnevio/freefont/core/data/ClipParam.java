package com.talnevio.freefont.core.data;

public class ClipParam {
	/** Height of each clipped band, relative to the character's height. */
	public float span;
}
