/*
 * Captures a rectangle of the screen and saves it as a PNG, by one of two paths: a MediaProjection
 * mirror of the display into an ImageReader, or, from API 26, a PixelCopy of an activity window.
 * Callers first pass the crop rectangle and listeners to setValues, then call startScreenShot or
 * startPixelCopyShot. The projection path builds the virtual display a few milliseconds after
 * start, polls the reader after a delay with a bounded number of retries, and hands the frame to
 * SaveTask, which crops it off the main thread and calls savePic. The flags isCapturing and
 * isResultDispatched are shared by both paths and stop later retries or error reports once a frame
 * or an error has been taken. stopVirtual releases the display and reader and clears the shared
 * instance, and failed writes fall back to savePicToCamera and then saveToCamera.
 */
package com.share.cool;

import com.alvenor.chartmaking.utils.PixelUtil;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.PixelCopy;
import android.view.WindowManager;
import android.widget.Toast;

import com.talviria.app.beautifulwords.fragments.MainFragment;
import com.talviria.app.beautifulwords.util.FileUtils;
import com.talviria.app.beautifulwords.util.ToolUtils;

import ir.mahdi.mzip.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ScreenShot5 {
    /**
     * Instance handed out by getInstance; stopVirtual sets it back to null, so the next
     * getInstance builds a new object with fresh metrics.
     */
    static ScreenShot5 screenShot5;

    private Context context;
    private MainFragment mainFragment;
    private WindowManager mWindowManager;
    private MediaProjection mMediaProjection;
    private VirtualDisplay mVirtualDisplay;
    private ImageReader mImageReader;
    private int mScreenDensity;
    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * Crop rectangle in screen pixels, read by both capture paths and by SaveTask when it cuts the
     * mirrored frame.
     */
    private int startX;
    private int startY;
    private int cropWidth;
    private int cropHeight;
    private boolean isTransparent;
    private ScreenShot.OnShootResultListener onShootResultListener;
    private ErrorScreenShotListener errorScreenShotListener;
    private boolean isNeedMore;
    /**
     * With these values a capture that never gets a frame polls at about 1000, 1350, 1700 and 2050
     * ms; the fourth miss raises the count to 4, which exceeds 3 and reports the error.
     */
    private static final int MAX_CAPTURE_RETRY_COUNT = 3;
    private static final long FIRST_CAPTURE_DELAY = 1000;
    private static final long RETRY_CAPTURE_DELAY = 350;
    private int captureRetryCount;
    /**
     * isCapturing blocks a second start while one is running; isResultDispatched makes
     * startCapture and dispatchCaptureError do nothing once a frame or an error has been taken.
     */
    private boolean isCapturing;
    private boolean isResultDispatched;
    private long captureTime = 4000;
    private long gapTime = 10;
    public ScreenShot5(Context context) {
        this.context = context;
        DisplayMetrics metrics = new DisplayMetrics();
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getRealMetrics includes areas such as the navigation bar, so the mirror buffer matches
        // the full physical screen that the crop coordinates refer to; the other branch uses
        // getMetrics.
        if (ToolUtils.isMoreSDKVersion(17)) {
            mWindowManager.getDefaultDisplay().getRealMetrics(metrics);
        } else {
            mWindowManager.getDefaultDisplay().getMetrics(metrics);
        }
        mScreenDensity = metrics.densityDpi;
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
        // The reader is sized to the whole screen, so SaveTask can crop with the same screen
        // coordinates as startX and startY.
        createImageReader();
    }

    /**
     * Created lazily; a context passed while an instance exists is ignored, and the first context
     * stays in use until stopVirtual clears the instance.
     */
    public static ScreenShot5 getInstance(Context context) {
        if (screenShot5 == null) {
            screenShot5 = new ScreenShot5(context);
        }
        return screenShot5;
    }

    public boolean isNeedMore() {
        return isNeedMore;
    }

    public void setNeedMore(boolean needMore) {
        isNeedMore = needMore;
    }

    public long getCaptureTime() {
        return captureTime;
    }

    public void setCaptureTime(long captureTime) {
        this.captureTime = captureTime;
    }

    public long getGapTime() {
        return gapTime;
    }

    public void setGapTime(long gapTime) {
        this.gapTime = gapTime;
    }

    /**
     * Permission result Intent for screen capture. It is static so it outlives instance resets,
     * and setUpMediaProjection cannot build a projection until it is set.
     */
    private static Intent mResultData;

    public static Intent getResultData() {
        return mResultData;
    }

    public static void setResultData(Intent resultData) {
        mResultData = resultData;
    }

    /**
     * Must run before a capture, because both paths and SaveTask read these fields. A width or
     * height below 5, for example 3, is replaced by element 0 of PixelUtil.getScreenWH(context),
     * and a toast is shown.
     */
    public void setValues(MainFragment mainFragment, int startX, int startY, int cropWidth, int cropHeight, boolean isTransparent, ScreenShot.OnShootResultListener onShootResultListener, ErrorScreenShotListener errorScreenShotListener) {
        this.mainFragment = mainFragment;
        this.startX = startX;
        this.startY = startY;
        if (cropWidth < 5) {
            cropWidth = PixelUtil.getScreenWH(context)[0];
            ToolUtils.showToast(context, "save image error, please change save type in settings.");
        }
        this.cropWidth = cropWidth;

        if (cropHeight < 5) {
            cropHeight = PixelUtil.getScreenWH(context)[0];
            ToolUtils.showToast(context, "save image error, please change save type in settings.");
        }
        this.cropHeight = cropHeight;
        this.isTransparent = isTransparent;
        this.onShootResultListener = onShootResultListener;
        this.errorScreenShotListener = errorScreenShotListener;
    }

    /**
     * Returns at once while a capture is running. Otherwise it resets the flags and the retry
     * count, builds the display after 5 ms and polls the reader after FIRST_CAPTURE_DELAY so the
     * mirror has time to produce a frame.
     */
    public void startScreenShot() {
        System.out.print("startScreenShot开始 ");
        if (isCapturing) {
            return;
        }
        isCapturing = true;
        isResultDispatched = false;
        captureRetryCount = 0;
        // stopVirtual closes and nulls the reader, so a reused object needs a new one here before
        // the display can target its surface.
        if (mImageReader == null) {
            createImageReader();
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                System.out.print("startVirtual");
                startVirtual();
            }
        }, 5);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {

                startCapture();
            }
        }, FIRST_CAPTURE_DELAY);
    }

    /**
     * Each retry posts a new delayed poll on the main looper; startCapture itself decides whether
     * to poll again or give up.
     */
    private void scheduleCapture(long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                startCapture();
            }
        }, delayMs);
    }

    /**
     * Reports an error at most once per capture. It tears down the projection and the display
     * before posting the listener on the UI thread, and the context must be an Activity or the
     * cast throws.
     */
    private void dispatchCaptureError() {
        if (isResultDispatched) {
            return;
        }
        isResultDispatched = true;
        isCapturing = false;
        tearDownMediaProjection();
        stopVirtual();
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (errorScreenShotListener != null) {
                    errorScreenShotListener.onErrorHappened();
                }
            }
        });
    }

    /**
     * Returns false when this path does not apply (below API 26, a null activity, or a crop size
     * of zero or less); true means the attempt has started and its outcome arrives through a
     * listener.
     */
    public boolean startPixelCopyShot(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        if (activity == null || cropWidth <= 0 || cropHeight <= 0) {
            return false;

        }
        isCapturing = true;
        isResultDispatched = false;
        int[] location = new int[2];
        activity.getWindow().getDecorView().getLocationOnScreen(location);
        // Converts screen coordinates to window coordinates: with startX 100, startY 300, the
        // decor view at (0, 80) and a 200 by 150 crop, the rect is (100, 220, 300, 370).
        Rect rect = new Rect(startX - location[0], startY - location[1], startX - location[0] + cropWidth, startY - location[1] + cropHeight);
        // The rect must lie inside the decor view, or the copy is not tried and an error is
        // reported instead.
        if (rect.left < 0 || rect.top < 0 || rect.right > activity.getWindow().getDecorView().getWidth() || rect.bottom > activity.getWindow().getDecorView().getHeight()) {
            dispatchCaptureError();
            return true;
        }
        final Bitmap bitmap;
        try {
            bitmap = Bitmap.createBitmap(cropWidth, cropHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            dispatchCaptureError();
            return true;
        }
        try {
            // The finish callback runs on the main looper, so savePic, including its file write,
            // runs on the main thread on this path.
            PixelCopy.request(activity.getWindow(), rect, bitmap, new PixelCopy.OnPixelCopyFinishedListener() {
                @Override
                public void onPixelCopyFinished(int copyResult) {
                    if (copyResult == PixelCopy.SUCCESS) {
                        isResultDispatched = true;
                        isCapturing = false;
                        // stopVirtual runs here even though no projection was used, so the reader
                        // is closed and the shared instance is cleared after a PixelCopy capture
                        // too.
                        stopVirtual();
                        File filesDir = FileUtils.getFilesDirForFile(context, "");
                        savePic(context, bitmap, filesDir.getAbsolutePath(), isTransparent, onShootResultListener);
                    } else {
                        // On a failed copy the bitmap is recycled here, because savePic, which
                        // would otherwise recycle it, is never reached.
                        bitmap.recycle();
                        dispatchCaptureError();
                    }
                }
            }, new Handler(Looper.getMainLooper()));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            bitmap.recycle();
            dispatchCaptureError();
        }
        return true;
    }

    private void createImageReader() {
        // Full-screen RGBA_8888 buffers, 4 bytes per pixel. Up to 3 images can be held at once,
        // which lets acquireLatestImage drop older frames and return the newest.
        mImageReader = ImageReader.newInstance(mScreenWidth, mScreenHeight, PixelFormat.RGBA_8888, 3);
    }

    /**
     * Reuses an existing projection, or builds one from the stored permission result. If none can
     * be built, this capture fails, though setUpMediaProjection may already have asked the
     * fragment for permission so a later start can succeed.
     */
    public void startVirtual() {
        System.out.print("ZZZZZZZZZZZZZZZZZZZZZZZZZZZZ 3333334 ");
        System.out.print("ZZZZZZZZZZZZZZZZZZZZZZZZZZZZ 00000  mMediaProjection  " + mMediaProjection);
        if (mMediaProjection != null) {
            virtualDisplay();
        } else {
            setUpMediaProjection();
            if (mMediaProjection == null) {
                dispatchCaptureError();
            } else {
                virtualDisplay();
            }
        }
    }

    /**
     * Without a stored result it only asks mainFragment to request permission, leaving
     * mMediaProjection null; with one it builds the projection at once.
     */
    public void setUpMediaProjection() {
        System.out.print("@@@@@@ 11111  mResultData  " + mResultData);
        if (mResultData == null) {
            System.out.print("BBBBBB 2222  mResultData  " + mResultData);
            if (mainFragment != null) {
                System.out.print("AAAAAAA   mResultData  " + mResultData);
                mainFragment.requestCapturePermission(true);
            }
        } else {
            System.out.print("CCCCCCCCC   mResultData  " + mResultData);
            mMediaProjection = getMediaProjectionManager().getMediaProjection(Activity.RESULT_OK, mResultData);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private MediaProjectionManager getMediaProjectionManager() {
        return (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void virtualDisplay() {
        if (mVirtualDisplay != null) {
            return;
        }
        if (mMediaProjection == null || mImageReader == null) {
            dispatchCaptureError();
            return;
        }
        try {
            mVirtualDisplay = mMediaProjection.createVirtualDisplay("screen-mirror",
                    mScreenWidth, mScreenHeight, mScreenDensity, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                    mImageReader.getSurface(), null, null);
        } catch (Exception e) {
            e.printStackTrace();
            dispatchCaptureError();
        }
    }

    /**
     * Ignored once a result is dispatched or after stopVirtual has cleared isCapturing, so stale
     * delayed polls do nothing. acquireLatestImage gives null while no frame has arrived yet.
     */
    private void startCapture() {
        System.out.print("startCapture ");
        if (!isCapturing || isResultDispatched) {
            return;
        }
        if (mImageReader == null) {
            dispatchCaptureError();
            return;
        }
        final Image image = mImageReader.acquireLatestImage();
        if (image == null) {
            System.out.print("调用startScreenShot1111中 ");
            captureRetryCount++;
            if (captureRetryCount <= MAX_CAPTURE_RETRY_COUNT) {
                scheduleCapture(RETRY_CAPTURE_DELAY);
            } else {
                dispatchCaptureError();
            }
        } else {
            // Marked before the task starts so no retry or error can follow; isCapturing stays
            // true until onPostExecute calls stopVirtual.
            isResultDispatched = true;
            new SaveTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, image);
        }
    }

    /**
     * Writes the bitmap as a PNG named from the app name plus a timestamp into path, records the
     * full path in preferences, and posts shotResult 300 ms later on the main looper. Any
     * exception falls back to savePicToCamera and reports errorResult, and the bitmap is always
     * recycled at the end, so callers must not use it afterwards.
     */
    private static void savePic(Context context, Bitmap bmp, String path, boolean isTransparent, ScreenShot.OnShootResultListener out) {
        if (bmp == null) {
            return;
        }
        // The S field adds milliseconds, so two saves within the same second still get different
        // names unless they fall in the same millisecond.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssS");
        try {
            String fileName = context.getString(R.string.app_name) + dateFormat.format(new java.util.Date()) + ".png";
            String imageName = path + "/" + fileName;
            File fileImage = new File(path, fileName);
            FileOutputStream out1 = new FileOutputStream(fileImage);
            try {
                //存入spf
                PreferenceUtil.getInstance(context).putString("currentImgName", imageName);
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out1);
                out1.flush();
            } finally {
                out1.close();
            }
            // A media scan broadcast is sent only when the isImgUpdate preference is true; it
            // defaults to false.
            if (PreferenceUtil.getInstance(context).getBoolean("isImgUpdate", false)) {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(fileImage);
                intent.setData(uri);
                context.sendBroadcast(intent);
            }
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    out.shotResult(imageName);
                }
            }, 300);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // The fallback formats a new timestamp, so its file name can differ from imageName.
            savePicToCamera(context, bmp, context.getString(R.string.app_name) + dateFormat.format(new java.util.Date()) + ".png", path);
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    out.errorResult();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            savePicToCamera(context, bmp, context.getString(R.string.app_name) + dateFormat.format(new java.util.Date()) + ".png", path);
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    out.errorResult();
                }
            });
        } catch (Exception e) {
            savePicToCamera(context, bmp, context.getString(R.string.app_name) + dateFormat.format(new java.util.Date()) + ".png", path);
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    out.errorResult();
                }
            });
            e.printStackTrace();
        } finally {
            if (bmp != null && !bmp.isRecycled()) {
                bmp.recycle();
            }
        }
    }


    public interface ErrorScreenShotListener {
        void onErrorHappened();
    }

    /**
     * After this, the next startVirtual must rebuild the projection from mResultData.
     */
    public void tearDownMediaProjection() {
        if (mMediaProjection != null) {
            mMediaProjection.stop();
            mMediaProjection = null;
        }
    }

    /**
     * Clears isCapturing, releases the display if present and closes the reader in both branches,
     * and clears the shared instance. The object stays usable because startScreenShot builds a new
     * reader.
     */
    public void stopVirtual() {
        isCapturing = false;
        if (mVirtualDisplay == null) {
            screenShot5 = null;
            if (mImageReader != null) {
                mImageReader.close();
                mImageReader = null;
            }
            return;
        }
        mVirtualDisplay.release();
        mVirtualDisplay = null;
        screenShot5 = null;
        if (mImageReader != null) {
            mImageReader.close();
            mImageReader = null;
        }
    }

    /**
     * Tries only the first subdirectory of the app's external DCIM folder whose name contains
     * "camera", writing through CopySdcardFile. It returns the written path on success; otherwise
     * it shows a toast and returns defaultPath.
     */
    private static String saveToCamera(Context context, Bitmap bmp, String filename, String defaultPath) {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            File path = context.getExternalFilesDir(Environment.DIRECTORY_DCIM);
            if (path != null) {
                if (path.exists() && path.isDirectory()) {
                    File[] fList = path.listFiles();
                    for (int i = 0; i < fList.length; i++) {
                        if (fList[i].getName().toLowerCase().contains("camera") && fList[i].isDirectory()) {
                            String foundPath = fList[i].getAbsolutePath() + "/" + filename;
                            if (CopySdcardFile(context, bmp, foundPath) == 0) {
                                return foundPath;
                            }
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context,
                                            "所选图片保存到系统相册失败~~~~~", Toast.LENGTH_LONG)
                                            .show();
                                }
                            });
                            return defaultPath;
                        }
                    }
                }
            }
        }
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context,
                        "所选图片保存到系统相册失败~~~~~", Toast.LENGTH_LONG)
                        .show();
            }
        });
        return defaultPath;
    }


    /**
     * Creates defaultPath if needed, writes the PNG, inserts it into MediaStore and sends a scan
     * broadcast, returning the file path. A write or insert failure hands off to saveToCamera.
     */
    private static String savePicToCamera(Context context, Bitmap bmp, String filename, String defaultPath) {
        File path = new File(defaultPath);
        if (!path.exists()) {//在这个对象中，是否存在这个目录，如果不存在，就创建这个目录
            path.mkdirs();
        }
        File fileImage = new File(path, filename);
        try {
            FileOutputStream out = new FileOutputStream(fileImage);
            try {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return saveToCamera(context, bmp, filename, defaultPath);
        } catch (IOException e) {
            e.printStackTrace();
            return saveToCamera(context, bmp, filename, defaultPath);
        }
        try {
            // insertImage adds a copy of the saved file to the shared image collection, under
            // filename as its title.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), fileImage.getAbsolutePath(), filename, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return saveToCamera(context, bmp, filename, defaultPath);
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(fileImage);
        intent.setData(uri);
        context.sendBroadcast(intent);
        return fileImage.getAbsolutePath();
    }

    /**
     * Returns 0 after writing and broadcasting a scan, and -1 on any exception; saveToCamera
     * treats anything but 0 as failure.
     */
    private static int CopySdcardFile(Context context, Bitmap bmp, String fileName) {
        try {
            OutputStream fos = new FileOutputStream(fileName);
            try {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(new File(fileName));
            intent.setData(uri);
            context.sendBroadcast(intent);
            return 0;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return -1;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Runs on the thread pool executor: it turns the mirrored Image into a Bitmap, crops it to the
     * rectangle and saves it. Errors are posted to the UI thread, and onPostExecute tears down the
     * capture whatever the result.
     */
    public class SaveTask extends AsyncTask<Image, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(Image... params) {
            if (params == null || params.length < 1 || params[0] == null) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (errorScreenShotListener != null) {
                            errorScreenShotListener.onErrorHappened();
                        }
                    }
                });
                return null;
            }

            Image image = params[0];
            int width = image.getWidth();
            int height = image.getHeight();
            final Image.Plane[] planes = image.getPlanes();
            final ByteBuffer buffer = planes[0].getBuffer();
            //每个像素的间距
            int pixelStride = planes[0].getPixelStride();
            //总的间距
            int rowStride = planes[0].getRowStride();
            // The buffer rows can be wider than the image. With width 1080, pixelStride 4 and
            // rowStride 4352, padding is 32 bytes, so the bitmap is 1088 pixels wide and
            // copyPixelsFromBuffer sees a matching byte count; the crop later drops the extra
            // columns.
            int rowPadding = rowStride - pixelStride * width;
            Bitmap bitmap;
            try {
                bitmap = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
                bitmap.copyPixelsFromBuffer(buffer);
            } catch (OutOfMemoryError error) {
                error.printStackTrace();
                image.close();
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (errorScreenShotListener != null) {
                            errorScreenShotListener.onErrorHappened();
                        }
                    }
                });
                return null;
            }

            // Closing the image returns its buffer to the reader; the pixels already live in the
            // bitmap.
            image.close();
            if (bitmap == null || bitmap.getWidth() == 0) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (errorScreenShotListener != null) {
                            errorScreenShotListener.onErrorHappened();
                        }
                    }
                });
                return null;
            }
            //判断bitmap是否越界
            if (startX + cropWidth > bitmap.getWidth() || startY + cropHeight > bitmap.getHeight()) {
                bitmap.recycle();
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (errorScreenShotListener != null) {
                            errorScreenShotListener.onErrorHappened();
                        }
                    }
                });
                return null;
            }
            Bitmap bitmap1 = Bitmap.createBitmap(bitmap, startX, startY, cropWidth, cropHeight);
            bitmap.recycle();
            File filesDir = FileUtils.getFilesDirForFile(context, "");
            if (bitmap1 != null) {
                // savePic runs on this background thread here; its success callback is posted to
                // the main looper and its errors to the UI thread.
                savePic(context, bitmap1, filesDir.getAbsolutePath(), isTransparent, onShootResultListener);
            } else {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (errorScreenShotListener != null) {
                            errorScreenShotListener.onErrorHappened();
                        }
                    }
                });
            }
            if (bitmap1 != null) {
                return bitmap1;
            } else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tearDownMediaProjection();
                    stopVirtual();
                }
            });
        }
    }

}
