/*
 * Robolectric tests that drive the editor's save and send buttons, then check the saved file, the
 * gallery entry, preferences, popup rows and started intents. setUp starts a fresh editor with one
 * typed line. tap() clicks a view and then runs the main looper for 200 ms, so work posted by the
 * click is done before the asserts. pictures() lists the saved files, and popup() reaches the
 * popup shown after a save. A WallpaperManager shadow records the bitmap passed to setBitmap, and
 * wall-clock sleeps separate repeated saves.
 */
package com.talviria.app.beautifulwords.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.share.cool.PreferenceUtil;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.AndroidHost;
import com.talviria.app.beautifulwords.FreshInstall;
import com.talviria.app.beautifulwords.ChangeImgActivity;
import com.talviria.app.beautifulwords.CropActivity;
import com.talviria.app.beautifulwords.NewUnlockActivity;
import com.talviria.app.beautifulwords.ShowDetailImgActivity;
import com.talviria.app.beautifulwords.SlideMainActivity;
import com.talviria.app.beautifulwords.adapter.CustomBgAdapter;
import com.talviria.app.beautifulwords.util.FileUtils;
import com.talviria.app.beautifulwords.util.SEditText;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/** Jobs 12 and 13: save the picture (with its popup) and send it through the share sheet. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveShareJobsTest {
    /**
     * The editor under test, recreated for every test; all helpers read its files, content
     * resolver and started intents.
     */
    private SlideMainActivity main;

    @Before
    public void setUp() throws Exception {
        FreshInstall.reset();
        // A line of text is typed before any save, so every saved canvas carries text.
        main = EditorScreen.start();
        ((SEditText) main.findViewById(R.id.customtext_et)).setText("你好");
    }

    @Test
    public void saveJob_writesPictureAndGalleryCopy_popupViewsEditsShares() throws Exception {
        // the host's gallery: its first new entry is .../media/1
        Uri gallery = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
        // The shadow resolver returns this stream when the app opens the gallery entry for
        // writing, so the test can decode the gallery copy.
        ByteArrayOutputStream galleryBytes = new ByteArrayOutputStream();
        shadowOf(main.getContentResolver()).registerOutputStream(gallery, galleryBytes);

        // One tap on save writes exactly one file, and its name ends in .png even though the
        // gallery copy below is JPEG.
        tap(main.findViewById(R.id.save_btn));
        List<File> saved = pictures();
        assertEquals(1, saved.size());
        String path = saved.get(0).getPath();
        assertTrue(path.endsWith(".png"));
        Bitmap picture = read(saved.get(0));
        // The picture is as wide as the editing area, so the capture covers the whole canvas view.
        assertEquals(main.findViewById(R.id.editcontent_rl).getWidth(), picture.getWidth());
        // Default background: the corner pixel is fully opaque (alpha 255), unlike the transparent
        // test further down, where it is 0.
        assertEquals(255, Color.alpha(picture.getPixel(0, 0)));
        // currentImgName holds the latest saved path; later steps read it back to tell each new
        // save apart.
        assertEquals(path, PreferenceUtil.getInstance(main).getString("currentImgName", ""));
        // The first insert into the resolver is the gallery entry; it is JPEG here and PNG in the
        // transparent case.
        ContentValues values = shadowOf(main.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("image/jpeg", values.getAsString(MediaStore.Images.Media.MIME_TYPE));
        Bitmap copy = BitmapFactory.decodeByteArray(galleryBytes.toByteArray(), 0, galleryBytes.size());
        assertEquals(picture.getWidth(), copy.getWidth());
        // After the job, save is clickable again rather than left disabled.
        assertTrue(main.findViewById(R.id.save_btn).isClickable());
        View pop = popup();
        // The wallpaper row is hidden after a normal save; the full-screen test below finds it
        // shown.
        assertEquals(View.GONE, pop.findViewById(R.id.bizhi_tv).getVisibility());
        tap(pop.findViewById(R.id.shareimg));
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(ShowDetailImgActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(path, view.getStringExtra("imgPath"));

        Thread.sleep(1100); // save and send refuse a second tap within a second (wall clock)
        tap(main.findViewById(R.id.save_btn));
        // The second save's path, so the edit intent is matched against it and not against the
        // first picture.
        String second = PreferenceUtil.getInstance(main).getString("currentImgName", "");
        tap(popup().findViewById(R.id.editimg_tv));
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(ChangeImgActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(second, edit.getStringExtra("path"));

        Thread.sleep(1100); // save and send refuse a second tap within a second (wall clock)
        tap(main.findViewById(R.id.save_btn));
        String third = PreferenceUtil.getInstance(main).getString("currentImgName", "");
        // Kept in a variable because after the share row the same window must be closed.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(window.getContentView().findViewById(R.id.share_tv));
        assertFalse(window.isShowing());
        assertSharedPicture(shadowOf(main).getNextStartedActivity(), third);
        // Three saves leave three files, so no save overwrote an earlier one.
        assertEquals(3, pictures().size());
    }

    @Test
    public void sendJob_opensShareSheetWithThePicture_once_onDoubleTap() throws Exception {
        // The first click runs without idling the looper, so the second tap lands inside the
        // one-second window and is refused with the toast checked next.
        main.findViewById(R.id.send_btn).performClick();
        tap(main.findViewById(R.id.send_btn));
        assertEquals("请不要连续操作", ShadowToast.getTextOfLatestToast());
        List<File> saved = pictures();
        assertEquals(1, saved.size());
        assertSharedPicture(shadowOf(main).getNextStartedActivity(), saved.get(0).getPath());
        // Only one chooser was started; the refused second tap started nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(main.findViewById(R.id.send_btn).isClickable());
        // Send opens no popup; its only result is the chooser.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    /** The host's wallpaper service: Robolectric 4.18's own shadow needs API 36 classes that android-all 15 lacks. */
    @Implements(WallpaperManager.class)
    public static class HostWallpaper {
        /**
         * Last bitmap handed to setBitmap. It is static, so the test clears it before use.
         */
        static Bitmap wallpaper;

        @Implementation
        protected int setBitmap(Bitmap bitmap, Rect visibleCrop, boolean allowBackup, int which) {
            // setBitmap returns the new wallpaper's id, or 0 on failure, so returning 1 reports
            // success.
            wallpaper = bitmap;
            return 1;
        }
    }

    /** Full screen, transparent background: the picture keeps its alpha (PNG in the gallery too); wallpaper and sticker rows (a palette background, cropped with the default mask). */
    @Test
    @Config(shadows = HostWallpaper.class)
    public void fullScreenTransparentSave_keepsAlpha_setsWallpaper_addsSticker() throws Exception {
        // Cleared so a bitmap from another test cannot pass the later width check.
        HostWallpaper.wallpaper = null;
        chooseBackground(3); // 透明背景
        tap(main.findViewById(R.id.full_btn));
        tap(main.findViewById(R.id.save_btn));
        Bitmap picture = read(pictures().get(0));
        // The transparent background keeps alpha 0 at the corner, so the gallery entry must also
        // be PNG, with a .png display name.
        assertEquals(0, Color.alpha(picture.getPixel(0, 0)));
        ContentValues values = shadowOf(main.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("image/png", values.getAsString(MediaStore.Images.Media.MIME_TYPE));
        assertTrue(values.getAsString(MediaStore.Images.Media.DISPLAY_NAME).endsWith(".png"));

        // After a full-screen save the bizhi_tv row is shown with its wallpaper label; tapping it
        // sends the picture through the shadow's setBitmap.
        TextView bizhi = popup().findViewById(R.id.bizhi_tv);
        assertEquals("设为壁纸", bizhi.getText().toString());
        tap(bizhi);
        assertEquals(picture.getWidth(), HostWallpaper.wallpaper.getWidth());
        assertEquals(main.getString(R.string.setbizhiok), ShadowToast.getTextOfLatestToast());

        Thread.sleep(1100); // save and send refuse a second tap within a second (wall clock)
        chooseBackground(103); // 调色板颜色
        // The popup after this save offers the sticker row, which opens the crop screen on the
        // saved file.
        tap(main.findViewById(R.id.save_btn));
        String second = PreferenceUtil.getInstance(main).getString("currentImgName", "");
        TextView sticker = popup().findViewById(R.id.suoping_tv);
        assertEquals("添加为饰品", sticker.getText().toString());
        tap(sticker);
        Intent crop = shadowOf(main).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(Uri.fromFile(new File(second)).toString(), crop.getStringExtra("imgUri"));
        // The crop output goes into an Accessories folder, like the sticker imports in
        // StickersJobsTest.
        assertTrue(crop.getStringExtra("cropPath").contains("/Accessories/"));
        assertTrue(crop.getBooleanExtra("isShiPing", false));
        // The crop screen runs as a real activity with the intent. waitFinished blocks until the
        // screen has finished, so the cropped file exists before it is read.
        CropActivity cropScreen = AndroidHost.start(CropActivity.class, crop);
        cropScreen.findViewById(R.id.save).performClick();
        EditorTabs.waitFinished(cropScreen);
        // the crop screen's default mask keeps the picture inside its shape
        Bitmap cut = read(new File(crop.getStringExtra("cropPath")));
        // The centre of the cut matches the source's corner pixel, which is background colour,
        // while the cut's own corner lies outside the mask's shape and is transparent.
        assertEquals(read(new File(second)).getPixel(0, 0), cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2));
        assertEquals(0, Color.alpha(cut.getPixel(0, 0)));
    }

    /** Trial over (day 3 on) and more than five pictures saved, not unlocked: save and send go to the unlock screen. */
    @Test
    public void afterTrialWithSixPictures_saveAndSendOpenUnlock_withFiveStillSave() throws Exception {
        // firstTimeStamp is moved four days back (4 × 86,400,000 ms), past the trial period named
        // in the heading.
        PreferenceUtil.getInstance(main).putLong("firstTimeStamp", System.currentTimeMillis() - 4 * 86400000L);
        File dir = FileUtils.getFilesDirForFile(main, "");
        // Five dummy files old0.png to old4.png. pictures() skips them because their names do not
        // start with the app name, but with the first save they make six files in the folder.
        for (int i = 0; i < 5; i++) new File(dir, "old" + i + ".png").createNewFile();
        // With five files already present, the save still writes and starts no activity.
        tap(main.findViewById(R.id.save_btn));
        assertEquals(1, pictures().size());
        assertNull(shadowOf(main).getNextStartedActivity());

        // With six files, save and send each start the unlock screen and write nothing, so the
        // picture count stays at one.
        tap(main.findViewById(R.id.save_btn));
        assertEquals(NewUnlockActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(main.findViewById(R.id.send_btn));
        assertEquals(NewUnlockActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, pictures().size());
    }

    /**
     * Unwraps the chooser to its inner send intent and proves the shared stream is the given file:
     * reading the content URI through the resolver must yield exactly the file's bytes.
     */
    private void assertSharedPicture(Intent chooser, String path) throws Exception {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        // The read grant lets the receiving app open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.talviria.app.beautifulimageshow.fileprovider", stream.getAuthority());
        // The URI is opened through the resolver, so the bytes come from the provider registered
        // for that authority; try-with-resources closes both streams.
        try (InputStream in = main.getContentResolver().openInputStream(stream);
             InputStream file = new FileInputStream(path)) {
            assertTrue(java.util.Arrays.equals(file.readAllBytes(), in.readAllBytes()));
        }
    }

    /**
     * Clicks, then runs main-looper tasks due within the next 200 ms, so handlers and popups
     * posted by the click have run before any assert.
     */
    private static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /**
     * Returns the content view of the most recent popup, and fails the test if that popup is not
     * showing.
     */
    private View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        return window.getContentView();
    }

    /**
     * Saved pictures are the files in the files folder whose names begin with the app_name string;
     * other files, such as the old*.png dummies, are left out.
     */
    private List<File> pictures() {
        List<File> list = new ArrayList<>();
        for (File f : FileUtils.getFilesDirForFile(main, "").listFiles()) {
            if (f.getName().startsWith(main.getString(ir.mahdi.mzip.R.string.app_name))) list.add(f);
        }
        return list;
    }

    /** Taps this cell of the background tab's grid. */
    private void chooseBackground(int position) {
        // Clicks the given position in every GridView backed by CustomBgAdapter, passing the
        // position again as the id and null as the view.
        for (GridView g : gridViews(main.getWindow().getDecorView(), new ArrayList<>())) {
            if (g.getAdapter() instanceof CustomBgAdapter) g.performItemClick(null, position, position);
        }
    }

    /**
     * Depth-first walk of the view tree that collects every GridView, nested ones included, into
     * out and returns the same list.
     */
    private static List<GridView> gridViews(View v, List<GridView> out) {
        if (v instanceof GridView) out.add((GridView) v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) gridViews(((android.view.ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    /**
     * Decodes a file into a Bitmap; decodeStream gives null for a file it cannot decode.
     */
    private static Bitmap read(File f) throws Exception {
        try (InputStream in = new FileInputStream(f)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
