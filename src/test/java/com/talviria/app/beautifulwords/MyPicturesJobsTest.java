/*
 * Checks the screen for the last saved picture and the my-pictures grid under Robolectric's native
 * graphics, where bitmaps are actually decoded, compressed and drawn. Pictures come either from
 * the editor's save button or from picture(), which writes a small red PNG straight into the
 * picture folder and sets its modified time so the grid's order is known. Clicks and touch events
 * drive the screens, and idle(ms) moves the main looper's clock on so that posted work, dialog
 * animations and the image view's decoding get time to finish. button() always reads from the
 * dialog that opened most recently, so each grid tap must come before the button it uses.
 */
package com.talviria.app.beautifulwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.share.cool.PreferenceUtil;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.fragments.EditorScreen;
import com.talviria.app.beautifulwords.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 16 and 17: view the last picture (zoomable) and the my-pictures screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyPicturesJobsTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts with cleared singletons and mounted storage, so no stored picture path
        // or preference leaks in from another test.
        FreshInstall.reset();
    }

    @Test
    @Config(qualifiers = "xxhdpi") // a phone's screen: at Robolectric's mdpi the view allows no zoom (max scale 1)
    public void viewLastPictureJob_menuRowShowsLastSavedPicture_zoomHidesPath() throws Exception {
        // The main activity comes from EditorScreen.start. After the save click, 300 ms of looper
        // time pass before the stored currentImgName is read and checked as an existing file.
        SlideMainActivity main = EditorScreen.start();
        main.findViewById(R.id.save_btn).performClick();
        idle(300);
        String last = PreferenceUtil.getInstance(main).getString("currentImgName", "");
        assertTrue(new File(last).isFile());
        ((ListView) main.findViewById(R.id.menuList_lv)).performItemClick(null, 0, 0);
        // Tapping menu row 0 must have started ShowDetailImgActivity.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ShowDetailImgActivity.class.getName(), intent.getComponent().getClassName());

        ShowDetailImgActivity detail = AndroidHost.start(ShowDetailImgActivity.class, intent);
        TextView pathText = detail.findViewById(R.id.imgpath_tv);
        // The label is the imgpath string followed directly by the stored absolute path.
        assertEquals(detail.getString(R.string.imgpath) + last, pathText.getText().toString());
        SubsamplingScaleImageView image = detail.findViewById(R.id.imageView);
        for (int i = 0; i < 100 && !image.isReady(); i++) draw(image); // it decodes on worker threads as it is drawn
        assertTrue(image.isReady());
        // The decoded source width must equal the width of the editor's content view, in pixels.
        assertEquals(main.findViewById(R.id.editcontent_rl).getWidth(), image.getSWidth());

        // a double tap zooms in; the path label makes way
        float scale = image.getScale();
        doubleTap(image);
        assertTrue(image.getScale() > scale);
        assertFalse(pathText.isShown());
    }

    @Test
    public void viewLastPicture_noneSavedOrDeleted_saysSoAndCloses() {
        // Opened with no saved path, the detail screen finishes at once and toasts deletenopics.
        ShowDetailImgActivity none = AndroidHost.start(ShowDetailImgActivity.class, null);
        assertTrue(none.isFinishing());
        assertEquals(none.getString(R.string.deletenopics), ShadowToast.getTextOfLatestToast());

        // A stored path whose file does not exist must close the screen in the same way.
        PreferenceUtil.getInstance(none).putString("currentImgName", FileUtils.getFilesPath(none, "", "gone.png"));
        ShowDetailImgActivity deleted = AndroidHost.start(ShowDetailImgActivity.class, null);
        assertTrue(deleted.isFinishing());
    }

    @Test
    public void myPicturesJob_listsNewestFirst_sharesViewsEdits_selectsAndDeletes() throws Exception {
        // Modified times of 1000, 3000 and 2000 give the newest-first order b, c, a, which grid
        // positions 0, 1 and 2 below rely on.
        File a = picture("a.png", 1000), b = picture("b.jpg", 3000), c = picture("c.png", 2000);
        ShowImageActivity act = AndroidHost.start(ShowImageActivity.class, null);
        GridView grid = act.findViewById(R.id.show_gv);
        assertEquals(View.GONE, act.findViewById(R.id.null_tv).getVisibility());
        assertEquals(3, grid.getAdapter().getCount());

        // a tap offers share, view large and edit for that picture (b, the newest)
        grid.performItemClick(null, 0, 0);
        // The share option must put b's FileProvider content URI into the send intent inside the
        // chooser.
        button("分享这张图片").performClick();
        Intent chooser = shadowOf(act).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(FileProvider.getUriForFile(act, "com.talviria.app.beautifulimageshow.fileprovider", b),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
        // Position 1 is c, so the view-large option carries c's path under imgPath.
        grid.performItemClick(null, 1, 1);
        button("查看大图").performClick();
        assertEquals(c.getPath(), shadowOf(act).getNextStartedActivity().getStringExtra("imgPath"));
        // Position 2 is a, the oldest; the edit option starts ChangeImgActivity with a's absolute
        // path.
        grid.performItemClick(null, 2, 2);
        button("编辑图片").performClick();
        Intent edit = shadowOf(act).getNextStartedActivity();
        assertEquals(ChangeImgActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(a.getAbsolutePath(), edit.getStringExtra("path"));

        // edit mode: tapping cells selects them, delete removes the selected files
        act.findViewById(R.id.edit_btn).performClick();
        idle(100);
        assertTrue(act.findViewById(R.id.editimg_ll).isShown());
        // In edit mode each cell shows its checkbox; box() reads the grid child that is laid out
        // at that position.
        assertEquals(View.VISIBLE, box(grid, 0).getVisibility());
        // In edit mode a tap toggles selection instead of opening the dialog, so only c at
        // position 1 is checked.
        grid.performItemClick(null, 1, 1);
        idle(100);
        assertTrue(box(grid, 1).isChecked());
        assertFalse(box(grid, 0).isChecked());
        // Delete removes only the checked file, leaving a and b in the grid.
        act.findViewById(R.id.delete_tv).performClick();
        idle(100);
        assertFalse(c.exists());
        assertTrue(a.exists() && b.exists());
        assertEquals(2, grid.getAdapter().getCount());

        // After a tap on save_tv its text becomes cancleallchoose, and the next delete removes
        // both remaining files and empties the grid.
        TextView all = act.findViewById(R.id.save_tv);
        all.performClick();
        assertEquals(act.getString(R.string.cancleallchoose), all.getText().toString());
        act.findViewById(R.id.delete_tv).performClick();
        assertFalse(a.exists() || b.exists());
        assertEquals(0, grid.getAdapter().getCount());
    }

    @Test
    public void myPictures_emptyFolder_deleteWithoutSelection_newPictureOnReturn() throws Exception {
        // With the folder empty, null_tv shows havenopic and the edit button does not bring up the
        // edit bar.
        ShowImageActivity empty = AndroidHost.start(ShowImageActivity.class, null);
        assertEquals(empty.getString(R.string.havenopic), ((TextView) empty.findViewById(R.id.null_tv)).getText().toString());
        empty.findViewById(R.id.edit_btn).performClick();
        assertFalse(empty.findViewById(R.id.editimg_ll).isShown());

        File a = picture("a.png", 1000);
        // Built with an ActivityController so that the test can drive pause, stop, restart and
        // resume itself.
        ActivityController<ShowImageActivity> screen = Robolectric.buildActivity(ShowImageActivity.class).setup();
        ShowImageActivity act = screen.get();
        act.findViewById(R.id.edit_btn).performClick();
        // Delete with nothing selected only shows a toast, and the file stays.
        act.findViewById(R.id.delete_tv).performClick();
        assertEquals("你并没有选中任何图片~~~~~", ShadowToast.getTextOfLatestToast());
        assertTrue(a.exists());

        screen.pause().stop(); // the user opens a picture elsewhere, a new one is saved, the user comes back
        picture("b.png", 2000);
        // On return the grid must list both a and the new b, a count of 2.
        screen.restart().start().resume();
        assertEquals(2, ((GridView) act.findViewById(R.id.show_gv)).getAdapter().getCount());
    }

    /** A picture in the app's picture folder, as a save leaves it. */
    private static File picture(String name, long modified) throws Exception {
        // On a fresh install the folder may not exist yet, so it is created first.
        File dir = FileUtils.getFilesDirForFile(org.robolectric.RuntimeEnvironment.getApplication(), "");
        dir.mkdirs();
        File f = new File(dir, name);
        // A 40x30 red PNG: only that it decodes matters here.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (OutputStream out = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The modified time, in milliseconds since the epoch, decides the grid's order.
        f.setLastModified(modified);
        return f;
    }

    private static TextView button(String text) {
        // Searches the latest dialog's window for the view with this text, then idles 50 ms before
        // returning it.
        TextView t = EditorScreen.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        idle(50);
        return t;
    }

    private static CheckBox box(GridView grid, int position) {
        // getChildAt counts only laid-out children, so it matches the adapter position while the
        // grid shows its first rows.
        return ((ViewGroup) grid.getChildAt(position)).findViewById(R.id.ischoose_cb);
    }

    private static void doubleTap(View v) {
        // Both taps land at the view's centre, each 50 ms from down to up; idle(100) moves the
        // looper clock on, so uptimeMillis gives the second tap a later time.
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        for (int i = 0; i < 2; i++) {
            long t = SystemClock.uptimeMillis();
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
            idle(100);
        }
        for (int i = 0; i < 12; i++) draw(v); // the zoom is animated by drawing, over 500 ms of wall clock
    }

    private static void draw(View v) {
        // The bitmap has the view's size; createBitmap throws if the width or height is 0, so the
        // view must already be laid out.
        v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)));
        // The real sleep gives worker threads wall-clock time, and the idle then runs what they
        // posted back to the main looper.
        SystemClock.sleep(60);
        idle(60);
    }

    private static void idle(long ms) {
        // Moves the main looper's clock on by ms and runs every task that falls due within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
