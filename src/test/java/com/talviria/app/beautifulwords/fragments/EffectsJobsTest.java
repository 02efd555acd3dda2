/*
 * Drives the editor's effects tab the way a user does, using Robolectric with native graphics.
 * Each test resets the app's static singletons, starts the main screen, types into the current
 * text line and taps the tab at index 1. It then taps or long-presses cells of that tab's grid and
 * checks the line's paint, text parameters, preferences, toasts and started intents. The
 * own-picture tests chain screens: the picker intent is answered with a file Uri, the crop screen
 * the editor starts next is launched by hand, its save runs, and its result is handed back to the
 * main screen. The helpers share the fields main, cells and line, so openEffectsTab or
 * openEffectsTabStarted must run before any tap, longPress or picture call.
 */
package com.talviria.app.beautifulwords.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import com.share.cool.PreferenceUtil;
import com.share.cool.ScreenShot;
import com.talnevio.freefont.core.layer.LayerSpan;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.AndroidHost;
import com.talviria.app.beautifulwords.CropActivity;
import com.talviria.app.beautifulwords.CropNormalActivity;
import com.talviria.app.beautifulwords.NewUnlockActivity;
import com.talviria.app.beautifulwords.SlideMainActivity;
import com.talviria.app.beautifulwords.util.ColorUtil;
import com.talviria.app.beautifulwords.util.SEditText;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Jobs 5 and 6: the effects tab (colours, effect cells, setting dialogs) and effects from the user's own picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectsJobsTest {
    /**
     * Positions in the effects grid as its adapter orders them. Each test asserts the effect a
     * position applies, so reordering the grid breaks these tests.
     */
    private static final int BLUE_CELL = 63, BLUR_CELL = 24, NEON_CELL = 5, GRADIENT_CELL = 28,
            TEXTURE_CELL = 13, WORD_BG_CELL = 6, EMBOSS_CELL = 2, FIRST_HUAZI = 30, FIRST_WORD_BG_PRESET = 38;

    /**
     * Set by openEffectsTabStarted: line is the static MainFragment.chooseEdit read after the main
     * screen starts, and cells is the ColorFragment grid.
     */
    private SlideMainActivity main;
    private GridView cells;
    private SEditText line;

    @Test
    public void effectsTab_colourEffectCellsAndSettingDialogChangeTheTextLine() {
        openEffectsTab("Hello");

        tap(cells, BLUE_CELL);
        assertEquals(Color.BLUE, line.getCurrentTextColor());
        // A colour cell does two things: it recolours the line and it stores the colour under
        // "editTextColor".
        assertEquals(Color.BLUE, PreferenceUtil.getInstance(main).getInt("editTextColor", 0));

        tap(cells, BLUR_CELL); // a paint effect
        assertTrue(line.getPaint().getMaskFilter() instanceof BlurMaskFilter);

        tap(cells, GRADIENT_CELL); // a DrawData effect: a layer span over the whole line
        // "Hello" has five characters, so a single span ending at 5 means the layer covers the
        // whole line.
        LayerSpan[] layers = line.getText().getSpans(0, 5, LayerSpan.class);
        assertEquals(1, layers.length);
        assertEquals(5, line.getText().getSpanEnd(layers[0]));
        assertTrue(line.textParameters.isWordJianBian);

        longPress(cells, NEON_CELL); // opens the neon setting dialog
        // The panel is found through main.findViewById, so it lives in the activity's own view
        // tree and not in a separate dialog window.
        GridView firstColours = main.findViewById(R.id.oncolor_gv);
        assertTrue(firstColours.isShown());
        // The old shader is kept so the test can show that picking a colour sets a new shader
        // object rather than leaving the old one in place.
        Shader before = line.getPaint().getShader();
        tap(firstColours, 3);
        // Tapping position 3 of the first colour grid selects entry 3 of ColorUtil.highlightColor.
        assertEquals(3, line.niHong1ColorPos);
        assertEquals(ColorUtil.highlightColor[3], line.getNiHong1Color());
        assertTrue(line.getPaint().getShader() instanceof LinearGradient);
        assertNotSame(before, line.getPaint().getShader());
    }

    @Test
    public void ownPicture_textureCroppedInCropNormalActivityPaintsTheText() throws Exception {
        openEffectsTab("Hello");
        tap(cells, TEXTURE_CELL);
        tap(main.<GridView>findViewById(R.id.douyin_gv), 0); // 0: the user's own picture

        // answerPicker returns the intent the main screen starts after the picker's result. For a
        // texture, that is CropNormalActivity, with the texture path passed as cropPath.
        Intent crop = answerPicker(picture("green.png", Color.GREEN));
        assertEquals(CropNormalActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(ScreenShot.getTexturePath(main), crop.getStringExtra("cropPath"));
        // Robolectric only records started intents, so the crop screen is launched here with the
        // same intent.
        CropNormalActivity cropScreen = AndroidHost.start(CropNormalActivity.class, crop);
        cropScreen.findViewById(R.id.save).performClick();
        returnResult(cropScreen, crop);

        assertTrue(line.getPaint().getShader() instanceof BitmapShader);
        assertEquals(3, line.textParameters.textureChoosePos);
        // Only exact green pixels count, so blended edge pixels are ignored; more than 20 means
        // some glyph area is painted fully from the picture.
        assertTrue("text drawn green", countPixels(draw(line), Color.GREEN) > 20);
    }

    @Test
    public void ownPicture_wordBackgroundCroppedInCropActivityWithoutMaskShowsBehindTheText() throws Exception {
        openEffectsTab("Hi");
        longPress(cells, WORD_BG_CELL);
        tap(main.<GridView>findViewById(R.id.douyin_gv), 0);

        Intent crop = answerPicker(picture("red.png", Color.RED));
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        assertTrue(crop.getBooleanExtra("isWordBgCrop", false));
        CropActivity cropScreen = AndroidHost.start(CropActivity.class, crop);
        // Mask cell 0 means no mask; the maskPos preference of 0 checked below confirms this
        // choice.
        tap(cropScreen.<GridView>findViewById(R.id.douyin_gv), 0); // mask cell 0: no mask
        cropScreen.findViewById(R.id.save).performClick();
        returnResult(cropScreen, crop);

        assertTrue(line.textParameters.isWordImgBg);
        assertEquals(1, line.textParameters.wordImgBgChoosePos);
        assertEquals(0, PreferenceUtil.getInstance(main).getInt("maskPos", -1));
        assertTrue("picture drawn behind the text", countPixels(draw(line), Color.RED) > 100);
    }

    @Test
    public void ownPicture_systemCropChoiceInCropScreenHandsThePictureToTheSystemCropper() throws Exception {
        openEffectsTab("Hello");
        longPress(cells, WORD_BG_CELL);
        tap(main.<GridView>findViewById(R.id.douyin_gv), 0);
        Intent crop = answerPicker(picture("blue.png", Color.BLUE));
        CropActivity cropScreen = AndroidHost.start(CropActivity.class, crop);
        // Choosing the system cropper finishes the crop screen right away, with the text "null" as
        // resultUri. No worker thread runs, so waitFinished is not needed.
        cropScreen.findViewById(R.id.share_tv).performClick();
        cropScreen.findViewById(R.id.zhijie_btn).performClick(); // ok
        assertTrue(cropScreen.isFinishing());
        assertEquals("null", shadowOf(cropScreen).getResultIntent().getStringExtra("resultUri"));

        // The main screen answers that result by starting the system CROP intent on the original
        // imgUri, with its output going to the word-background path. Nothing is applied to the
        // line yet.
        shadowOf(main).receiveResult(crop, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        idle();
        Intent system = shadowOf(main).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", system.getAction());
        assertEquals(Uri.parse(crop.getStringExtra("imgUri")), system.getData());
        assertEquals(Uri.fromFile(new File(ScreenShot.getWordBgPath(main))), system.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        assertFalse(line.textParameters.isWordImgBg);
    }

    @Test
    public void effectRules_wordBackgroundRefusedOnEmptyLine_huaziPresetReplacesIt_secondTapRemoves() {
        openEffectsTab("");
        // On an empty line the word-background cell only shows the noword_tx toast. The preset
        // cell tapped next also leaves the line without drawData.
        tap(cells, WORD_BG_CELL);
        assertEquals(main.getString(R.string.noword_tx), ShadowToast.getTextOfLatestToast());
        tap(cells, FIRST_WORD_BG_PRESET);
        assertFalse(line.textParameters.isWordImgBg);
        assertNull(line.drawData);

        line.setText("Hello");
        tap(cells, FIRST_WORD_BG_PRESET);
        assertTrue(line.textParameters.isWordImgBg);
        assertEquals(FIRST_WORD_BG_PRESET, line.textParameters.wordImgBgEffectChoosePos);

        // A huazi preset replaces the word background: the flag is cleared, a third colour is
        // turned on, two outline colours are set, and the text colour changes.
        tap(cells, FIRST_HUAZI);
        assertFalse(line.textParameters.isWordImgBg);
        assertEquals(FIRST_HUAZI, line.textParameters.huaziPresetChoosePos);
        assertTrue(line.textParameters.isThirdColor);
        assertEquals(2, line.textParameters.miaoBianColors.size());
        assertEquals(Color.parseColor("#ff1744"), line.getCurrentTextColor());

        // Tapping the same preset a second time turns it off: the position goes back to -1 and the
        // outline colours are cleared.
        tap(cells, FIRST_HUAZI);
        assertEquals(-1, line.textParameters.huaziPresetChoosePos);
        assertTrue(line.textParameters.miaoBianColors.isEmpty());

        tap(cells, BLUR_CELL);
        tap(cells, BLUR_CELL);
        assertNull(line.getPaint().getMaskFilter());
    }

    @Test
    public void afterTheTrial_paidCellsOpenTheUnlockScreenAndLongPressOffersTheRatingUnlock() {
        // The reset runs before the preferences are written, and openEffectsTabStarted is used so
        // the reset is not repeated afterwards.
        newProcess();
        PreferenceUtil prefs = PreferenceUtil.getInstance(RuntimeEnvironment.getApplication());
        prefs.putBoolean("isShowV", true); // more than five saved pictures
        // This places the first run 259,200,000 ms (three days) in the past.
        prefs.putLong("firstTimeStamp", System.currentTimeMillis() - 3 * 24 * 3600 * 1000L);
        openEffectsTabStarted("Hello");

        // A paid cell starts NewUnlockActivity and does not apply its effect.
        tap(cells, EMBOSS_CELL);
        assertEquals(NewUnlockActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(line.getPaint().getMaskFilter());

        // While the cell is locked, a long press shows the rating offer instead of the blur
        // setting panel, so the radius seek bar is absent.
        longPress(cells, BLUR_CELL);
        assertNull(main.findViewById(R.id.seekbarradius));
        main.findViewById(R.id.one_btn).performClick(); // rate the app
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
        // Rating stores the cell's position under goodAppPropertyPos. The main screen acts on this
        // stored position when it resumes.
        assertEquals(BLUR_CELL, prefs.getInt("goodAppPropertyPos", -1));
        // back from the store: Android pauses and resumes the screen
        ReflectionHelpers.callInstanceMethod(Activity.class, main, "performPause");
        ReflectionHelpers.callInstanceMethod(Activity.class, main, "performResume",
                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "back"));
        longPress(cells, BLUR_CELL);

        assertNotNull(main.findViewById(R.id.seekbarradius));
    }

    // ---- the screen as a user reaches it ----

    /** A new process: the app's static state starts empty. */
    private static void newProcess() {
        // External storage is reported as mounted before any screen starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        try {
            // Clears the private static field instance by reflection, so a PreferenceUtil
            // singleton kept from an earlier test is not reused.
            Field f = PreferenceUtil.class.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Same reset as EditorScreen.start: a fresh MainFragment, no chosen line, no activity, and
        // an empty custom edit list.
        MainFragment.mainFragment = new MainFragment();
        MainFragment.chooseEdit = null;
        BaseFragment.slideMainActivity = null;
        PropertyFragment.customEditList.clear();
    }

    private void openEffectsTab(String text) {
        newProcess();
        openEffectsTabStarted(text);
    }

    /** Starts the main screen, types text into the line and taps the effects tab. */
    private void openEffectsTabStarted(String text) {
        main = AndroidHost.start(SlideMainActivity.class, null);
        // The screen is expected to set chooseEdit while starting, because the next line writes
        // text into it at once.
        line = MainFragment.chooseEdit;
        line.setText(text);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.indicator)).getChildAt(0);
        // Tab 1 is the effects tab. If no ColorFragment is shown after the tap, cells stays as it
        // was.
        tabs.getChildAt(1).performClick();
        idle();
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ColorFragment) {
                cells = f.getView().findViewById(R.id.fonts_gv);
            }
        }
    }

    /** The cell, scrolled into view and laid out as the next frame shows it. */
    private static View cell(GridView grid, int pos) {
        // setSelection only requests a layout. If one is pending, the root is measured and laid
        // out at its current size, so the new children exist before the next frame.
        if (pos < grid.getFirstVisiblePosition() || pos > grid.getLastVisiblePosition()) {
            grid.setSelection(pos);
        }
        if (grid.isLayoutRequested()) {
            View root = grid.getRootView();
            root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
            root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
        }
        // Children are indexed from the first visible row. For example, position 63 with position
        // 60 visible first is child 3.
        View cell = grid.getChildAt(pos - grid.getFirstVisiblePosition());
        assertNotNull("cell " + pos, cell);
        return cell;
    }

    private static void tap(GridView grid, int pos) {
        // performItemClick calls the item listener directly, with no touch events.
        grid.performItemClick(cell(grid, pos), pos, grid.getItemIdAtPosition(pos));
        idle();
    }

    /** A finger held on the cell past the long-press time. */
    private static void longPress(GridView grid, int pos) {
        View cell = cell(grid, pos);
        // getLeft and getTop are in the grid's own frame, so these coordinates suit events sent to
        // the grid.
        float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Idling the main looper for a full second lets the grid's pending long-press callback run
        // before the finger is lifted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private Uri picture(String name, int color) throws Exception {
        // The picture is a 300 by 200 solid-colour PNG in the app's external files directory,
        // returned as a file Uri rather than a content Uri.
        Bitmap b = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        File f = new File(main.getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(f);
    }

    /** Answers the picture picker the screen opened; returns the crop screen it starts next. */
    private Intent answerPicker(Uri picked) {
        Intent picker = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_PICK_IMAGES, picker.getAction());
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        idle();
        // The intent started after the picker's answer is the crop screen.
        return shadowOf(main).getNextStartedActivity();
    }

    /** Waits for the crop (a worker thread) to finish the crop screen, then hands its result back. */
    private void returnResult(Activity cropScreen, Intent crop) throws InterruptedException {
        // waitFinished polls up to 100 times, idling and then sleeping 100 ms each time, which
        // gives about ten seconds.
        EditorTabs.waitFinished(cropScreen);
        assertEquals(Activity.RESULT_OK, shadowOf(cropScreen).getResultCode());
        // The original crop intent is given as the request, so the main screen matches the result
        // to the request it made.
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropScreen).getResultIntent());
        idle();
    }

    private static Bitmap draw(View v) {
        // The view's own size is used, so the line must already be laid out with a non-zero width
        // and height.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    private static int countPixels(Bitmap b, int color) {
        int n = 0;
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                // Counts only exact ARGB matches, including alpha.
                if (b.getPixel(x, y) == color) n++;
            }
        }
        return n;
    }
}

