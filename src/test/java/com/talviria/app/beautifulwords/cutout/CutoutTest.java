package com.talviria.app.beautifulwords.cutout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.share.cool.PreferenceUtil;
import com.sun.net.httpserver.HttpServer;

import cutoutserver.CutoutServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** 抠图：FileUtil 缩小图片，HttpUtil 发给本机的替身服务（stubs/cutoutserver），背景变透明。 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class) // 只测抠图，不需要应用类
public class CutoutTest {
    private HttpServer server;
    private Activity activity;
    private File dir;

    @Before
    public void setUp() throws Exception {
        server = CutoutServer.start(0);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PreferenceUtil.getInstance(activity).putString(HttpUtil.KEY_SERVICE_URL,
                "http://127.0.0.1:" + server.getAddress().getPort() + "/cutout");
        dir = activity.getCacheDir();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void cutoutMakesBackgroundTransparentAndKeepsMiddle() throws Exception {
        Bitmap pic = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(pic);
        canvas.drawColor(Color.rgb(40, 150, 220));
        Paint paint = new Paint();
        paint.setColor(Color.rgb(230, 60, 30));
        canvas.drawRect(40, 25, 80, 65, paint);
        File in = write(pic, "in.png");

        String small = FileUtil.getMaxSizePath(activity, in.getPath(), dir + "/Cache/orig.png", 200 * 1024);
        File out = new File(dir, "SoftUse/cutout.png");
        runOnWorker(() -> HttpUtil.getCutoutImg(activity, small, out.getPath()));

        Bitmap result = read(out);
        assertEquals(120, result.getWidth());
        assertEquals(0, Color.alpha(result.getPixel(5, 5)));
        assertEquals(0, Color.alpha(result.getPixel(115, 85)));
        assertEquals(255, Color.alpha(result.getPixel(60, 45)));
        assertEquals(Color.rgb(230, 60, 30), result.getPixel(60, 45));
    }

    @Test
    public void bigPictureIsScaledDownToMaxBytes() throws Exception {
        Bitmap pic = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        Random random = new Random(1);
        for (int y = 0; y < 400; y++) {
            for (int x = 0; x < 400; x++) pic.setPixel(x, y, 0xff000000 | random.nextInt(0x1000000));
        }
        File in = write(pic, "noise.png");
        assertTrue(in.length() > 50 * 1024);
        String path = FileUtil.getMaxSizePath(activity, in.getPath(), dir + "/small.png", 50 * 1024);
        assertTrue(new File(path).length() <= 50 * 1024);
        assertTrue(read(new File(path)).getWidth() < 400);
    }

    @Test
    public void serviceDownLeavesOutPathUnwritten() throws Exception {
        server.stop(0);
        File in = write(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888), "tiny.png");
        File out = new File(dir, "none.png");
        runOnWorker(() -> HttpUtil.getCutoutImg(activity, in.getPath(), out.getPath()));
        assertFalse(out.exists());
    }

    private File write(Bitmap bitmap, String name) throws Exception {
        File f = new File(dir, name);
        try (OutputStream os = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return f;
    }

    private static Bitmap read(File f) throws Exception {
        try (InputStream is = new FileInputStream(f)) {
            Bitmap b = BitmapFactory.decodeStream(is);
            assertNotNull(b);
            return b;
        }
    }

    /** 调用方在工作线程里同步调用 HttpUtil。 */
    private static void runOnWorker(Runnable r) throws InterruptedException {
        Thread t = new Thread(r);
        t.start();
        t.join(30000);
    }
}
