/*
 * Layer that asks a DrawableLoader for a Drawable by index and draws it stretched over the layer's
 * rect.
 */
package com.talnevio.freefont.core.layer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class ImgLayer extends BaseLayer {
	private Rect from = new Rect();
	private RectF to = new RectF();
	private float curScale;
	private float scaleX, scaleY;
	private DrawableLoader loader;

	public ImgLayer(DrawableLoader loader) {
		this.loader = loader;
	}

	/**
	 * Supplies the drawable for an index; it may return null to skip that index.
	 */
	public interface DrawableLoader {
		Drawable getDrawable(int index);
	}

	public static class ImgParam {
		public int index;
	}

	@Override
	protected void drawLayer(int index, Canvas canvas, DrawParam param,
			Paint paint) {
		// Without a loader the layer draws nothing.
		if (loader == null)
			return;
		Drawable drawable = loader.getDrawable(index);

		if (drawable != null) {
			float w = rect.width(), h = rect.height();
			int boundW = drawable.getIntrinsicWidth();
			int boundH = drawable.getIntrinsicHeight();
			// Edges are cast to int, so fractional coordinates truncate, for example 10.7 becomes
			// 10; the image fills the rect whatever its intrinsic aspect ratio.
			drawable.setBounds((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
			drawable.draw(canvas);
		}
	}

}
