package com.talnevio.freefont.core.layer;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/** Draws its children in order, inside its own transform and paint. */
public class MultiLayer extends BaseLayer {
	private final List<ILayer> layers = new ArrayList<>();

	public void add(ILayer layer) {
		layers.add(layer);
	}

	@Override
	protected void drawLayer(int index, Canvas canvas, DrawParam param, Paint paint) {
		for (ILayer layer : layers)
			layer.draw(index, canvas, param, paint);
	}
}
