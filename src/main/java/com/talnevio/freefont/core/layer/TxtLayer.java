package com.talnevio.freefont.core.layer;

import android.graphics.Canvas;
import android.graphics.Paint;

/** Draws the characters, centred in the cell, with the layer's paint. */
public class TxtLayer extends BaseLayer {
	@Override
	protected void drawLayer(int index, Canvas canvas, DrawParam param, Paint paint) {
		Paint.FontMetrics fm = paint.getFontMetrics();
		float w = paint.measureText(param.text, param.start, param.end);
		canvas.drawText(param.text, param.start, param.end, rect.centerX() - w / 2,
				rect.centerY() - (fm.ascent + fm.descent) / 2, paint);
	}
}
