// Stand-in for com.lost.zou.scaleruler.utils.TextUtil (scaleruler library, not served by any
// registry), written from this project's callers: the upper limits, in px, of the text stroke
// widths that the stroke rulers and the random stroke styles use.
package com.lost.zou.scaleruler.utils;

import android.content.Context;

public class TextUtil {

    /** Largest stroke width: 16 dp for the inner (second) stroke, 26 dp for the outer (third) one. */
    public static float getOtherMaxTextSize(Context context, boolean isInner) {
        return (isInner ? 16 : 26) * context.getResources().getDisplayMetrics().density;
    }

    /** Largest width of a plain text outline (描边): 24 dp. */
    public static float getMiaoMaxTextSize(Context context) {
        return 24 * context.getResources().getDisplayMetrics().density;
    }
}
