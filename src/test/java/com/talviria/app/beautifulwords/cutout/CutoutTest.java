/*
 * Checks FileUtil.getMaxSizePath, which writes a copy of an image at a new path so that the file
 * stays within a byte limit. The test writes a 400×400 random-noise PNG, asks for at most 50 KiB,
 * and checks both the file size and that the decoded width shrank. Native graphics mode makes
 * compress and decode real, so the sizes are real file sizes.
 */
package com.talviria.app.beautifulwords.cutout;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.talviria.app.beautifulwords.AndroidHost;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** 抠图前的缩图规则：FileUtil 把图片缩到不超过给定字节数（抠图本身见 PictureEditorJobsTest）。 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutoutTest {

    @Test
    public void bigPictureIsScaledDownToMaxBytes() throws Exception {
        Activity activity = AndroidHost.start(Activity.class, null);
        Bitmap pic = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        // Seed 1 gives the same pixels on every run, so the file size does not change between
        // runs.
        Random random = new Random(1);
        for (int y = 0; y < 400; y++) {
            // Alpha is forced to 0xff and only the RGB part is random. Noise barely compresses,
            // which keeps the PNG large.
            for (int x = 0; x < 400; x++) pic.setPixel(x, y, 0xff000000 | random.nextInt(0x1000000));
        }
        File in = new File(activity.getCacheDir(), "noise.png");
        try (OutputStream os = new FileOutputStream(in)) {
            pic.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        // Precondition: the source must be over the limit, or there would be nothing to reduce.
        assertTrue(in.length() > 50 * 1024);
        // The limit is 50 × 1024 = 51200 bytes.
        String path = FileUtil.getMaxSizePath(activity, in.getPath(), activity.getCacheDir() + "/small.png", 50 * 1024);
        assertTrue(new File(path).length() <= 50 * 1024);
        try (InputStream is = new FileInputStream(path)) {
            // A width below 400 shows the limit was reached by scaling down, not only by
            // compressing again.
            assertTrue(BitmapFactory.decodeStream(is).getWidth() < 400);
        }
    }
}
