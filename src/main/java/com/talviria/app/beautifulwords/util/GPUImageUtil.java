/*
 * Turns integer filter codes into GPUImage filters and returns filtered copies of bitmaps read
 * from assets, resources, files, URLs or memory. It also provides a mask helper that erases a
 * resource's shape from a bitmap. Each loader builds a fresh GPUImage, sets the image, takes its
 * filter from getFilter and returns getBitmapWithFilterApplied(). getFilter keeps its result in
 * the static filter field. The saturation filter reads the static count, so changeSaturation must
 * run before code 62 is requested.
 */
package com.talviria.app.beautifulwords.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.util.Log;

import com.alvenor.chartmaking.utils.PixelUtil;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageAlphaBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageCGAColorspaceFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDilationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDirectionalSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFalseColorFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGlassSphereFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLaplacianFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSmoothToonFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSobelThresholdFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSoftLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSwirlFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageThresholdEdgeDetection;
import jp.co.cyberagent.android.gpuimage.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

public class GPUImageUtil {
    /**
     * Holds the filter most recently built by getFilter; it is shared by all callers.
     */
    private static GPUImageFilter filter;
    /**
     * Saturation value given to the filter for code 62; it changes only through changeSaturation.
     */
    private static int count = 0;

    /**
     * Codes 1 to 28 and 62 each map to one filter type, built new on every call. A code with no
     * case, such as 0, leaves the field untouched, so the previous filter is returned again, or
     * null if no code has matched yet. For example, getFilter(1) then getFilter(99) returns the
     * same grayscale object twice.
     */
    public static GPUImageFilter getFilter(int i) {
        switch (i) {
            case 1:
                filter = new GPUImageGrayscaleFilter();
                break;
            case 5:
                filter = new GPUImageCGAColorspaceFilter();
                break;
            case 62:
                filter = new GPUImageSaturationFilter(count);
                break;
            case 28:
                filter = new GPUImageColorBlendFilter();
                break;
            case 8:
                filter = new GPUImageColorInvertFilter();
                break;
            case 9:
                filter = new GPUImageContrastFilter();
                break;
            case 11:
                filter = new GPUImageDilationFilter();
                break;
            case 12:
                filter = new GPUImageDirectionalSobelEdgeDetectionFilter();
                break;
            case 13:
                filter = new GPUImageOverlayBlendFilter();
                break;
            case 7:
                filter = new GPUImageEmbossFilter();
                break;
            case 10:
                filter = new GPUImageExposureFilter();
                break;
            case 14:
                filter = new GPUImageFalseColorFilter();
                break;
            case 15:
                filter = new GPUImageGammaFilter();
                break;
            case 16:
                filter = new GPUImageGaussianBlurFilter();
                break;
            case 17:
                filter = new GPUImageGlassSphereFilter();
                break;
            case 18:
                filter = new GPUImageHazeFilter();
                break;
            case 19:
                filter = new GPUImageHueFilter();
                break;
            case 20:
                filter = new GPUImageLaplacianFilter();
                break;
            case 21:
                filter = new GPUImageMonochromeFilter();
                break;
            case 22:
                filter = new GPUImageVignetteFilter();
                break;
            case 6:
                filter = new GPUImageSmoothToonFilter();
                break;
            case 4:
                filter = new GPUImageSobelThresholdFilter();
                break;
            case 3:
                filter = new GPUImageBoxBlurFilter();
                break;
            case 23:
                filter = new GPUImageToonFilter();
                break;
            case 24:
                filter = new GPUImageThresholdEdgeDetection();
                break;
            case 25:
                filter = new GPUImageSwirlFilter();
                break;
            case 26:
                filter = new GPUImageSoftLightBlendFilter();
                break;
            case 27:
                filter = new GPUImageBulgeDistortionFilter();
                break;
            case 2:
                filter = new GPUImageAlphaBlendFilter();
                break;
        }
        return filter;
    }

    public static Bitmap getGPUImageFromAssets(Context context, GPUImage mGPUImage, int filter) {
        AssetManager am = context.getAssets();
        Bitmap bmp = null;
        InputStream inputStream = null;
        try {
            // Always loads the asset link.jpg, whatever the arguments. If opening fails, the error
            // is only logged and bmp stays null, and that null is then given to GPUImage.
            inputStream = am.open("link.jpg");
            bmp = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
            Log.e("GPUImage", "Error");
        }
        GPUImage mGPUImage2 = new GPUImage(context);
        mGPUImage2.setImage(bmp);
        mGPUImage2.setFilter(getFilter(filter));
        return mGPUImage2.getBitmapWithFilterApplied();
    }

    public static Bitmap getGPUImageFromResource(Context context, int resid, GPUImage mGPUImage, int filter) {
        GPUImage mGPUImage2 = new GPUImage(context);
        // The resource is decoded at full size, with no sampling.
        mGPUImage2.setImage(BitmapFactory.decodeResource(context.getResources(), resid));
        mGPUImage2.setFilter(getFilter(filter));
        return mGPUImage2.getBitmapWithFilterApplied();
    }

