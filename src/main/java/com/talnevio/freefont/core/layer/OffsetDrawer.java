package com.talnevio.freefont.core.layer;

import android.graphics.Canvas;
import android.graphics.Paint;

/** Moves the characters at the given indexes up or down by offsets (relative to the cell height). */
public class OffsetDrawer implements BaseLayer.DrawDispatcher {
	private final int[] positions;
	private final float[] offsets;

	public OffsetDrawer(int[] positions, float[] offsets) {
		this.positions = positions;
		this.offsets = offsets;
	}

	@Override
	public void dispatch(BaseLayer layer, int index, Canvas canvas, DrawParam param, Paint paint) {
		float dy = 0;
		if (positions != null && offsets != null)
			for (int i = 0; i < positions.length && i < offsets.length; i++)
				if (positions[i] == index)
					dy = offsets[i] * layer.rect.height();
		int save = canvas.save();
		canvas.translate(0, dy);
		layer.drawLayer(index, canvas, param, paint);
		canvas.restoreToCount(save);
	}
}
