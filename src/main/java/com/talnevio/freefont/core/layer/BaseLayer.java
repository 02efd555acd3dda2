/*
 * Base for drawable layers. It keeps a transform built up through offset, scale and rotate calls.
 * To draw a character, it copies the paint and lets the PaintHandler adjust the copy for the cell.
 * It then applies the transform around the cell centre and hands off to the DrawDispatcher, or
 * straight to drawLayer.
 */
package com.talnevio.freefont.core.layer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;

public abstract class BaseLayer implements ILayer {
	/** The cell this layer draws in. */
	protected final RectF rect = new RectF();
	private PaintHandler paintHandler;
	private DrawDispatcher dispatcher;
	private float dx, dy, scale = 1f, degree;

	/** Decides how drawLayer is called, e.g. clipped or moved. */
	public interface DrawDispatcher {
		void dispatch(BaseLayer layer, int index, Canvas canvas, DrawParam param, Paint paint);
	}

	@Override
	public void setPaintHandler(PaintHandler handler) {
		paintHandler = handler;
	}

	public void setDrawDispatcher(DrawDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	@Override
	public void offset(float x, float y) {
		// Offsets add up: two offset(0.1f, 0) calls give dx 0.2, which at a 40px text size moves
		// the layer 8px right.
		dx += x;
		dy += y;
	}

	@Override
	public void scale(float scale) {
		this.scale *= scale;
	}

	@Override
	public void rotate(float degree) {
		this.degree += degree;
	}

	@Override
	public void draw(int index, Canvas canvas, DrawParam param, Paint paint) {
		TextPaint p = new TextPaint(paint);
		// The size is read from the incoming paint before the handler runs, so offsets use the
		// outer text size even when relativeSize enlarges the copy.
		float size = paint.getTextSize();
		rect.set(param.rect);
		if (paintHandler != null)
			paintHandler.handlePaint(index, p, rect);
		int save = canvas.save();
		canvas.translate(dx * size, dy * size);
		canvas.rotate(degree, rect.centerX(), rect.centerY());
		canvas.scale(scale, scale, rect.centerX(), rect.centerY());
		if (dispatcher != null)
			dispatcher.dispatch(this, index, canvas, param, p);
		else
			drawLayer(index, canvas, param, p);
		canvas.restoreToCount(save);
	}

	protected abstract void drawLayer(int index, Canvas canvas, DrawParam param, Paint paint);
}
