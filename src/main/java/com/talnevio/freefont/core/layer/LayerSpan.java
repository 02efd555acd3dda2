package com.talnevio.freefont.core.layer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * Replaces its text with the added layers: each layer in turn draws every character in that
 * character's cell, so a later layer lies over all cells of an earlier one.
 */
public class LayerSpan extends ReplacementSpan {
	private final List<ILayer> layers = new ArrayList<>();
	private final float scale, width;
	private float letterSpace, outsetX, outsetY;
	private boolean wholeRange;

	/** scale: glyph size factor; width: advance factor. 0 or less means 1. */
	public LayerSpan(float scale, float width) {
		this.scale = scale > 0 ? scale : 1f;
		this.width = width > 0 ? width : 1f;
	}

	public void addLayer(ILayer layer) {
		layers.add(layer);
	}

	/** Draws the whole range as one cell instead of one cell per character. */
	public void setDrawWholeRange(boolean wholeRange) {
		this.wholeRange = wholeRange;
	}

	/** Extra pixels after each character. */
	public void setLetterSpace(float letterSpace) {
		this.letterSpace = letterSpace;
	}

	/** Room kept around the text for strokes and offsets, relative to the text size. */
	public void setVisualOutset(float x, float y) {
		outsetX = x;
		outsetY = y;
	}

	private TextPaint prepare(Paint paint) {
		TextPaint p = new TextPaint(paint);
		p.setTextSize(paint.getTextSize() * scale);
		p.setTextAlign(Paint.Align.LEFT);
		return p;
	}

	private static int next(CharSequence text, int i) {
		return i + Character.charCount(Character.codePointAt(text, i));
	}

	private float advance(Paint p, CharSequence text, int i, int j) {
		char c = text.charAt(i);
		return c == '\n' || c == '\r' ? 0 : p.measureText(text, i, j) * width + letterSpace;
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		TextPaint p = prepare(paint);
		float w = p.getTextSize() * outsetX;
		for (int i = start, j; i < end; i = j) {
			j = Math.min(next(text, i), end);
			w += advance(p, text, i, j);
		}
		if (fm != null) {
			p.getFontMetricsInt(fm);
			int o = Math.round(p.getTextSize() * outsetY / 2);
			fm.top -= o;
			fm.ascent -= o;
			fm.descent += o;
			fm.bottom += o;
		}
		return (int) Math.ceil(Math.max(w, 0));
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
			Paint paint) {
		if (layers.isEmpty()) {
			canvas.drawText(text, start, end, x, y, paint);
			return;
		}
		TextPaint p = prepare(paint);
		Paint.FontMetrics fm = p.getFontMetrics();
		int n = 0;
		int[] s = new int[end - start], e = new int[end - start];
		float[] l = new float[end - start], r = new float[end - start];
		float left = x + p.getTextSize() * outsetX / 2;
		for (int i = start, j; i < end; i = j) {
			j = Math.min(next(text, i), end);
			float a = advance(p, text, i, j);
			if (text.charAt(i) != '\n' && text.charAt(i) != '\r') {
				if (wholeRange && n > 0) {
					e[0] = j;
					r[0] = left + a;
				} else {
					s[n] = i;
					e[n] = j;
					l[n] = left;
					r[n++] = left + a;
				}
			}
			left += a;
		}
		DrawParam param = new DrawParam();
		param.text = text;
		for (ILayer layer : layers)
			for (int k = 0; k < n; k++) {
				param.start = s[k];
				param.end = e[k];
				// Letter space is room after the character, not part of its cell.
				param.rect.set(l[k], y + fm.ascent, r[k] - (wholeRange ? 0 : letterSpace), y + fm.descent);
				layer.draw(s[k], canvas, param, p);
			}
	}
}
