package com.talnevio.freefont.core.layer;

import android.graphics.Canvas;
import android.graphics.Paint;

public interface ILayer {
	void setPaintHandler(PaintHandler handler);

	/** Offsets are relative to the text size. */
	void offset(float x, float y);

	void scale(float scale);

	void rotate(float degree);

	/** Draws character index in param.rect with a copy of paint. */
	void draw(int index, Canvas canvas, DrawParam param, Paint paint);
}
