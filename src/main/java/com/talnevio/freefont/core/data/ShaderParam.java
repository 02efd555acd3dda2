/*
 * Holds either kind of shader; PaintHandler prefers linearParam when it has two or more colours.
 */
package com.talnevio.freefont.core.data;

public class ShaderParam {
	public ShaderBitmapParam bitmapParam;
	public ShaderLinearParam linearParam;
}
