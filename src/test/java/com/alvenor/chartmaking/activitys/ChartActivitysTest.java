/*
 * Robolectric tests, run with native graphics so drawn views give real pixels, for the saved-chart
 * screen, the horizontal bar chart, the saved-pictures gallery and the More and Help pages. Each
 * test starts its screen through AndroidHost.start, acts on views and then checks the next started
 * intent from the activity's shadow, the latest toast or the latest dialog. The picture helper
 * writes small PNGs where the gallery and saved-chart screens read them. The menu and texts
 * helpers find a labelled button inside the newest dialog and tap it.
 */
package com.alvenor.chartmaking.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.XAxis;
import com.share.cool.ShareUtils;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.AboutActivity;
import com.talviria.app.beautifulwords.AndroidHost;
import com.talviria.app.beautifulwords.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The activitys screens: the saved chart with its share grid, the fixed horizontal bar chart,
 * the saved pictures gallery, More with its Help page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartActivitysTest {

    @Before
    public void freshProcess() {
        // Every test sees external storage as mounted, whatever state an earlier test left.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 每个测试是一个新进程：进程里留下的分享单例与 FileProvider 的路径缓存不带过来
        ReflectionHelpers.setStaticField(ShareUtils.class, "shareUtils", null);
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    @Test
    public void gallery_listsAppPictures_shareViewLargeEditDelete() throws Exception {
        // Two files carry the app-name prefix and a third does not, so the count of two below
        // shows the gallery keeps only the app's own pictures.
        String app = RuntimeEnvironment.getApplication().getString(R.string.app_name);
        File one = picture(app + "20240101120000.png");
        File two = picture(app + "20240101130000.png");
        picture("other.png"); // 不是本应用存的图
        NewShowImageActivity a = AndroidHost.start(NewShowImageActivity.class, null);
        RecyclerView list = a.findViewById(R.id.rv_photos);
        assertEquals(2, list.getAdapter().getItemCount());

        // The list order is not assumed: whichever picture sits at position 0 is shared, and its
        // file name is kept so the later menu actions can be checked against that same picture.
        menu(list, 0, "分享这张图片");
        Intent send = shadowOf(a).getNextStartedActivity();
        // The send intent may be wrapped in a chooser, so the inner intent is taken out before it
        // is checked.
        if (Intent.ACTION_CHOOSER.equals(send.getAction())) send = send.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String shared = ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment();

        menu(list, 0, "查看大图");
        Intent large = shadowOf(a).getNextStartedActivity();
        assertEquals(com.talviria.app.beautifulwords.ShowDetailImgActivity.class.getName(), large.getComponent().getClassName());
        String shown = new File(large.getStringExtra("imgPath")).getName();
        // Viewing large and sharing must act on the same file.
        assertEquals(shared, shown);

        menu(list, 0, "编辑图片");
        Intent edit = shadowOf(a).getNextStartedActivity();
        // Editing opens the ShowDetailImgActivity of this package, while viewing large opens the
        // one of the same name in the beautifulwords package.
        assertEquals(ShowDetailImgActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(shown, new File(edit.getStringExtra("imgPath")).getName());

        menu(list, 0, "删除图片");
        // The file that was at position 0 is gone from the directory.
        assertFalse(new File(one.getParent(), shown).exists());
        // The other of the two app pictures is still on disk, and the list shrinks from 2 to 1.
        assertTrue((shown.equals(one.getName()) ? two : one).exists());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void chartSaved_showsPicture_shareGridSendsIt_tapOpensLarge() throws Exception {
        File png = picture("chart.png");
        ChartSavedActivity a = AndroidHost.start(ChartSavedActivity.class,
                new Intent().putExtra("imgPath", png.getAbsolutePath()));
        // A width of 20 matches the 20×20 bitmap that picture writes, so the screen loaded the
        // file named in imgPath.
        assertEquals(20, ((ImageView) a.findViewById(R.id.shareimg)).getDrawable().getIntrinsicWidth());

        GridView grid = a.findViewById(R.id.share_gv);
        assertEquals(6, grid.getAdapter().getCount());
        // Position 5 is the sixth and last cell of the grid, the entry that leads to the system
        // share sheet.
        grid.performItemClick(grid.getChildAt(5), 5, 5); // 更多选项
        Intent send = shadowOf(a).getNextStartedActivity();
        if (Intent.ACTION_CHOOSER.equals(send.getAction())) {
            send = send.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared URI ends in the saved file's name, so the grid shares the picture that is on
        // screen.
        assertEquals("chart.png", stream.getLastPathSegment());

        a.findViewById(R.id.shareimg).performClick();
        Intent large = shadowOf(a).getNextStartedActivity();
        assertEquals(com.talviria.app.beautifulwords.ShowDetailImgActivity.class.getName(), large.getComponent().getClassName());
        // Tapping the image passes the very same absolute path on to the large view.
        assertEquals(png.getAbsolutePath(), large.getStringExtra("imgPath"));
    }

    @Test
    public void gallery_withoutPictures_saysNoneFound() {
        // No pictures are written first, so the gallery finds nothing and says so in a toast.
        AndroidHost.start(NewShowImageActivity.class, null);
        assertEquals("没有找到图片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void more_helpAndAboutRows_rateRow_thenHelpBackCloses() {
        MoreActivity a = AndroidHost.start(MoreActivity.class, null);
        // 试用期（新安装）：“去广告”一行还在
        assertEquals(View.VISIBLE, a.findViewById(R.id.removead_rl).getVisibility());

        a.findViewById(R.id.use_rl).performClick();
        Intent help = shadowOf(a).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        a.findViewById(R.id.login_rl).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.goodapp_rl).performClick();
        Intent rate = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rate row opens a store details URI built from this app's own package name.
        assertEquals("market://details?id=" + a.getPackageName(), rate.getDataString());

        // The Help page is started with the intent the More screen produced, so it opens as it
        // would from that row.
        HelpActivity page = AndroidHost.start(HelpActivity.class, help);
        page.findViewById(R.id.back).performClick();
        // The back view on each page finishes its own activity.
        assertTrue(page.isFinishing());
        a.findViewById(R.id.back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void horizontalBarChart_drawsThreeBarsByValue() {
        HorizontalBarChartActivity a = AndroidHost.start(HorizontalBarChartActivity.class, null);
        View chart = a.findViewById(R.id.horizontal_bar_chart);
        // The bitmap takes the chart view's laid-out size, so the whole chart is drawn into it.
        Bitmap shot = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(shot));
        int green = 0, blue = 0, red = 0;
        // Only pixels that exactly equal each pure colour are counted, so blended edges are left
        // out and the counts track the area of each solid bar.
        for (int y = 0; y < shot.getHeight(); y++) {
            for (int x = 0; x < shot.getWidth(); x++) {
                int p = shot.getPixel(x, y);
                green += p == Color.GREEN ? 1 : 0;
                blue += p == Color.BLUE ? 1 : 0;
                red += p == Color.RED ? 1 : 0;
            }
        }
        // 60.51、26.28、13.2 三条：绿最长，蓝次之，红的也画出来了
        assertTrue(green + " " + blue, green > 2 * blue);
        assertTrue(blue > 0 && red > 0);
        // 每条旁写着水果名
        XAxis names = ((HorizontalBarChart) chart).getXAxis();
        // The x-axis labels are looked up by bar index, here the first and the third bar.
        assertEquals("西瓜", names.getFormattedLabel(0f));
        assertEquals("草莓", names.getFormattedLabel(2f));
    }

    /**
     * Writes a 20×20 PNG with the given name into the directory FileUtils.getFilesDirForFile
     * returns, and returns the file.
     */
    private static File picture(String name) throws Exception {
        File f = new File(FileUtils.getFilesDirForFile(RuntimeEnvironment.getApplication(), ""), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** Taps the picture at pos, then a button of the menu it opens. */
    private static void menu(RecyclerView list, int pos, String button) {
        // Tapping the row's photo view opens the menu dialog; the newest dialog's whole view tree
        // is then searched for a text equal to the label.
        list.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.iv_photo).performClick();
        for (TextView t : texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>())) {
            if (t.getText().toString().equals(button)) {
                t.performClick();
                return;
            }
        }
        // The test fails with the missing label if no button matches.
        throw new AssertionError("no menu button " + button);
    }

    /**
     * Collects TextViews depth-first into out and returns out; subclasses of TextView such as
     * buttons are collected too.
     */
    private static List<TextView> texts(View v, List<TextView> out) {
        if (v instanceof TextView) out.add((TextView) v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                texts(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }
}
