/*
 * Decodes a picture file into a bitmap, encodes it as PNG in memory, and keeps scaling down and
 * re-encoding while the bytes exceed the limit, then writes the last bytes to the output path.
 */
package com.talviria.app.beautifulwords.cutout;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** 抠图前的图片准备。 */
public class FileUtil {
    private static final String TAG = "cutout.FileUtil";

    /** 把 inPath 的图片写成不超过 maxBytes 的 PNG（过大就缩小）到 outPath，返回 outPath；读不出图片时返回 null。 */
    public static String getMaxSizePath(Activity activity, String inPath, String outPath, int maxBytes) {
        Bitmap bitmap = null;
        // A read error and a file that BitmapFactory cannot decode both leave the bitmap null,
        // which returns null below.
        try (InputStream in = new FileInputStream(inPath)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Log.e(TAG, "read " + inPath, e);
        }
        if (bitmap == null) return null;
        try {
            byte[] png = toPng(bitmap);
            // The loop also stops once either side reaches 1 pixel, so the written file can still
            // exceed maxBytes.
            while (png.length > maxBytes && bitmap.getWidth() > 1 && bitmap.getHeight() > 1) {
                // PNG 大小约与像素数成正比，按比例缩小并留些余量
                double scale = Math.min(0.9, Math.sqrt((double) maxBytes / png.length) * 0.95);
                Bitmap smaller = Bitmap.createScaledBitmap(bitmap,
                        Math.max(1, (int) (bitmap.getWidth() * scale)), Math.max(1, (int) (bitmap.getHeight() * scale)), true);
                bitmap.recycle();
                bitmap = smaller;
                png = toPng(bitmap);
            }
            File out = new File(outPath);
            if (out.getParentFile() != null) out.getParentFile().mkdirs();
            try (OutputStream os = new FileOutputStream(out)) {
                os.write(png);
            }
            return outPath;
        } catch (Exception e) {
            Log.e(TAG, "write " + outPath, e);
            return null;
        } finally {
            // Only the last bitmap reaches this line; each earlier one was recycled right after
            // its smaller copy was made.
            bitmap.recycle();
        }
    }

    private static byte[] toPng(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        return bos.toByteArray();
    }
}
