/*
 * Applies a layer's PaintParam to the per-draw paint copy that BaseLayer passes in, together with
 * the character's cell. It sets the text size first, then colour, stroke, one shader and a shadow.
 * Because the size is scaled first, stroke width and shadow are measured against the scaled size.
 * A linear gradient with two or more colours takes the place of a bitmap texture.
 */
package com.talnevio.freefont.core.layer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;

import com.talnevio.freefont.core.data.LayerData;
import com.talnevio.freefont.core.data.ShaderBitmapParam;
import com.talnevio.freefont.core.data.ShaderLinearParam;
import com.talnevio.freefont.core.data.ShaderParam;
import com.talnevio.freefont.core.data.ShadowParam;
import com.talnevio.freefont.core.util.CU;

/** Prepares a layer's paint from its PaintParam; sizes in the param are relative to the text size. */
public class PaintHandler {
	private final Context context;
	private final LayerData.PaintParam param;
	/**
	 * The texture is decoded on first use and then reused for every later character and every
	 * later draw of this handler.
	 */
	private Bitmap bitmap;

	public PaintHandler(Context context, LayerData.PaintParam param) {
		this.context = context;
		this.param = param;
	}

	/** The data's images are resources, so the loaders are not needed to draw it. */
	public PaintHandler(Context context, LayerData.PaintParam param, SourceLoader<Bitmap> bitmapLoader,
			SourceLoader<Typeface> fontLoader) {
		this(context, param);
	}

	public void handlePaint(int index, TextPaint paint, RectF rect) {
		if (param == null)
			return;
		float size = paint.getTextSize();
		// Values of 0 or less, and 1, leave the size alone. For example, 40px with relativeSize
		// 1.5 becomes 60px, and a strokeWidth of 0.05 then gives a 3px stroke.
		if (param.relativeSize > 0 && param.relativeSize != 1)
			paint.setTextSize(size *= param.relativeSize);
		if (!TextUtils.isEmpty(param.color))
			paint.setColor(CU.toInt(param.color));
		if (param.strokeWidth > 0) {
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			paint.setStrokeWidth(param.strokeWidth * size);
			try {
				// A null or unknown join name makes valueOf throw, and the catch falls back to a
				// round join.
				paint.setStrokeJoin(Paint.Join.valueOf(param.strokeJoin));
			} catch (RuntimeException e) {
				paint.setStrokeJoin(Paint.Join.ROUND);
			}
		}
		ShaderParam sp = param.shaderParam;
		if (sp != null && sp.linearParam != null && sp.linearParam.colors != null
				&& sp.linearParam.colors.length > 1) {
			ShaderLinearParam l = sp.linearParam;
			float x0 = l.x0, y0 = l.y0, x1 = l.x1, y1 = l.y1;
			if (x0 == x1 && y0 == y1) {
				// No direction given: left to right.
				x0 = y0 = y1 = 0;
				x1 = 1;
			}
			// Positions are used only when they match the colours one to one; null spreads the
			// colours evenly.
			float[] pos = l.positions != null && l.positions.length == l.colors.length ? l.positions : null;
			// The points scale to the cell: with a cell running from x 20 to 50, an x0 of 0 and an
			// x1 of 1 run the gradient from 20 to 50.
			paint.setShader(new LinearGradient(rect.left + x0 * rect.width(), rect.top + y0 * rect.height(),
					rect.left + x1 * rect.width(), rect.top + y1 * rect.height(), l.colors, pos, tile(l.tileMode)));
		} else if (sp != null && sp.bitmapParam != null) {
			ShaderBitmapParam b = sp.bitmapParam;
			if (bitmap == null && b.imgResource != 0)
				bitmap = BitmapFactory.decodeResource(context.getResources(), b.imgResource);
			if (bitmap != null && bitmap.getHeight() > 0) {
				// The texture is fitted to the cell's height and starts at its corner.
				BitmapShader shader = new BitmapShader(bitmap, tile(b.tileModeX), tile(b.tileModeY));
				Matrix m = new Matrix();
				// A cell 60px high over a 30px-high texture gives k of 2; the translate then puts
				// the texture's corner at the cell's top-left.
				float k = rect.height() > 0 ? rect.height() / bitmap.getHeight() : 1;
				m.setScale(k, k);
				m.postTranslate(rect.left, rect.top);
				shader.setLocalMatrix(m);
				paint.setShader(shader);
			}
		}
		ShadowParam sh = param.shadowParam;
		if (sh != null)
			// A radius of 0 would remove the shadow, so it is kept at half a pixel at least.
			paint.setShadowLayer(Math.max(sh.radius * size, 0.5f), sh.x * size, sh.y * size,
					TextUtils.isEmpty(sh.color) ? paint.getColor() : CU.toInt(sh.color));
	}

	private static Shader.TileMode tile(String name) {
		try {
			return Shader.TileMode.valueOf(name);
		} catch (RuntimeException e) {
			return Shader.TileMode.REPEAT;
		}
	}
}
