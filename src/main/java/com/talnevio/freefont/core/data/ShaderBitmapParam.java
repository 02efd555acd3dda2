/*
 * Texture shader data: a resource id, where 0 loads nothing, and a tile mode per axis.
 */
package com.talnevio.freefont.core.data;

public class ShaderBitmapParam {
	public int imgResource;
	/** Shader.TileMode names. */
	public String tileModeX = "REPEAT", tileModeY = "REPEAT";
}