    public static Bitmap getGPUImageFromBitmap(Context context, Bitmap bmp, GPUImage mGPUImage, int filter) {
        GPUImage mGPUImage2 = new GPUImage(context);
        mGPUImage2.setImage(bmp);
        mGPUImage2.setFilter(getFilter(filter));
        return mGPUImage2.getBitmapWithFilterApplied();
    }

    public static Bitmap getGPUImageFromBitmap(Context context, Bitmap bmp, int filter) {
        // Codes 0 and below skip filtering and return the input bitmap itself, since getFilter has
        // no case for them.
        if (filter > 0) {
            GPUImage mGPUImage2 = new GPUImage(context);
            mGPUImage2.setImage(bmp);
            mGPUImage2.setFilter(getFilter(filter));
            return mGPUImage2.getBitmapWithFilterApplied();
        }
        return bmp;
    }

    public static Bitmap getGPUImageFromPath(Context context, String path, GPUImage mGPUImage, int filter) {
        GPUImage mGPUImage2 = new GPUImage(context);
        // The file is decoded at full size, unlike the sampled overload below.
        mGPUImage2.setImage(BitmapFactory.decodeFile(path));
        mGPUImage2.setFilter(getFilter(filter));
        return mGPUImage2.getBitmapWithFilterApplied();
    }

    public static Bitmap getGPUImageFromPath(Context context, String path, int filter) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // The first pass reads only the dimensions, so the sample size is chosen before any pixels
        // are allocated.
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opt);
        int bmph = opt.outHeight;
        int bmpw = opt.outWidth;
        int bigw = PixelUtil.getScreenWH(context)[0];//获取宽度
        int bigh = PixelUtil.getScreenWH(context)[1];
        // The factor is the larger of the width and height ratios to the screen, rounded, or 1
        // when the image fits. Example: a 4000x3000 image on a 1080x1920 screen gives ratios 3.70
        // and 1.56, so corp is 4. A 1300-pixel-wide image rounds 1.2 down to 1.
        int corp = (bmpw > bigw || bmph > bigh) ? Math.round(Math.max(bmpw * 1.0f / bigw, bmph * 1.0f / bigh)) : 1;
        opt.inSampleSize = corp;
        opt.inJustDecodeBounds = false;
        Bitmap img = BitmapFactory.decodeFile(path, opt);
        // If the sampled decode yields null, the file is decoded again at full size; the result
        // can still be null for an unreadable file.
        if (img == null) {
            img = BitmapFactory.decodeFile(path);
        }
        if (filter > 0) {
            GPUImage mGPUImage2 = new GPUImage(context);
            mGPUImage2.setImage(img);
            mGPUImage2.setFilter(getFilter(filter));
            return mGPUImage2.getBitmapWithFilterApplied();
        }
        return img;
    }

    public static Bitmap getGPUImageFromURL(String url) {
        URL myFileUrl;
        Bitmap bmp = null;
        InputStream inputStream = null;
        try {
            myFileUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) myFileUrl
                    .openConnection();
            // When the server reports a length, it sizes the read buffer; otherwise the default
            // buffer size is used.
            int length = conn.getContentLength();
            conn.connect();
            inputStream = conn.getInputStream();
            // 未知长度时(-1)使用默认缓冲区大小
            BufferedInputStream buffStream = length > 0
                    ? new BufferedInputStream(inputStream, length)
                    : new BufferedInputStream(inputStream);
            bmp = BitmapFactory.decodeStream(buffStream);
            buffStream.close();
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bmp;
    }

    /**
     * This affects only filters built afterwards by getFilter(62); saturation filters already
     * built keep their value.
     */
    public static void changeSaturation(int a) {
        count = a;
    }

    public static Bitmap getMaskPicture(Context context, Bitmap bitmap, int resId) {
        // The input is returned unchanged when resId is 0, the resource does not decode, or the
        // bitmap is null or recycled.
        if (resId == 0) {
            return bitmap;
        }
        Bitmap source = BitmapFactory.decodeResource(context.getResources(), resId);
        if (source == null) {
            return bitmap;
        }
        if (bitmap == null || bitmap.isRecycled()) {
            return bitmap;
        }
        // The mask is stretched to the bitmap's exact size without filtering, so the two drawings
        // line up pixel for pixel.
        source = Bitmap.createScaledBitmap(source, bitmap.getWidth(), bitmap.getHeight(), false);
        Bitmap destBitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(destBitmap);
        Paint defPaint = new Paint();
        canvas.drawBitmap(bitmap, 0, 0, defPaint);
        Paint paint = new Paint();
        // DST_OUT keeps the destination only where the mask is transparent: opaque mask pixels
        // erase the bitmap and half-transparent ones fade it.
        Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        paint.setXfermode(xfermode);
        canvas.drawBitmap(source, 0, 0, paint);
        // Only the scaled mask is recycled; the input bitmap is left to the caller, and the new
        // destBitmap is returned.
        source.recycle();
        return destBitmap;
    }
}
