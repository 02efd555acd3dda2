/*
 * Checks picture saving on six chart screens under Robolectric with native graphics. For each
 * screen it starts the activity, clicks right_btn and advances the main looper by 100 ms. It then
 * expects a started ChartSavedActivity whose imgPath extra names a PNG in the FileUtils files
 * folder. The PNG must have the chart view's exact width and height, and the wait dialog must be
 * closed.
 */
package com.alvenor.chartmaking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.alvenor.chartmaking.activitys.ChartSavedActivity;
import com.alvenor.chartmaking.barchart.BarChartActivity;
import com.alvenor.chartmaking.combinechart.CombineChartActivity;
import com.alvenor.chartmaking.horizonalbarchart.HorBarChartActivity;
import com.alvenor.chartmaking.linechart.LineChartActivity;
import com.alvenor.chartmaking.pieChart.PieChartActivity;
import com.alvenor.chartmaking.radarchart.RadarChartActivity;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.AndroidHost;
import com.talviria.app.beautifulwords.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Each chart screen's "保存图片", from its own start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartPictureTest {

    @Before
    public void storageMounted() {
        // Each test starts with external storage reported as mounted, so code that checks the
        // storage state finds it available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void savePicture_eachChartScreen_writesPngAndOpensChartSaved() throws Exception {
        Class<?>[] screens = {LineChartActivity.class, BarChartActivity.class, HorBarChartActivity.class,
                PieChartActivity.class, RadarChartActivity.class, CombineChartActivity.class};
        for (Class<?> screen : screens) {
            // Each screen is started fresh with no Intent, so it shows its default data.
            Activity a = AndroidHost.start(screen.asSubclass(Activity.class), null);
            // The chart view is taken before the click so that its laid-out size can be compared
            // with the saved bitmap.
            View chart = a.findViewById(R.id.chart);
            a.findViewById(R.id.right_btn).performClick();
            // Advances the main looper's clock by 100 ms so that work posted after the click,
            // including short delays, has run before the checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

            Intent next = shadowOf(a).getNextStartedActivity();
            assertNotNull(screen + " opened nothing", next);
            assertEquals(screen.getName(), ChartSavedActivity.class.getName(), next.getComponent().getClassName());
            File png = new File(next.getStringExtra("imgPath"));
            // The PNG must sit directly in the folder FileUtils returns for an empty name, not in
            // a subfolder.
            assertEquals(FileUtils.getFilesDirForFile(a, ""), png.getParentFile());
            Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(png));
            // Equal width and height mean the whole chart view was drawn into the bitmap at its
            // on-screen size, without scaling.
            assertEquals(screen.getName(), chart.getWidth(), saved.getWidth());
            assertEquals(chart.getHeight(), saved.getHeight());
            // Checks the most recent dialog (the wait dialog shown while saving), which must be
            // dismissed once the next screen is started.
            assertFalse("wait dialog still up", ShadowDialog.getLatestDialog().isShowing());
        }
    }
}
