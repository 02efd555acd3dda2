/*
 * GridView that changes only how its height is measured.
 */
package com.talviria.app.beautifulwords.widgt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 自定义Gridview解决在scrollview中只显示一行的问题
 *
 */
public class ExpandGridView extends GridView{
    public ExpandGridView(Context context) {
        super(context);
    }

    public ExpandGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec. With AT_MOST, the
        // grid measures every row and reports their total height instead of a clipped height.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
