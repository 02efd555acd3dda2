/*
 * Runs the picture editor through its jobs: picking a picture, linked resizing, export and its
 * popup, the crop round trip, filters without OpenGL, and the network cut-out. Test pictures are
 * PNGs written by picture() or write(), and results are read back with BitmapFactory to check
 * sizes and pixels. The editor does part of its work off the main thread, so waitFor alternates
 * short looper idles with real sleeps until a condition holds. The cut-out tests point the editor
 * at a local HTTP server by storing its URL under HttpUtil.KEY_SERVICE_URL before the editor
 * starts.
 */
package com.talviria.app.beautifulwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.lost.zou.scaleruler.view.DecimalScaleRulerView;
import com.share.cool.PreferenceUtil;
import com.sun.net.httpserver.HttpServer;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.cutout.HttpUtil;
import com.talviria.app.beautifulwords.fragments.EditorScreen;
import com.talviria.app.beautifulwords.util.FileUtils;

import cutoutserver.CutoutServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The picture editor (ChangeImgActivity): import, resize, crop, filters, person cut-out, export. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureEditorJobsTest {

    @Before
    public void setUp() throws Exception {
        // Clears the singletons and mounts storage, so the exports and preferences of earlier
        // tests are not seen.
        FreshInstall.reset();
    }

    @Test
    public void editorJob_importsPicture_resizesLinked_exports_popupViewsAndShares() throws Exception {
        ChangeImgActivity act = AndroidHost.start(ChangeImgActivity.class, null); // slide menu row 4
        // A tap on the preview asks for a picture with ACTION_PICK_IMAGES; the result handed back
        // is a file URI to a 300x200 PNG in the cache dir.
        act.findViewById(R.id.ss).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_PICK_IMAGES, pick.intent.getAction());
        File picked = picture(act.getCacheDir(), "picked.png", 300, 200);
        shadowOf(act).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        TextView bili = act.findViewById(R.id.bili_tv);
        // The picture is decoded off the main thread, so the ratio label is polled until it shows
        // 300*200.
        waitFor(() -> bili.getText().toString().contains("300*200"));

        DecimalScaleRulerView width = act.findViewById(R.id.outwidth_dsr), height = act.findViewById(R.id.outheight_dsr);
        // The width ruler starts at the picture's width; the delta of 0 allows no difference.
        assertEquals(300, width.getValue(), 0);
        EditorScreen.gesture(width, width.getWidth() / 2f, width.getHeight() / 2f, -width.getWidth() / 4f, 0, 0);
        // After the gesture on the width ruler the width must exceed 300, and the height must
        // follow it at the 200/300 ratio.
        int w = (int) width.getValue(), h = (int) height.getValue();
        assertTrue(w > 300);
        // For example, a width of 450 gives 450 * 200 / 300f = 300, and the height may be up to 2
        // away from that.
        assertEquals(w * 200 / 300f, h, 2); // 关联宽高 (the height is rounded down to the preview's scale)

        // Save writes the export and then shows the popup; the export is read back and must have
        // the ruler's width and height.
        act.findViewById(R.id.save).performClick();
        waitFor(() -> popup() != null && popup().isShowing());
        String exported = exportedPath(act);
        Bitmap out = read(new File(exported));
        assertEquals(w, out.getWidth());
        assertEquals(h, out.getHeight());

        // The popup's view option must open the export by its FileProvider URI, and share must
        // wrap that same URI in a chooser, found after 100 ms of looper time.
        View pop = popup().getContentView();
        TextView view = pop.findViewById(R.id.bizhi_tv);
        assertEquals("查看大图", view.getText().toString());
        view.performClick();
        Intent viewer = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(FileProvider.getUriForFile(act, "com.talviria.app.beautifulimageshow.fileprovider", new File(exported)), viewer.getData());
        pop.findViewById(R.id.share_tv).performClick();
        idle(100);
        Intent send = shadowOf(act).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(viewer.getData(), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void crop_sendsPictureToCropScreen_takesItsResult_andEditsNeedAPicture() throws Exception {
        ChangeImgActivity empty = AndroidHost.start(ChangeImgActivity.class, null);
        // With no picture loaded, crop, beautify, cut-out and save each only show this toast; the
        // toast record is reset before each tap so that every tap's own toast is checked.
        for (int id : new int[]{R.id.crop_tv, R.id.beautify_tv, R.id.cutout_tv, R.id.save}) {
            ShadowToast.reset();
            empty.findViewById(id).performClick();
            assertEquals("请先添加一张要编辑的图片", ShadowToast.getTextOfLatestToast());
        }

        // The picture is written into the app's picture folder and passed by the path extra, so
        // the second editor starts with it loaded.
        File pic = picture(FileUtils.getFilesDirForFile(empty, ""), "pic.png", 300, 200);
        ChangeImgActivity act = AndroidHost.start(ChangeImgActivity.class, new Intent().putExtra("path", pic.getPath()));
        act.findViewById(R.id.crop_tv).performClick();
        // Crop starts CropActivity for a result, passing the picture's file URI as a string and
        // the path where the cropped file is expected.
        ShadowActivity.IntentForResult crop = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(CropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(Uri.fromFile(pic).toString(), crop.intent.getStringExtra("imgUri"));
        String cropPath = crop.intent.getStringExtra("cropPath");
        picture(new File(cropPath).getParentFile(), new File(cropPath).getName(), 120, 90); // what the crop screen writes
        // An empty RESULT_OK intent is enough: the editor loads the file at cropPath, so 120*90
        // shows in the label and 120 on the width ruler.
        shadowOf(act).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        assertTrue(((TextView) act.findViewById(R.id.bili_tv)).getText().toString().contains("120*90"));
        assertEquals(120, ((DecimalScaleRulerView) act.findViewById(R.id.outwidth_dsr)).getValue(), 0);
    }

    /** Filters render with GPUImage on OpenGL ES, which Robolectric lacks: "no filter" works, a filter throws, its export fails with a message. */
    @Test
    public void filters_withoutOpenGl_noFilterShows_filterThrows_exportReportsFailure() throws Exception {
        File pic = picture(FileUtils.getFilesDirForFile(RuntimeEnvironment.getApplication(), ""), "pic.png", 300, 200);
        ChangeImgActivity act = AndroidHost.start(ChangeImgActivity.class, new Intent().putExtra("path", pic.getPath()));
        act.findViewById(R.id.beautify_tv).performClick();
        idle(100);
        RecyclerView thumbs = popup().getContentView().findViewById(R.id.thumbnails);
        // The filter list holds 29 entries; entry 0 applies no filter and keeps the 300-pixel-wide
        // picture in the preview.
        assertEquals(29, thumbs.getAdapter().getItemCount());
        thumb(thumbs, 0).performClick();
        assertEquals(300, ((BitmapDrawable) ((ImageView) act.findViewById(R.id.ss)).getDrawable()).getBitmap().getWidth());
        // Entry 1 needs OpenGL, and the click must throw with that message; fail() catches a click
        // that returns normally.
        try {
            thumb(thumbs, 1).performClick();
            fail();
        } catch (IllegalStateException e) {
            assertEquals("OpenGL ES 2.0 is not supported on this phone.", e.getMessage());
        }
        // Counting the folder's files before the save lets the test prove the failed export added
        // none.
        int before = FileUtils.getFilesDirForFile(act, "").list().length;
        act.findViewById(R.id.save).performClick();
        waitFor(() -> "编辑图片保存失败，请到关于加群后反馈".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, FileUtils.getFilesDirForFile(act, "").list().length);
    }

    @Test
    public void cutout_throughStandInService_showsPngWithTransparentBackground() throws Exception {
        // Port 0 lets the system choose a free port, read back through getAddress; the finally
        // block stops the server even when an assertion fails.
        HttpServer server = CutoutServer.start(0);
        try {
            PreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).putString(HttpUtil.KEY_SERVICE_URL,
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/cutout");
            // A 120x90 blue picture with a red square from (40,25) to (80,65) is the input to the
            // cut-out.
            Bitmap pic = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
            pic.eraseColor(Color.rgb(40, 150, 220));
            Paint red = new Paint();
            red.setColor(Color.rgb(230, 60, 30));
            new Canvas(pic).drawRect(40, 25, 80, 65, red);
            File in = write(pic, new File(FileUtils.getFilesDirForFile(RuntimeEnvironment.getApplication(), ""), "person.png"));
            ChangeImgActivity act = AndroidHost.start(ChangeImgActivity.class, new Intent().putExtra("path", in.getPath()));

            TextView cutout = act.findViewById(R.id.cutout_tv);
            cutout.performClick();
            // The cut-out is done once the button shows the label compared here and a cutout_ file
            // exists under SoftUse.
            waitFor(() -> "显示原图".contentEquals(cutout.getText()) && shown(act) != null);
            Bitmap result = read(new File(shown(act)));
            // The points (5,5) and (115,85) lie outside the red square and must be fully
            // transparent; (60,45) lies inside it and must stay red.
            assertEquals(0, Color.alpha(result.getPixel(5, 5)));
            assertEquals(0, Color.alpha(result.getPixel(115, 85)));
            assertEquals(Color.rgb(230, 60, 30), result.getPixel(60, 45));
            // The bitmap in the editor's preview must show the same transparency and the same red.
            Bitmap preview = ((BitmapDrawable) ((ImageView) act.findViewById(R.id.ss)).getDrawable()).getBitmap();
            assertEquals(0, Color.alpha(preview.getPixel(5, 5)));
            assertEquals(Color.rgb(230, 60, 30), preview.getPixel(60, 45));

            cutout.performClick(); // 显示原图: the picture as it was picked, loaded again
            ImageView shownView = act.findViewById(R.id.ss);
            // Waits for a new bitmap object to appear, not just a repaint; the original blue must
            // then be back at (5,5).
            waitFor(() -> ((BitmapDrawable) shownView.getDrawable()).getBitmap() != preview);
            assertEquals(Color.rgb(40, 150, 220), ((BitmapDrawable) shownView.getDrawable()).getBitmap().getPixel(5, 5));
        } finally {
            server.stop(0);
        }
    }

    /** No answer from the service: the editor says the picture is missing and closes. */
    @Test
    public void cutout_serviceDown_editorSaysPictureMissingAndCloses() throws Exception {
        // Starting the server and stopping it at once gives a port number with nothing listening,
        // so the editor's request cannot connect.
        HttpServer server = CutoutServer.start(0);
        server.stop(0); // a port where nothing listens
        PreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).putString(HttpUtil.KEY_SERVICE_URL,
                "http://127.0.0.1:" + server.getAddress().getPort() + "/cutout");
        File pic = picture(FileUtils.getFilesDirForFile(RuntimeEnvironment.getApplication(), ""), "pic.png", 60, 40);
        ChangeImgActivity act = AndroidHost.start(ChangeImgActivity.class, new Intent().putExtra("path", pic.getPath()));
        act.findViewById(R.id.cutout_tv).performClick();
        // The editor finishes from a worker thread's result, so waitFor polls isFinishing and then
        // the toast is checked.
        waitFor(act::isFinishing);
        assertEquals("导入的图片文件不存在,请确认后再试", ShadowToast.getTextOfLatestToast());
    }

    /** The cut-out file the editor now shows (its path), or null. */
    private static String shown(ChangeImgActivity act) {
        // Only names that begin with cutout_ count; list returns null if the folder is missing,
        // and then, or with no match, the method returns null.
        String[] names = FileUtils.getFilesDirForFile(act, "SoftUse").list((d, n) -> n.startsWith("cutout_"));
        return names == null || names.length == 0 ? null : FileUtils.getFilesPath(act, "SoftUse", names[0]);
    }

    private static String exportedPath(Activity act) {
        File newest = null;
        // Keeps the last file in listFiles order whose name begins with the app_name string; if
        // none matches, newest stays null and getPath throws, failing the test.
        for (File f : FileUtils.getFilesDirForFile(act, "").listFiles()) {
            if (f.getName().startsWith(act.getString(ir.mahdi.mzip.R.string.app_name))) newest = f;
        }
        return newest.getPath();
    }

    private static View thumb(RecyclerView list, int position) {
        idle(50); // a tap rebinds the list
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder.itemView.findViewById(R.id.thumbnail);
    }

    private static PopupWindow popup() {
        // This is the PopupWindow Robolectric recorded last for the whole application, or null
        // before any popup has been shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static File picture(File dir, String name, int w, int h) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // A plain green picture of the given size; dir.mkdirs lets it go into folders that do not
        // exist yet.
        bitmap.eraseColor(Color.GREEN);
        dir.mkdirs();
        return write(bitmap, new File(dir, name));
    }

    private static File write(Bitmap bitmap, File f) throws Exception {
        try (OutputStream out = new FileOutputStream(f)) {
            // Quality 100 is ignored for PNG, which is lossless, so the pixels read back are
            // exactly the ones written.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    private static Bitmap read(File f) throws Exception {
        try (InputStream in = new FileInputStream(f)) {
            // decodeStream returns null for data it cannot decode, and the caller then fails where
            // it reads the size or pixels.
            return BitmapFactory.decodeStream(in);
        }
    }

    /** Worker threads: idles the main looper until the condition holds (at most 10 s). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 10 ms looper time and 40 ms of real sleep, about 10 s in all; the
        // final assert fails the test if the condition never held.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle(10);
            Thread.sleep(40);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void idle(long ms) {
        // Moves the main looper's clock on by ms and runs every task that falls due within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
