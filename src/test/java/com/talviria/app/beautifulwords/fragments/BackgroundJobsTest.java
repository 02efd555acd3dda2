/*
 * Checks the background tab CustomBgFragment, opened as pager tab 4 through the EditorTabs
 * helpers, by tapping cells of its fonts_gv grid and answering the activities it starts for a
 * result. Results are read from MainFragment's static customBgLayout (background drawable) and
 * customImgBgView (image and alpha), and from the fragment's flags isTransparent, isColorBg,
 * isDoubleBg and isBgMoHued. The first test goes through each way of setting a background. The
 * second checks that blur and filters refuse a palette colour, then tries the double background
 * with its colour and alpha controls, filter "0" and blur on a picture. The third shows the double
 * background locked once the trial is over.
 */
package com.talviria.app.beautifulwords.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import androidx.recyclerview.widget.RecyclerView;
import com.share.cool.PreferenceUtil;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.AndroidHost;
import com.talviria.app.beautifulwords.ColorBgActivity;
import com.talviria.app.beautifulwords.SlideMainActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The background tab (CustomBgFragment): gradient, own picture through uCrop, filters,
 * transparent, double background, blur, preset pictures, palette colours.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundJobsTest {
    // grid cells: 0 gradient, 1 own picture, 2 filters, 3 transparent, 4 double, 5 blur,
    // 6..101 preset pictures (6..55 half screen), 102.. palette colours
    private static final int PRESET_0 = 6, PALETTE_1 = 103;

    @Test
    public void backgroundTabAppliesGradientOwnCroppedPictureTransparentPresetAndPaletteColour() throws Exception {
        SlideMainActivity main = EditorTabs.startMain();
        CustomBgFragment tab = EditorTabs.openTab(main, 4, CustomBgFragment.class);
        GridView grid = tab.getView().findViewById(R.id.fonts_gv);

        // gradient: ColorBgActivity's OK puts its previewed gradient on the canvas background
        EditorTabs.tapCell(grid, 0);
        // The peek leaves the intent queued. Only its target and extras are needed, because
        // ColorBgActivity is started separately below.
        Intent colorIntent = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(ColorBgActivity.class.getName(), colorIntent.getComponent().getClassName());
        ColorBgActivity colors = AndroidHost.start(ColorBgActivity.class, colorIntent);
        // The previewed gradient is captured before OK, so the canvas can be compared with exactly
        // what was shown.
        int[] preview = ((GradientDrawable) colors.findViewById(R.id.preview_tv).getBackground()).getColors();
        colors.findViewById(R.id.ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(colors).getResultCode());
        // answer delivers the result to the main screen as onActivityResult would.
        EditorTabs.answer(main, Activity.RESULT_OK, shadowOf(colors).getResultIntent());
        assertArrayEquals(preview, ((GradientDrawable) MainFragment.customBgLayout.getBackground()).getColors());
        assertFalse(tab.isTransparent);

        // own picture, full screen: uCrop fails, the user is told and the gradient stays
        EditorTabs.tapCell(grid, 1);
        // Tapping the own-picture cell opens a dialog offering full or half screen.
        EditorTabs.tapText(EditorTabs.latestDialog(), main.getString(R.string.fullscreenimg));
        // Answers the picker with a 300×600 red picture.
        EditorTabs.answer(main, Activity.RESULT_OK,
                EditorTabs.pickerAnswer(EditorTabs.pickedPicture("30", 300, 600, Color.RED)));
        // uCrop's error result triggers the errorbackimg toast and leaves the gradient background
        // in place.
        EditorTabs.answer(main, UCrop.RESULT_ERROR, new Intent());
        assertEquals(main.getString(R.string.errorbackimg), ShadowToast.getTextOfLatestToast());
        assertTrue(MainFragment.customBgLayout.getBackground() instanceof GradientDrawable);

        // own picture, half screen: picker, then uCrop, whose output becomes the background
        EditorTabs.tapCell(grid, 1);
        EditorTabs.tapText(EditorTabs.latestDialog(), main.getString(R.string.halfscreenimg));
        EditorTabs.answer(main, Activity.RESULT_OK,
                EditorTabs.pickerAnswer(EditorTabs.pickedPicture("31", 600, 300, Color.BLUE)));
        // For half screen the picked picture goes to UCropActivity, with input and output URIs in
        // its extras.
        Intent crop = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        Uri out = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        assertNotNull(crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        // Aspect ratio is X divided by Y, and the default of 1 for Y avoids dividing by zero. For
        // example, a 2.0 ratio gives a 400×200 output.
        float ratio = crop.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0) / crop.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 1);
        // UCropActivity does not run here, so the test writes the cropped output file itself
        // before answering.
        EditorTabs.writePng(new File(out.getPath()), Math.round(200 * ratio), 200, Color.GREEN);
        EditorTabs.answer(main, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
        Bitmap shown = ((BitmapDrawable) MainFragment.customImgBgView.getDrawable()).getBitmap();
        assertEquals(Color.GREEN, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        // The same bitmap object is both the front image and the layout background.
        assertSame(shown, ((BitmapDrawable) MainFragment.customBgLayout.getBackground()).getBitmap());
        assertFalse(tab.isColorBg);

        // Transparent removes the layout background and empties the front image's bitmap.
        EditorTabs.tapCell(grid, 3);
        assertNull(MainFragment.customBgLayout.getBackground());
        assertNull(((BitmapDrawable) MainFragment.customImgBgView.getDrawable()).getBitmap());
        assertTrue(tab.isTransparent);

        // A preset picture sets a bitmap background again and clears the transparent flag.
        EditorTabs.tapCell(grid, PRESET_0);
        assertTrue(MainFragment.customBgLayout.getBackground() instanceof BitmapDrawable);
        assertNotNull(MainFragment.customImgBgView.getDrawable());
        assertFalse(tab.isTransparent);

        EditorTabs.tapCell(grid, PALETTE_1);
        // The palette colour goes both onto the canvas and into the editTextBgColor preference.
        int palette = Color.parseColor("#ffe4b5");
        assertEquals(palette, ((ColorDrawable) MainFragment.customBgLayout.getBackground()).getColor());
        assertEquals(palette, PreferenceUtil.getInstance(main).getInt("editTextBgColor", 0));
        assertTrue(tab.isColorBg);
    }

    /**
     * Of the filter thumbnails only "0" (no filter) runs here: it puts the back layer's own picture
     * in front. Every other one renders through GPUImage (OpenGL ES), which Robolectric lacks.
     */
    @Test
    public void blurAndFiltersRefuseColourBackgroundThenFilterDoubleBackgroundAndBlurActOnPicture() {
        SlideMainActivity main = EditorTabs.startMain();
        CustomBgFragment tab = EditorTabs.openTab(main, 4, CustomBgFragment.class);
        GridView grid = tab.getView().findViewById(R.id.fonts_gv);
        View decor = main.getWindow().getDecorView();
        EditorTabs.tapCell(grid, PALETTE_1);
        // With a colour background, blur only shows the mohunocolor toast and leaves isBgMoHued
        // unset.
        EditorTabs.tapCell(grid, 5);
        assertEquals(main.getString(R.string.mohunocolor), ShadowToast.getTextOfLatestToast());
        assertFalse(tab.isBgMoHued);
        // Reset so the next check reads the filter's own toast, not the one left by blur.
        ShadowToast.reset();
        EditorTabs.tapCell(grid, 2);
        assertEquals(main.getString(R.string.mohunocolor), ShadowToast.getTextOfLatestToast());
        // Alpha 255 shows the refused filter did not dim the front image either.
        assertEquals(255, MainFragment.customImgBgView.getImageAlpha());

        EditorTabs.tapCell(grid, PRESET_0);
        // The double background over a picture drops the front image alpha to 120.
        EditorTabs.tapCell(grid, 4);
        assertEquals(120, MainFragment.customImgBgView.getImageAlpha());
        Bitmap layer = ((BitmapDrawable) MainFragment.customBgLayout.getBackground()).getBitmap();
        // The double background's colour grids each replace the back layer's bitmap, which the
        // private assertNotSame checks by identity.
        EditorTabs.tapCell((GridView) decor.findViewById(R.id.textcolor_gv), 2);
        EditorTabs.tapCell((GridView) decor.findViewById(R.id.textbgcolor_gv), 3);
        assertNotSame(layer, MainFragment.customBgLayout.getBackground());
        View alpha = EditorTabs.laidOut(decor.findViewById(R.id.seekbartoumingdu));
        EditorTabs.drag(alpha, alpha.getWidth() * 0.3f, -alpha.getWidth() * 0.1f, 2);
        // Dragging the transparency seekbar brings the front alpha below 60.
        assertTrue(MainFragment.customImgBgView.getImageAlpha() < 60);
        // filter "0" on the two layers: the back layer's own picture comes to the front
        EditorTabs.tapCell(grid, 2);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        Bitmap back = ((BitmapDrawable) MainFragment.customBgLayout.getBackground()).getBitmap();
        // Before the filter, the back and front layers hold different bitmaps.
        assertFalse(back == ((BitmapDrawable) MainFragment.customImgBgView.getDrawable()).getBitmap());
        EditorTabs.tapItem((RecyclerView) pop.getContentView().findViewById(R.id.thumbnails), 0, R.id.thumbnail);
        assertSame(back, ((BitmapDrawable) MainFragment.customImgBgView.getDrawable()).getBitmap());
        // Tapping the popup's root closes it.
        pop.getContentView().findViewById(R.id.root_rl).performClick();
        assertFalse(pop.isShowing());
        EditorTabs.tapCell(grid, 4); // second tap removes the double background
        assertEquals(255, MainFragment.customImgBgView.getImageAlpha());
        assertFalse(tab.isDoubleBg);

        EditorTabs.tapCell(grid, 5);
        assertTrue(tab.isBgMoHued);
        // Blur sets the front alpha to 10, and Blurry adds a blurred copy as an extra child of
        // customBgLayout.
        assertEquals(10, MainFragment.customImgBgView.getImageAlpha());
        assertTrue(MainFragment.customBgLayout.getChildCount() > 1); // Blurry's blurred copy
        // A second tap removes the blur and restores full alpha.
        EditorTabs.tapCell(grid, 5);
        assertFalse(tab.isBgMoHued);
        assertEquals(255, MainFragment.customImgBgView.getImageAlpha());
    }

    @Test
    public void doubleBackgroundNeedsUnlockAfterTrial() {
        // Fully qualified because FreshInstall lives in the parent package.
        com.talviria.app.beautifulwords.FreshInstall.reset();
        PreferenceUtil.getInstance(RuntimeEnvironment.getApplication())
                .putLong("firstTimeStamp", System.currentTimeMillis() - 3L * 24 * 3600 * 1000);
        SlideMainActivity main = EditorTabs.startMain();
        GridView grid = EditorTabs.openTab(main, 4, CustomBgFragment.class).getView().findViewById(R.id.fonts_gv);
        // Clears the intents queued during startup, so the next read comes from the tap.
        shadowOf(main).clearNextStartedActivities();
        EditorTabs.tapCell(grid, 4);
        assertEquals("com.talviria.app.beautifulwords.NewUnlockActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Locked: no colour grid dialog appears and the front alpha is unchanged.
        assertNull(main.findViewById(R.id.textcolor_gv));
        assertFalse(MainFragment.customImgBgView.getImageAlpha() < 255);
    }

    /**
     * Checks that the background is a BitmapDrawable holding a different bitmap object from
     * `layer`. Calls with a Bitmap and a Drawable resolve here, not to JUnit's assertNotSame,
     * which is not imported.
     */
    private static void assertNotSame(Bitmap layer, Object background) {
        assertTrue(background instanceof BitmapDrawable);
        assertFalse(layer == ((BitmapDrawable) background).getBitmap());
    }
}
