/*
 * Static bitmap helpers: decoding from files, resources or content Uris, plus scaling, rotating,
 * color adjustment, PNG saving and opening viewers. The screen-sized and Uri decoders read the
 * header first, choose a power-of-two inSampleSize with sampleSize, then decode.
 * getLocalBitmapByUri can also straighten photos using readDegree. Saving goes through writeBitmap
 * into folders from FileUtils. Most methods return null or their input rather than throwing on
 * missing or unreadable data.
 */
package com.talviria.app.beautifulwords.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.alvenor.chartmaking.utils.PixelUtil;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.ShowDetailImgActivity;
import com.talviria.app.beautifulwords.widgt.ItemSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** 图片工具：读取（按目标大小缩小采样）、缩放、旋转、调色、保存与查看。 */
public class Bimp {

    /** BitmapDrawable 直接取图，其他有固定大小的 Drawable 画到新图上；纯色等无大小的为 null */
    public static Bitmap drawable2Bitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            // Returns the drawable's own backing bitmap, not a copy.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        if (w <= 0 || h <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set, otherwise the drawable draws into an empty rectangle and the new
        // bitmap stays blank.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /** 按比例 scale 缩放 */
    public static Bitmap zoomImg(Bitmap bitmap, float scale) {
        // A zero or negative scale returns the input unchanged, since it would give createBitmap
        // an empty size.
        if (bitmap == null || scale <= 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // Filtering smooths the result. Example: 400x300 at 0.5 gives 200x150.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** 顺时针旋转 angle 度 */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // Multiples of 360, including 0 and -360, return the same instance rather than a copy.
        if (angle % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        // Quarter turns swap the sides: 400x300 rotated by 90 becomes 300x400.
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** 读本地图片，大于屏幕时缩小采样 */
    public static Bitmap getLocalBitmapByPath(Context context, String path) {
        if (!isLoacalBitmapExit(context, path)) {
            return null;
        }
        // The screen size is the target, so images smaller than the screen decode at full size.
        int[] screen = PixelUtil.getScreenWH(context);
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // The first pass reads only the header into opt; the second decodes pixels with the chosen
        // sample size.
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opt);
        opt.inSampleSize = sampleSize(opt.outWidth, opt.outHeight, screen[0], screen[1]);
        opt.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, opt);
    }

    /** 读 Uri 指向的图片，缩小采样到不小于 width x height；rotate 为 true 时按照片的 EXIF 方向转正 */
    public static Bitmap getLocalBitmapByUri(Context context, Uri uri, int width, int height, boolean rotate) {
        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, opt);
            }
            // Unreadable or non-image data leaves no positive size, so null is returned before any
            // pixel decode.
            if (opt.outWidth <= 0 || opt.outHeight <= 0) {
                return null;
            }
            opt.inSampleSize = sampleSize(opt.outWidth, opt.outHeight, width, height);
            opt.inJustDecodeBounds = false;
            Bitmap bitmap;
            // The stream is opened again because the bounds pass has already consumed the first
            // one.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, opt);
            }
            if (rotate && bitmap != null) {
                // Rotation runs after downsampling, so only the smaller bitmap is rotated.
                bitmap = rotaingImageView(readDegree(context, uri), bitmap);
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 把 Uri 指向的大图缩小（同 getLocalBitmapByUri）后存到 Cache 文件夹，返回其路径；读不出时为 null */
    public static String getLargeUriLittlePath(Context context, Uri uri, int width, int height, boolean rotate) {
        Bitmap bitmap = getLocalBitmapByUri(context, uri, width, height, rotate);
        if (bitmap == null) {
            return null;
        }
        // The file name is fixed, so each call overwrites the previous file and a returned path
        // holds only the latest image.
        File file = FileUtils.getFileForFile(context, "Cache", "littleImg.png");
        return writeBitmap(bitmap, file) ? file.getAbsolutePath() : null;
    }

    /** 以 inSampleSize 缩小采样读图 */
    public static Bitmap getLittleImgByPath(Context context, String path, int inSampleSize) {
        if (!isLoacalBitmapExit(context, path)) {
            return null;
        }
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // Values below 1 become 1; the decoder rounds other values down to a power of two.
        opt.inSampleSize = Math.max(1, inSampleSize);
        return BitmapFactory.decodeFile(path, opt);
    }

    /** 以 inSampleSize 缩小采样读资源图 */
    public static Bitmap getLittleResourceImgById(Context context, int resId, int inSampleSize) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inSampleSize = Math.max(1, inSampleSize);
        return BitmapFactory.decodeResource(context.getResources(), resId, opt);
    }

    public static Bitmap getImgBySource(Context context, ItemSource source) {
        // A non-null path wins over resourceId, and both branches decode at full size.
        return source.imgPath != null ? BitmapFactory.decodeFile(source.imgPath)
                : BitmapFactory.decodeResource(context.getResources(), source.resourceId);
    }

    /** 图片的宽高 {w, h}；读不出时为 {0, 0} */
    public static int[] getWHByImgPath(Context context, String path) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opt);
        // A failed header read leaves -1, which is reported here as 0.
        return new int[]{Math.max(opt.outWidth, 0), Math.max(opt.outHeight, 0)};
    }

    /** 本地图片存在且能读出宽高 */
    public static boolean isLoacalBitmapExit(Context context, String path) {
        // Checks that the path is a regular file before reading its header, so folders and missing
        // paths are rejected early.
        if (path == null || path.isEmpty() || !new File(path).isFile()) {
            return false;
        }
        int[] wh = getWHByImgPath(context, path);
        return wh[0] > 0 && wh[1] > 0;
    }

    /** 图片中有不透明度小于 255 的像素 */
    public static boolean isBitmapTransparent(Context context, Bitmap bitmap) {
        // Without an alpha channel every pixel is opaque, so the scan is skipped.
        if (bitmap == null || !bitmap.hasAlpha()) {
            return false;
        }
        int w = bitmap.getWidth();
        // Reads one row at a time, so only a width-sized buffer is allocated. The scan stops at
        // the first pixel whose alpha byte is below 0xFF, such as 0x80FF0000.
        int[] row = new int[w];
        for (int y = 0; y < bitmap.getHeight(); y++) {
            bitmap.getPixels(row, 0, w, 0, y, w, 1);
            for (int c : row) {
                if ((c >>> 24) != 0xFF) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 调整饱和度、亮度和对比度：saturation 1 为原图、0 为灰度；light 为加到 RGB 上的亮度（0 不变）；
     * contrast 为对比度增减的百分数（0 不变）。
     */
    public static Bitmap setImageShuxing(Context context, Bitmap bitmap, float saturation, float light, float contrast) {
        if (bitmap == null) {
            return null;
        }
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        // Contrast stretches each channel around 128. At contrast 50, scale is 1.5 and translate
        // is light - 64, so with light 0 a value of 128 stays 128 and 200 becomes 236.
        float scale = 1 + contrast / 100f;
        float translate = light + 128 * (1 - scale);
        // postConcat applies this matrix after the saturation step; the last row leaves alpha
        // unchanged.
        matrix.postConcat(new ColorMatrix(new float[]{
                scale, 0, 0, 0, translate,
                0, scale, 0, 0, translate,
                0, 0, scale, 0, translate,
                0, 0, 0, 1, 0}));
        // Draws into a new bitmap, leaving the input untouched.
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
        return result;
    }

    /**
     * 把 path 的图片加上滤镜 filter（大于 0 时，GPUImageUtil 的编号），缩放到 width x height，
     * 存为图片文件夹中的新图片，返回其路径；失败时为 null。
     */
    public static String setImgToNewWH(Context context, String path, int filter, int width, int height) {
        if (width <= 0 || height <= 0 || !isLoacalBitmapExit(context, path)) {
            return null;
        }
        try {
            // A filter above 0 decodes through GPUImageUtil; otherwise the file is read as is.
            Bitmap bitmap = filter > 0 ? GPUImageUtil.getGPUImageFromPath(context, path, null, filter)
                    : BitmapFactory.decodeFile(path);
            if (bitmap == null) {
                return null;
            }
            // The image is stretched to exactly width x height, so the aspect ratio is not kept.
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
            // The name is the app name followed by a yyyyMMddHHmmss timestamp and .png.
            String name = context.getString(R.string.app_name)
                    + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + ".png";
            File file = new File(FileUtils.getFilesDirForFile(context, ""), name);
            return writeBitmap(scaled, file) ? file.getAbsolutePath() : null;
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 用系统的看图程序打开图片，返回所用的 Intent */
    public static Intent getImageFileIntent(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        Uri uri;
        try {
            // The authority must match the provider declared for the app. A path outside its
            // configured roots throws, and the code falls back to a file Uri.
            uri = FileProvider.getUriForFile(context, "com.talviria.app.beautifulimageshow.fileprovider", new File(path));
            // Lets the viewer read the content Uri; a file Uri gets no grant.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (IllegalArgumentException e) {
            uri = Uri.fromFile(new File(path));
        }
        intent.setDataAndType(uri, "image/*");
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // If no app handles the Intent, a toast is shown; the Intent is returned either way.
            Toast.makeText(context, "没有可以查看图片的应用", Toast.LENGTH_SHORT).show();
        }
        return intent;
    }

    /** 打开大图界面；imgPath 为 null 时显示最后保存的图片（偏好 currentImgName） */
    public static void showDetailImg(Activity activity, String imgPath) {
        Intent intent = new Intent(activity, ShowDetailImgActivity.class);
        if (imgPath != null) {
            intent.putExtra("imgPath", imgPath);
        }
        activity.startActivity(intent);
    }

    /**
     * Doubles while both halved sides still reach the request, giving the largest power of two
     * that keeps each side at least reqW x reqH. Example: 4320x7680 for 1080x1920 tries 2
     * (2160x3840) and 4 (1080x1920), stops at 8, and returns 4.
     */
    private static int sampleSize(int w, int h, int reqW, int reqH) {
        int size = 1;
        // A non-positive request disables downsampling.
        if (reqW <= 0 || reqH <= 0) {
            return size;
        }
        while (w / (size * 2) >= reqW && h / (size * 2) >= reqH) {
            size *= 2;
        }
        return size;
    }

    private static int readDegree(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return 0;
            }
            // Only the three plain rotations map to degrees; mirrored and missing orientations
            // give 0.
            switch (new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            // An unreadable Uri or EXIF block counts as upright.
            return 0;
        }
    }

    private static boolean writeBitmap(Bitmap bitmap, File file) {
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect. An open or write error returns
            // false.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
