/*
 * Robolectric test of saving one text line as a picture. It types into the first line, adds an
 * empty second line and drags it away, long-presses the first line, picks the menu entry tagged 3,
 * then checks the PNG stored under currentImgName. That PNG must match the line's size, be
 * transparent at the corner and hold over 100 opaque text pixels, and the views hidden for the
 * capture must be visible again.
 */
package com.talviria.app.beautifulwords.fragments;

import static com.talviria.app.beautifulwords.fragments.EditorScreen.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import com.share.cool.PreferenceUtil;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.SlideMainActivity;
import com.talviria.app.beautifulwords.util.SEditText;
import java.io.File;
import java.io.FileInputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** A long press on a text line opens its menu, whose "save as picture" writes that line alone as a transparent PNG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class SaveTextLineJobTest {

    @Test
    public void saveOneLineAsTransparentPng() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);  // a device with its storage
        SlideMainActivity a = start();
        SEditText line = MainFragment.chooseEdit;
        // commitText through the line's input connection types the way a keyboard would.
        line.onCreateInputConnection(new EditorInfo()).commitText("春风十里", 1);
        a.findViewById(R.id.add_edit_tv).performClick();
        SEditText empty = MainFragment.chooseEdit;
        idle(300);
        // The new empty line lies over the first; dragging it 300 px up clears the first line for
        // the long press.
        gesture(empty, empty.getWidth() / 2f, empty.getHeight() / 2f, 0, -300, 0);

        // A touch held still for 700 ms is a long press, which opens the line's menu dialog.
        gesture(line, line.getWidth() / 2f, line.getHeight() / 2f, 0, 0, 700);
        idle(1000);
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        // The menu entries carry integer tags; 3 is the save-as-picture entry this test is about.
        menu.getWindow().getDecorView().findViewWithTag(3).performClick();
        idle(500);

        File png = new File(PreferenceUtil.getInstance(a).getString("currentImgName", ""));
        assertTrue(png.getPath(), png.isFile());
        Bitmap b = BitmapFactory.decodeStream(new FileInputStream(png));
        assertEquals(line.getWidth(), b.getWidth());
        assertEquals(line.getHeight(), b.getHeight());
        assertEquals(0, Color.alpha(b.getPixel(0, 0)));
        // Counts fully opaque pixels; more than 100 shows the glyphs were drawn, not only the
        // transparent background.
        int opaque = 0;
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                if (Color.alpha(b.getPixel(x, y)) == 255) opaque++;
            }
        }
        assertTrue("text pixels: " + opaque, opaque > 100);
        // what was hidden for the capture is back
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.fullscreen_iv).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.editable_iv).getVisibility());
    }
}
