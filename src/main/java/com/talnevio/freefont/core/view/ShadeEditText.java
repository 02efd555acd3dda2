package com.talnevio.freefont.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Editable;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;

import com.talnevio.freefont.core.linedrawer.LineImgBackgroundDrawer;
import com.talnevio.freefont.core.linedrawer.LineImgDrawer;
import com.talnevio.freefont.core.linedrawer.LineImgForegroundDrawer;

/**
 * An EditText whose text may carry layer spans (drawn by the layout as replacement spans) and line
 * drawers, drawn here behind and over each line they cover.
 */
public class ShadeEditText extends EditText {
	public ShadeEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		drawLines(canvas, LineImgBackgroundDrawer.class);
		super.onDraw(canvas);
		drawLines(canvas, LineImgForegroundDrawer.class);
	}

	private void drawLines(Canvas canvas, Class<? extends LineImgDrawer> type) {
		Layout layout = getLayout();
		Editable text = getText();
		if (layout == null || text == null || text.length() == 0)
			return;
		LineImgDrawer[] drawers = text.getSpans(0, text.length(), type);
		if (drawers.length == 0)
			return;
		// The same place TextView draws its layout: inside the padding, moved by the vertical gravity.
		int box = getHeight() - getExtendedPaddingTop() - getExtendedPaddingBottom();
		int v = 0, g = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
		if (g != Gravity.TOP && layout.getHeight() < box)
			v = g == Gravity.BOTTOM ? box - layout.getHeight() : (box - layout.getHeight()) / 2;
		int save = canvas.save();
		canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop() + v);
		for (LineImgDrawer d : drawers) {
			int s = text.getSpanStart(d), e = text.getSpanEnd(d);
			for (int i = 0; i < layout.getLineCount(); i++)
				if (layout.getLineStart(i) < e && layout.getLineEnd(i) > s)
					d.draw(canvas, layout.getLineLeft(i), layout.getLineTop(i), layout.getLineRight(i),
							layout.getLineBottom(i));
		}
		canvas.restoreToCount(save);
	}
}
