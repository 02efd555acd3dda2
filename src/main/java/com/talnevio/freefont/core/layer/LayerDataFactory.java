/*
 * Builds text-layer LayerData in code through a chained builder. Each call writes straight into
 * the one LayerData that create() hands back, so a builder reused after create() changes the
 * returned object.
 */
package com.talnevio.freefont.core.layer;

import android.graphics.Paint;

import com.talnevio.freefont.core.data.LayerData;
import com.talnevio.freefont.core.data.ShaderLinearParam;

public class LayerDataFactory {
	public static LayerBuilder createTxtLayerBuilder() {
		return new LayerBuilder(0);
	}

	/** Builds one LayerData; sizes and offsets are relative to the text size. */
	public static class LayerBuilder {
		private final LayerData data = new LayerData();

		LayerBuilder(int type) {
			data.type = type;
		}

		public LayerBuilder color(String color) {
			data.paintParam.color = color;
			return this;
		}

		public LayerBuilder stoke(float width, Paint.Join join) {
			data.paintParam.strokeWidth = width;
			// A null join is stored as null, and PaintHandler then falls back to a round join.
			data.paintParam.strokeJoin = join == null ? null : join.name();
			return this;
		}

		public LayerBuilder offset(float x, float y) {
			data.offsetX = x;
			data.offsetY = y;
			return this;
		}

		public LayerBuilder scale(float scale) {
			data.scale = scale;
			return this;
		}

		public LayerBuilder rotate(float degree) {
			data.degree = degree;
			return this;
		}

		/** Points relative to the character cell; tileMode is a Shader.TileMode or its name. */
		public LayerBuilder linearGradient(float x0, float y0, float x1, float y1, int color0, int color1,
				Object tileMode) {
			ShaderLinearParam p = new ShaderLinearParam();
			p.x0 = x0;
			p.y0 = y0;
			p.x1 = x1;
			p.y1 = y1;
			// Exactly two colours are always stored, which meets PaintHandler's need for more than
			// one.
			p.colors = new int[] { color0, color1 };
			// String.valueOf turns a Shader.TileMode such as CLAMP into its name, and turns null
			// into "null", which PaintHandler's tile lookup replaces with REPEAT.
			p.tileMode = String.valueOf(tileMode);
			data.paintParam.shaderParam = p.toShaderParam();
			return this;
		}

		public LayerData create() {
			return data;
		}
	}
}
