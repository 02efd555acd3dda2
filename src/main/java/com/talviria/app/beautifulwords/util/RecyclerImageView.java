/*
 * An ImageView that clears its drawable each time it is detached from the window, so a removed or
 * recycled view drops its reference to the last image. The three-argument constructor passes a
 * zero default style resource to the four-argument one.
 */
package com.talviria.app.beautifulwords.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RecyclerImageView extends ImageView {

	public RecyclerImageView(Context context) {
		super(context);
	}

	public RecyclerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RecyclerImageView(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs, defStyle, 0);
	}

	public RecyclerImageView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		setImageDrawable(null);
	}
	
}
