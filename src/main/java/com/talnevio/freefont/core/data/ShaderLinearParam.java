/*
 * Holds the settings for a linear gradient: colors, start and end points described as relative
 * coordinates, stop positions and a tile mode. toShaderParam wraps these settings in a
 * ShaderParam.
 */
package com.talnevio.freefont.core.data;

import android.graphics.Color;
import android.graphics.Shader;

import com.talnevio.freefont.core.annotation.Description;

public class ShaderLinearParam implements IShaderData {
	@Description(name = "渐变颜色")
	public int[] colors = { Color.parseColor("#3f8954"),
			Color.parseColor("#9f8154"), Color.parseColor("#7da678"),
			Color.parseColor("#5f12a9") };
	public int[] colorPosition = { 0, 0, 0, 0 };
	@Description(name = "起点水平相对坐标")
	public float x0;
	@Description(name = "起点竖直相对坐标")
	public float y0;
	@Description(name = "终点水平相对坐标")
	public float x1;
	@Description(name = "终点竖直相对坐标")
	public float y1;
	@Description(name = "渐变位置")
	public float[] positions;
	@Description(name = "重复模式", cls = Shader.TileMode.class)
	public String tileMode = Shader.TileMode.REPEAT.toString();

	@Override
	public ShaderParam toShaderParam() {
		ShaderParam p = new ShaderParam();
		// This object itself is stored, not a copy, so later field changes show through the
		// returned ShaderParam.
		p.linearParam = this;
		return p;
	}

}
