package com.talnevio.freefont.core.data;

import java.util.ArrayList;
import java.util.List;

/** One text effect: its layers, the lines behind and over the text, and the view's background. */
public class DrawData {
	public List<LayerData> layers = new ArrayList<>();
	public List<LineData> backLayers;
	public List<LineData> foreLayers;
	/** Hex colour string. */
	public String bgColor;
	/** Source name of the background image. */
	public String bgImg;
	/** A layer.FontStyle name. */
	public String fontStyle;
	/** LayerSpan arguments: width is the advance factor, height the glyph scale. */
	public Float width;
	public Float height;
	/** Shader for the view's own paint. */
	public ShaderParam shaderParam;
}
