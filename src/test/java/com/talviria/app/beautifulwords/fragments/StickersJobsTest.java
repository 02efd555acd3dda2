/*
 * Robolectric tests of the stickers tab and of stickers on the canvas. Each test starts the editor
 * and opens tab 5 (CustomItemFragment). tapTile scrolls a tile into view and clicks one of its
 * parts. New stickers go into MainFragment's bottom or top layout, and the selected one is read
 * through getSingleTouchView. Own pictures pass through a picker answer, the crop screen run as a
 * real activity, and finishCrop, which returns the crop result to the editor. touch synthesizes
 * finger drags, and corner maps a control-frame corner through the sticker's rotation and centre
 * into view coordinates.
 */
package com.talviria.app.beautifulwords.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.AndroidHost;
import com.talviria.app.beautifulwords.CropActivity;
import com.talviria.app.beautifulwords.SlideMainActivity;
import com.talviria.app.beautifulwords.util.FileUtils;
import com.talviria.app.beautifulwords.widgt.SingleTouchView;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The stickers tab (CustomItemFragment) and the stickers on the canvas (SingleTouchView). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickersJobsTest {
    // tiles: 0 own picture, 1 filters, 2 edit dialog, 3 "add stickers"; then own stickers, then built-in ones
    private static final int OWN = 0, EDIT = 2, ADD = 3;

    @Test
    public void stickersTabAddsBuiltInAndOwnMaskedStickerAndEditDialogTurnsScalesFades() throws Exception {
        SlideMainActivity main = EditorTabs.startMain();
        GridView grid = EditorTabs.openTab(main, 5, CustomItemFragment.class).getView().findViewById(R.id.fonts_gv);

        // With no own stickers yet, tile 4 is the first built-in one; it becomes the bottom
        // layout's only child and is selected.
        tapTile(grid, 4, R.id.img_rl);
        SingleTouchView builtIn = MainFragment.mainFragment.getSingleTouchView();
        assertSame(builtIn, MainFragment.bottomBeautifyLayout.getChildAt(0));
        assertEquals(main.getResources().getIdentifier("object1", "drawable", main.getPackageName()),
                builtIn.getResourceImgId().resourceId);
        assertTrue(builtIn.isShowControl());

        // own picture: picker, the crop screen with its default mask, then a sticker from the cropped file
        tapTile(grid, OWN, R.id.img_rl);
        // answer returns the picker intent the tile started, so its action is checked; the picked
        // picture is a 240×240 blue square.
        assertEquals(MediaStore.ACTION_PICK_IMAGES, EditorTabs.answer(main, Activity.RESULT_OK,
                EditorTabs.pickerAnswer(EditorTabs.pickedPicture("41", 240, 240, Color.BLUE))).getAction());
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        CropActivity cropScreen = AndroidHost.start(CropActivity.class, crop);
        cropScreen.findViewById(R.id.save).performClick();
        finishCrop(main, cropScreen, crop);
        SingleTouchView own = MainFragment.mainFragment.getSingleTouchView();
        // The layout now holds two stickers, the built-in one and the cropped one, and the cropped
        // one's image path is the crop output.
        assertEquals(2, MainFragment.bottomBeautifyLayout.getChildCount());
        assertEquals(crop.getStringExtra("cropPath"), own.getResourceImgId().imgPath);
        Bitmap cut = own.getOrginalBitmap();
        assertEquals(Color.BLUE, cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2)); // inside the mask's shape
        assertEquals(0, Color.alpha(cut.getPixel(0, 0))); // the mask around the shape
        // Adding a sticker deselects the one chosen before.
        assertFalse(builtIn.isShowControl());

        // edit dialog: turn, scale and alpha sliders act on the selected sticker
        tapTile(grid, EDIT, R.id.img_rl);
        View decor = main.getWindow().getDecorView();
        float scale = own.getImageScale();
        // Rotate and scale bars are dragged from the middle to three quarters of their width, the
        // alpha bar from 90% down to half.
        slide(decor, R.id.seekbarfullrotate, 0.5f, 0.75f);
        slide(decor, R.id.seekbarfullscale, 0.5f, 0.75f);
        slide(decor, R.id.seekbarfullaplia, 0.9f, 0.5f);
        // A quarter-width turn reads about 90 degrees (tolerance 15), scale rises by about 0.5 and
        // alpha lands near 0.5 (tolerance 0.15 each).
        assertEquals(90, own.getImageDegree(), 15);
        assertEquals(scale + 0.5f, own.getImageScale(), 0.15f);
        assertEquals(0.5f, own.getAlpha(), 0.15f);
        // The sliders act only on the selected sticker; the built-in one keeps 0 degrees.
        assertEquals(0, builtIn.getImageDegree(), 0);
    }

    @Test
    public void chosenTileAddsCopiesSwitchesAndRemovesThemAndCanvasStickerMovesTurnsLayersAndDeletes() {
        SlideMainActivity main = EditorTabs.startMain();
        GridView grid = EditorTabs.openTab(main, 5, CustomItemFragment.class).getView().findViewById(R.id.fonts_gv);
        // Tile 5's picture adds a sticker, then its updown_ll part, after which the layout holds
        // two.
        tapTile(grid, 5, R.id.img_rl);
        tapTile(grid, 5, R.id.updown_ll);
        assertEquals(2, MainFragment.bottomBeautifyLayout.getChildCount());
        SingleTouchView second = MainFragment.mainFragment.getSingleTouchView();
        tapTile(grid, 5, R.id.little_rl); // the next copy of this sticker becomes the selection
        assertNotEquals(second, MainFragment.mainFragment.getSingleTouchView());
        // remove_ll takes every sticker of this tile off the canvas, copies included, so the
        // layout ends empty.
        tapTile(grid, 5, R.id.remove_ll);
        assertEquals(0, MainFragment.bottomBeautifyLayout.getChildCount());

        tapTile(grid, 6, R.id.img_rl);
        SingleTouchView s = EditorTabs.laidOut(MainFragment.mainFragment.getSingleTouchView());
        PointF c = s.getCenterPoint();
        // A drag from the centre by (30, 20) moves the centre by the same amount, within 1 px.
        touch(s, c.x, c.y, 30, 20);
        assertEquals(c.x + 30, s.getCenterPoint().x, 1);
        assertEquals(c.y + 20, s.getCenterPoint().y, 1);

        float[] rb = corner(s, 2);
        float scale = s.getImageScale();
        // A drag from the bottom-right corner, outward by its x distance from the centre, must
        // grow the sticker past 1.2 times and turn it off zero.
        touch(s, rb[0], rb[1], rb[0] - s.getCenterPoint().x, 0); // bottom-right: scale up and turn
        assertTrue(s.getImageScale() > 1.2f * scale);
        assertNotEquals(0, s.getImageDegree(), 1);

        float[] rt = corner(s, 1);
        // A tap on top-right raises the sticker: isBelow turns false and the top layout becomes
        // its parent.
        touch(s, rt[0], rt[1], 0, 0); // top-right: up one layer
        assertFalse(s.isBelow);
        assertSame(MainFragment.topBeautifyLayout, s.getParent());
        float[] lb = corner(s, 3);
        touch(s, lb[0], lb[1], 0, 0); // bottom-left: the sticker's own setting dialog
        assertNotNull(main.getWindow().getDecorView().findViewById(R.id.resetlittleset_tv));
        // Opening the setting dialog hides the sticker's controls.
        assertFalse(s.isShowControl());

        touch(s, s.getCenterPoint().x, s.getCenterPoint().y, 0, 0); // a tap shows the controls again
        assertTrue(s.isShowControl());
        float[] lt = corner(s, 0);
        // A tap on top-left deletes: the sticker has no parent and the top layout is empty.
        touch(s, lt[0], lt[1], 0, 0); // top-left: delete
        assertEquals(null, s.getParent());
        assertEquals(0, MainFragment.topBeautifyLayout.getChildCount());
    }

    @Test
    public void addTileImportsPicturesIntoStickerFolderListedOnNextStartAndSystemCropChoiceMakesSticker() throws Exception {
        SlideMainActivity main = EditorTabs.startMain();
        GridView grid = EditorTabs.openTab(main, 5, CustomItemFragment.class).getView().findViewById(R.id.fonts_gv);
        tapTile(grid, ADD, R.id.img_rl);
        // zhijie_btn in the add dialog starts a picker for several pictures; the answer carries
        // two pictures as ClipData items.
        main.getWindow().getDecorView().findViewById(R.id.zhijie_btn).performClick();
        Uri a = EditorTabs.pickedPicture("51", 50, 50, Color.RED), b = EditorTabs.pickedPicture("52", 60, 60, Color.GREEN);
        ClipData two = ClipData.newRawUri("", a);
        two.addItem(new ClipData.Item(b));
        Intent picked = new Intent();
        picked.setClipData(two);
        Intent picker = EditorTabs.answer(main, Activity.RESULT_OK, picked);
        // The picker was started with a maximum-count extra, so more than one picture can be
        // picked.
        assertTrue(picker.hasExtra(MediaStore.EXTRA_PICK_IMAGES_MAX));
        File folder = FileUtils.getFilesDir(main, Environment.DIRECTORY_PICTURES, "Accessories");
        // One file lands in Pictures/Accessories for each picked picture.
        assertEquals(2, folder.list().length);

        // A new editor lists the imported stickers, the first at ADD + 1.
        main = EditorTabs.startMain();
        grid = EditorTabs.openTab(main, 5, CustomItemFragment.class).getView().findViewById(R.id.fonts_gv);
        tapTile(grid, ADD + 1, R.id.img_rl); // own stickers are listed after the "add" tile
        String path = MainFragment.mainFragment.getSingleTouchView().getResourceImgId().imgPath;
        assertEquals(folder, new File(path).getParentFile());

        // in the crop screen the user chooses the system's cropper; its file becomes a sticker
        tapTile(grid, OWN, R.id.img_rl);
        EditorTabs.answer(main, Activity.RESULT_OK, EditorTabs.pickerAnswer(EditorTabs.pickedPicture("53", 80, 80, Color.BLUE)));
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        CropActivity cropScreen = AndroidHost.start(CropActivity.class, crop);
        // share_tv and then zhijie_btn on the crop screen choose the system cropper; the crop
        // screen's result goes back to the editor, which then starts the system crop intent.
        cropScreen.findViewById(R.id.share_tv).performClick();
        cropScreen.findViewById(R.id.zhijie_btn).performClick();
        shadowOf(main).receiveResult(crop, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        EditorTabs.idle();
        Intent system = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", system.getAction());
        Uri out = system.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test writes a 70×70 blue PNG at the requested output path and answers OK; the editor
        // makes a sticker from that file.
        EditorTabs.writePng(new File(out.getPath()), 70, 70, Color.BLUE);
        EditorTabs.answer(main, Activity.RESULT_OK, new Intent());
        assertEquals(out.getPath(), MainFragment.mainFragment.getSingleTouchView().getResourceImgId().imgPath);
    }

    private static void tapTile(GridView grid, int pos, int id) {
        // A GridView only has children for visible tiles, so an off-screen tile is first brought
        // in with setSelection. Its child index is the offset from the first visible position:
        // with first visible 4, tile 6 is child 2.
        if (pos < grid.getFirstVisiblePosition() || pos > grid.getLastVisiblePosition()) grid.setSelection(pos);
        View tile = EditorTabs.laidOut(grid).getChildAt(pos - grid.getFirstVisiblePosition());
        tile.findViewById(id).performClick();
        EditorTabs.idle();
    }

    /** Waits for the crop screen's worker to finish it, then hands its result to the main screen. */
    private static void finishCrop(Activity main, Activity cropScreen, Intent crop) throws InterruptedException {
        EditorTabs.waitFinished(cropScreen);
        shadowOf(main).receiveResult(crop, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        EditorTabs.idle();
    }

    /** Moves a dialog slider's thumb from one fraction of its width to another. */
    private static void slide(View decor, int id, float from, float to) {
        View bar = EditorTabs.laidOut(decor.findViewById(id));
        // A four-step drag whose step is a quarter of the distance: on a 400 px bar from 0.5 to
        // 0.75, it starts at 200 and moves 25 px per step to end at 300.
        EditorTabs.drag(bar, bar.getWidth() * from, bar.getWidth() * (to - from) / 4, 4);
    }

    /** A finger down at (x, y) of the sticker view, moved by (dx, dy), lifted. */
    private static void touch(View v, float x, float y, float dx, float dy) {
        // Times run 0 to 120 ms: down at 0, five moves 20 ms apart, each a further fifth of the
        // way, then up at the end point. For example, dx 30 moves x by 6, 12 and so on up to 30.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(0, i * 20, MotionEvent.ACTION_MOVE, x + dx * i / 5, y + dy * i / 5, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(0, 120, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        EditorTabs.idle();
    }

    /** Corner i (0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left) of the control frame, 8dp outside the picture. */
    private static float[] corner(SingleTouchView s, int i) {
        // The half-extent is the scaled picture's half-size plus 8dp: a 100 px bitmap at scale 1
        // and density 2 gives hw = 50 + 16 = 66.
        float pad = 8 * s.getResources().getDisplayMetrics().density;
        Bitmap b = s.getImageBitmap();
        float hw = b.getWidth() * s.getImageScale() / 2 + pad, hh = b.getHeight() * s.getImageScale() / 2 + pad;
        // Corners 0 and 3 take -hw and corners 0 and 1 take -hh. The point is rotated by the
        // sticker's degree about the origin, then moved to the sticker's centre.
        float[] p = {i == 0 || i == 3 ? -hw : hw, i < 2 ? -hh : hh};
        Matrix m = new Matrix();
        m.postRotate(s.getImageDegree());
        m.postTranslate(s.getCenterPoint().x, s.getCenterPoint().y);
        m.mapPoints(p);
        return p;
    }
}
