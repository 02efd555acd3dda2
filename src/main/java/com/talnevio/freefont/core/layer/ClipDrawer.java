package com.talnevio.freefont.core.layer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/** Draws the layer in every other horizontal band of the cell; span is a band's relative height. */
public class ClipDrawer implements BaseLayer.DrawDispatcher {
	private final float span;

	public ClipDrawer(float span) {
		this.span = span;
	}

	@Override
	public void dispatch(BaseLayer layer, int index, Canvas canvas, DrawParam param, Paint paint) {
		RectF r = layer.rect;
		float h = span * r.height();
		if (h <= 0) {
			layer.drawLayer(index, canvas, param, paint);
			return;
		}
		// Bands reach past the cell sideways so strokes and wide glyphs are not cut there.
		for (float t = r.top; t < r.bottom; t += 2 * h) {
			int save = canvas.save();
			canvas.clipRect(r.left - r.height(), t, r.right + r.height(), t + h);
			layer.drawLayer(index, canvas, param, paint);
			canvas.restoreToCount(save);
		}
	}
}
