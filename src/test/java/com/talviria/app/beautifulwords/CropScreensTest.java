/*
 * Robolectric tests, run with native graphics so the saved crops can be read pixel by pixel, for
 * CropNormalActivity and CropActivity. start hands the screen a file URI and an output path in
 * extras. save taps the save button and polls the main looper until the screen finishes with a
 * result URI. read decodes the written PNG. Source pictures are written to the cache directory,
 * and the output always goes to crop/out.png there.
 */
package com.talviria.app.beautifulwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.talviria.app.beautifulimageshow.R;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The crop screens (CropNormalActivity and CropActivity on the crop view): how they open and what the save button writes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropScreensTest {
    private final File dir = RuntimeEnvironment.getApplication().getCacheDir();
    /**
     * Every CropNormalActivity test writes its crop to this one path.
     */
    private final File out = new File(dir, "crop/out.png");

    @Test
    public void ovalCrop_savesAScreenWidePngWithTransparentCorners() throws Exception {
        Bitmap pic = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        pic.eraseColor(Color.RED);
        CropNormalActivity crop = start(png(pic, "red.png"));
        // The crop-shape control opens a dialog, and its oval entry is tapped by its text.
        crop.findViewById(R.id.suoping_tv).performClick(); // crop shape
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), crop.getString(R.string.ovalcrop));
        Uri saved = save(crop);

        assertEquals(Uri.fromFile(out), saved);
        Bitmap b = read(out);
        DisplayMetrics screen = new DisplayMetrics();
        crop.getWindowManager().getDefaultDisplay().getRealMetrics(screen);
        assertEquals(screen.widthPixels, b.getWidth());
        // The crop is the full screen width, and its height is the screen height less 200 dp
        // turned into pixels; at density 2 that is 400 px less. The size does not follow the
        // 300×200 source.
        assertEquals(screen.heightPixels - (int) (200 * screen.density), b.getHeight());
        int w = b.getWidth() - 1, h = b.getHeight() - 1;
        // All four corners fall outside the oval, so they are fully transparent.
        for (int[] corner : new int[][] {{0, 0}, {w, 0}, {0, h}, {w, h}}) {
            assertEquals(0, Color.alpha(b.getPixel(corner[0], corner[1])));
        }
        // The centre lies inside the oval and keeps the source colour.
        assertEquals(Color.RED, b.getPixel(w / 2, h / 2));
    }

    @Test
    public void draggingThePicture_movesWhatTheCropAreaCuts() throws Exception {
        Bitmap pic = Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(pic);
        c.drawColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        c.drawRect(0, 0, 200, 100, red); // left half red: the crop area starts on the middle
        CropNormalActivity crop = start(png(pic, "halves.png"));
        View view = crop.findViewById(R.id.crop_view);
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        // The drag starts at the view's centre and moves right by a quarter of the view's width.
        drag(view, x, y, view.getWidth() / 4f); // the picture a quarter of the view to the right

        Bitmap b = read(new File(save(crop).getPath()));
        // Every seventh pixel in each direction is checked; all of them must be red, so after the
        // drag the crop cuts only from the red half.
        for (int py = 0; py < b.getHeight(); py += 7) {
            for (int px = 0; px < b.getWidth(); px += 7) {
                assertEquals(Color.RED, b.getPixel(px, py));
            }
        }
    }

    @Test
    public void undecodablePicture_closesTheScreenWithoutAResultOrFile() throws Exception {
        File bad = new File(dir, "bad.png");
        try (FileOutputStream o = new FileOutputStream(bad)) {
            // The file holds text bytes, so it cannot be decoded as an image.
            o.write("not a picture".getBytes("UTF-8"));
        }
        CropNormalActivity crop = start(Uri.fromFile(bad));
        // The screen closes at once, gives RESULT_CANCELED and writes no output file.
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        assertFalse(out.exists());
    }

    @Test
    public void cropScreenOpensFromItsCallingIntent() throws Exception {
        AndroidHost.start(SlideMainActivity.class, null); // the editor whose line the crop serves
        Bitmap pic = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        CropActivity crop = AndroidHost.start(CropActivity.class, CropActivity.callingIntent(RuntimeEnvironment.getApplication(), png(pic, "plain.png")));
        // The screen stays open, so it accepted the intent that callingIntent built.
        assertFalse(crop.isFinishing());
    }

    private CropNormalActivity start(Uri picture) {
        // The crop folder is created first, so the save can write into it.
        out.getParentFile().mkdirs();
        // The screen reads the source from the imgUri extra and the output path from the cropPath
        // extra.
        Intent intent = new Intent().putExtra("imgUri", picture.toString()).putExtra("cropPath", out.getPath());
        return AndroidHost.start(CropNormalActivity.class, intent);
    }

    /** Taps save; the crop runs on a worker thread and answers on the main looper. */
    private static Uri save(CropNormalActivity crop) throws InterruptedException {
        crop.findViewById(R.id.save).performClick();
        // Up to 100 rounds of running the looper, with a 100 ms sleep in each, give the worker
        // about 10 s to post its finish.
        for (int i = 0; i < 100 && !crop.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue("crop finished", crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The saved location comes back as a string extra named resultUri.
        return Uri.parse(shadowOf(crop).getResultIntent().getStringExtra("resultUri"));
    }

    private Uri png(Bitmap b, String name) throws Exception {
        File f = new File(dir, name);
        try (FileOutputStream o = new FileOutputStream(f)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        return Uri.fromFile(f);
    }

    /**
     * Returns null if the file cannot be decoded.
     */
    private static Bitmap read(File f) throws Exception {
        try (FileInputStream in = new FileInputStream(f)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** One finger put down at (x, y), moved right by dx in steps, lifted. */
    private static void drag(View v, float x, float y, float dx) {
        // Every event shares one down time, and the event times step 16 ms apart.
        long down = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves each add a tenth of dx; for dx = 100 the finger passes x + 10, x + 20, up
            // to x + 100.
            v.dispatchTouchEvent(MotionEvent.obtain(down, down + 16 * i, MotionEvent.ACTION_MOVE, x + dx * i / 10, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, x + dx, y, 0));
        // Lets callbacks posted during the gesture, up to 50 ms ahead, run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Taps every TextView whose text equals the given one, searching the whole tree, and runs the
     * looper after each tap.
     */
    private static void tapText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            v.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                tapText(((ViewGroup) v).getChildAt(i), text);
            }
        }
    }
}
