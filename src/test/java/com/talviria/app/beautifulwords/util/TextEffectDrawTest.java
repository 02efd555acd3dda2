/*
 * Renders an SEditText into a 600×300 bitmap with Robolectric's native graphics and checks what it
 * painted by reading pixels back. The first test sets stroke and 3D-shadow parameters and applies
 * them through Text3DUtils. It then counts the exactly red, blue and green pixels and compares
 * where the blue and green ones sit. The second test checks that a half-transparent solid
 * background still reaches a corner away from the text.
 */
package com.talviria.app.beautifulwords.util;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** An effect's layers, built by Text3DUtils as the Effects tab builds them, are painted by the text-layer engine. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextEffectDrawTest {

    @Test
    public void strokeWithThreeDShadowPaintsShadowStrokeAndText() {
        Context a = RuntimeEnvironment.getApplication();
        SEditText line = new SEditText(a, 0);
        // At 120 px the two glyphs are large enough for each colour to pass the 200-pixel
        // thresholds below.
        line.setTextSize(TypedValue.COMPLEX_UNIT_PX, 120);
        line.setText("田口");
        // the stroke effect (showRandomSecondColor), then the one-colour 3D shadow on top of it
        line.textParameters.isSecondColor = true;
        line.textParameters.miaoBianColors.add(Color.RED);
        line.textParameters.isoneColor3DChoosed = true;
        line.textParameters.liTiDirection = 1;
        for (int i = 0; i < 3; i++) line.textParameters.litiColors.add(Color.BLUE);
        // Green is the colour the asserts below count as the text itself; red is the stroke and
        // blue the shadow.
        Text3DUtils.set3DShapeText(a, line, null, Color.GREEN);

        // Measure and layout must run before draw; otherwise the view has no size and the bitmap
        // stays empty.
        line.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        line.layout(0, 0, 600, 300);
        Bitmap b = Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888);
        line.draw(new Canvas(b));

        long[] red = new long[3], blue = new long[3], green = new long[3];
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                int c = b.getPixel(x, y);
                // Only opaque pixels can equal Color.RED, BLUE or GREEN exactly, so blended
                // anti-aliased edges drop out and are never counted.
                if (Color.alpha(c) < 250) continue;
                long[] sum = c == Color.RED ? red : c == Color.BLUE ? blue : c == Color.GREEN ? green : null;
                if (sum != null) {
                    // Each sum holds a pixel count, then the x total and the y total, so total
                    // divided by count gives that colour's centre.
                    sum[0]++;
                    sum[1] += x;
                    sum[2] += y;
                }
            }
        }
        // The message carries the actual count, so a failure shows how many pixels were found.
        assertTrue("shadow " + blue[0], blue[0] > 200);
        assertTrue("stroke " + red[0], red[0] > 200);
        assertTrue("text " + green[0], green[0] > 200);
        // direction 1 puts the shadow below and to the right of the text
        assertTrue(blue[1] / blue[0] > green[1] / green[0]);
        // Bitmap y grows downward, so a larger mean y means lower: for example, a blue total of
        // 36000 over 200 pixels gives 180, against green's 30000 over 200, which gives 150.
        assertTrue(blue[2] / blue[0] > green[2] / green[0]);
    }

    @Test
    public void outlineNeonWithOneColourLeftAndASeeThroughSolidBackgroundStillDraw() {
        SEditText line = new SEditText(RuntimeEnvironment.getApplication(), 0);
        // Gives the view its intended 600×300 size before the measure and layout below.
        line.setLayoutParams(new ViewGroup.LayoutParams(600, 300));
        line.setText("ab");
        line.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        line.layout(0, 0, 600, 300);
        // white counts as "no colour" in the outline neon: one colour is left for the gradient
        line.setNiHong1MiaoColor(Color.WHITE, 0);
        line.setNiHong3MiaoColor(-1, -1);

        line.setTextBackgroundSolid(Color.RED, 0);
        // Set after the background, so the 127 alpha is expected to show in the background pixels.
        line.setColorAlpha(127);
        Bitmap b = Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888);
        line.draw(new Canvas(b));
        // Pixel (550, 250) lies near the bottom-right corner, away from the short text "ab", so it
        // should hold only background; the delta of 2 absorbs rounding in alpha blending.
        assertEquals(127, Color.alpha(b.getPixel(550, 250)), 2);
    }
}
