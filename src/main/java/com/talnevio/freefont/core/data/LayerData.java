package com.talnevio.freefont.core.data;

import java.util.List;

public class LayerData {
	public String name;
	/** 0 text, 1 image, 2 multi (layerDatas). */
	public int type;
	public List<LayerData> layerDatas;
	public IndexParam<String> colors;
	public IndexParam<String> imgBgPath;
	public IndexParam<Integer> imgBgResource;
	public float degree;
	public float scale = 1f;
	/** Relative to the text size. */
	public float offsetX, offsetY;
	public PaintParam paintParam = new PaintParam();
	public DispatchDrawParam drawParam;

	public static class PaintParam {
		/** Hex colour string; null keeps the text's colour. */
		public String color;
		/** Text size factor. */
		public float relativeSize = 1f;
		/** Stroke width relative to the text size; 0 draws no stroke. */
		public float strokeWidth;
		/** A Paint.Join name. */
		public String strokeJoin;
		public ShaderParam shaderParam;
		public ShadowParam shadowParam;
	}

	/** How a layer is drawn: in clipped bands, or with offsets at given positions. */
	public static class DispatchDrawParam {
		public ClipParam clipParam;
		public OffsetParam offsetParam;
	}

	public static class OffsetParam {
		/** Character indexes, and their vertical offsets relative to the character's height. */
		public int[] positions;
		public float[] offsets;
	}
}
