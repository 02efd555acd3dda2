/*
 * Stand-in for com.huantansheng.easyphotos.ui.widget.PressedImageView (EasyPhotos library, not served here): the
 * photo tile of adapter/MyPhotosAdapter's item layout, an ImageView that dims while pressed.
 */
package com.huantansheng.easyphotos.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PressedImageView extends AppCompatImageView {

    public PressedImageView(Context context) {
        super(context);
    }

    public PressedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (isPressed()) {
            setColorFilter(Color.argb(80, 0, 0, 0));
        } else {
            clearColorFilter();
        }
    }
}
