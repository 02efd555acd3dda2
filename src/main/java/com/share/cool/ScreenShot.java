/*
 * Captures a bitmap and writes it as a timestamped PNG, either by drawing a given view onto a
 * fresh canvas or by cropping an activity's decor-view drawing cache. The two shoot entry points
 * check that external storage is mounted, create the target directory, capture the bitmap and pass
 * it to savePic. savePic records the path in PreferenceUtil, optionally asks the media scanner to
 * index the file, and reports through OnShootResultListener. If the write throws, savePicToCamera
 * rewrites the bitmap and inserts it into MediaStore. If that write or insert fails too,
 * saveToCamera copies the bitmap into a camera-named folder under the app's DCIM external files
 * directory.
 */
package com.share.cool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.talviria.app.beautifulwords.util.FileUtils;
import com.talviria.app.beautifulwords.util.ToolUtils;

import ir.mahdi.mzip.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Description  屏幕截图，View截图
 */
public class ScreenShot {

    /**
     * Directory name that both shoot overloads resolve through FileUtils.getFilesDirForFile;
     * screenshots from savePic land in that directory.
     */
    public static final String FLOD ="";
    public static final String OLDFLOD ="BeautifyWords";
    /**
     * Subfolder that the texture, miao-texture and word-background path helpers below resolve
     * through FileUtils.getFilesDir.
     */
    public static final String SOFT_FLOD ="SoftUse";
    public static final String CUSTOMER_FONTS_FLOD = "Fonts";
    public static final String CACHE_FLOD = "Cache";
    public static final String CUSTOMER_SHIPING_FLOD = "Accessories";

    public static final String CUSTOMER_TOPFONTS_FLOD = ".TopFonts";

    /**
     * Only builds a path string by appending a fixed file name to the SOFT_FLOD directory; nothing
     * is created or checked, so callers must handle a file that does not exist yet. The two
     * helpers below follow the same pattern.
     */
    public static String getTexturePath(Context context) {
        return FileUtils.getFilesDir(context, SOFT_FLOD) + "/texture.png";
    }

    public static String getTextureMiaoPath(Context context) {
        return FileUtils.getFilesDir(context, SOFT_FLOD) + "/texturemiao.png";
    }
    public static String getWordBgPath(Context context) {
        return FileUtils.getFilesDir(context, SOFT_FLOD) + "/wordBg.png";
    }
    /**
     * Callback used by savePic: on success it calls the two-argument shotResult with a null Uri,
     * and the default method forwards that to shotResult(String), so most implementers need only
     * the one-argument form.
     */
    public interface OnShootResultListener {
        void shotResult(String filePath);

        /** 保存结果（路径与相册 Uri，Uri 可为 null）；图表界面处理这一个，其余界面处理 shotResult(String)。 */
        default void shotResult(String filePath, Uri uri) {
            shotResult(filePath);
        }

        /**
         * Called from each catch block in savePic after the fallback copy has been attempted,
         * whatever that fallback returned.
         */
        void errorResult();
    }

    // 获取指定Activity的截屏
    private static Bitmap takeScreenShot(Activity activity) {
        // 截取整个窗口的DecorView
        View view = activity.getWindow().getDecorView();
        // The drawing cache has to be enabled and built before getDrawingCache returns a bitmap;
        // it is disabled and destroyed again once the cropped copy exists.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap b1 = view.getDrawingCache();
        System.out.println("b1-----------" + b1);

        // 获取状态栏高度
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the visible display frame is taken as the status bar height, e.g. a top of 63
        // gives a crop starting at row 63 with a height of screen height minus 63.
        int statusBarHeight = frame.top;
        System.out.println(statusBarHeight);

        // 获取屏幕长和高
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        int height = activity.getWindowManager().getDefaultDisplay().getHeight();
        // 去掉状态栏
        if (b1 == null) {
            return null;
        }
        // The crop rectangle has to fit inside b1, otherwise Bitmap.createBitmap throws
        // IllegalArgumentException.
        Bitmap b = Bitmap.createBitmap(b1, 0, statusBarHeight, width, height - statusBarHeight);
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();
        return b;
    }

    // 获取指定Activity从starty开始、高为targetHeight的截屏
    private static Bitmap takeScreenShot(Activity activity, int starty, int targetHeight) {
        // 截取整个窗口的DecorView
        View view = activity.getWindow().getDecorView();
        // Same cache setup as the full-window overload; the cache must exist before
        // getDrawingCache is read.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap b1 = view.getDrawingCache();
        System.out.println("b1-----------" + b1);

        // 获取状态栏高度
        int statusBarHeight = Utils.getStatusBarHeight(activity);
        // Heights under 20 count as unusable. The code tries two Utils lookups, then the visible
        // frame's top, and finally a fixed 50.
        if(statusBarHeight<20) {
            statusBarHeight = Utils.getStatusHeight(activity);
        }

        if (statusBarHeight <20) {
            Rect frame = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            statusBarHeight = frame.top;
            System.out.println(statusBarHeight);
        }

        if (statusBarHeight < 20){
            // Worked case: if all three lookups report 0, the crop starts 50 rows below starty.
            statusBarHeight = 50;
        }

        // 获取屏幕宽度
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        activity.getWindowManager().getDefaultDisplay().getHeight();
        if (b1 == null) {
            return null;
        }
        System.out.println("    starty    " + starty + "        targetHeight     " + targetHeight);
        // starty is measured from just below the status bar. Example: starty 200, status bar 72
        // and targetHeight 800 copy rows 272 to 1071 across the full display width.
        Bitmap b = Bitmap.createBitmap(b1, 0, starty + statusBarHeight, width, targetHeight);
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();
        return b;
    }

    /***
     * 用户获取view的bitmap
     * @param context
     * @param view
     * @param transparent
     * @return
     */
    public static Bitmap takeScreenShot(Context context, View view, boolean transparent) {
        // 方法1-------------------------------------------------------
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // The view must already be laid out with a non-zero width and height, because
        // Bitmap.createBitmap rejects zero dimensions.
        Canvas canvas = new Canvas(bitmap);

        // With transparent false, the canvas is filled with white first, so the view's see-through
        // pixels come out white in the PNG; otherwise they stay transparent in the ARGB_8888
        // bitmap.
        if (transparent == false) {
            canvas.drawColor(Color.WHITE); // 添加白色背景
        }

        // draw renders the view at its own origin, so the view's position inside its parent does
        // not shift the image.
        view.draw(canvas);

        if (bitmap != null) {
            return bitmap;
        }

        // 方法2-----------------------------------------------------
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.buildDrawingCache();
        bitmap = view.getDrawingCache();
        // The cache bitmap is copied before destroyDrawingCache releases the cache below, so the
        // returned bitmap stays usable.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();

        return bitmap;
    }


    /**
     * Renders a view the way a drawing cache would: the size comes from its layout bounds, a
     * non-zero cache background colour is used as the fill, and the canvas is shifted by the
     * view's scroll so the visible scrolled content lands at the bitmap origin.
     */
    public static Bitmap TakeScreenShotByView2Fuction(Context context ,View view,boolean transparent){
        int width = (view.getRight() - view.getLeft());
        int height = (view.getBottom() - view.getTop());
        int color = view.getDrawingCacheBackgroundColor();
        boolean result = false;


        // The result is treated as opaque when a cache background colour is set or the view
        // reports itself opaque; the alpha channel is then dropped below.
        if ((color != 0)) {
            result = true;
        } else if (view.isOpaque()) {
            result = true;
        }

        Bitmap bitmap = null;
        Bitmap.Config quality = Bitmap.Config.ARGB_8888;
        if (ToolUtils.isMoreSDKVersion(17)) {
            // When ToolUtils.isMoreSDKVersion(17) holds, the bitmap is created with the display
            // metrics so its density matches the screen; otherwise a plain bitmap is created and
            // the density is set just after.
            bitmap = Bitmap.createBitmap(context.getResources()
                    .getDisplayMetrics(), width, height, quality);
        } else {
            bitmap = Bitmap.createBitmap(width, height, quality);
        }
        int density = context.getResources().getDisplayMetrics().densityDpi;
        // Setting densityDpi keeps the bitmap from being rescaled when it is later drawn into a
        // canvas of the same density.
        bitmap.setDensity(density);

        if ((result && (ToolUtils.isMoreSDKVersion(12)))) {
            bitmap.setHasAlpha(false);
        }
        // 只有设置了缓存背景色时才填充背景
        boolean hasBackgroundColor = view.getDrawingCacheBackgroundColor() != 0;
        Canvas canvas = new Canvas(bitmap);
        if (hasBackgroundColor) {
            bitmap.eraseColor(view.getDrawingCacheBackgroundColor());
        }

        // computeScroll lets an active scroller update the scroll offsets before they are read.
        view.computeScroll();
        int scrollX = view.getScrollX();
        int scrollY = view.getScrollY();
        int restoreCount = canvas.save();
        // Example: with scrollY at 300, the canvas is moved up 300 pixels, so content that starts
        // at y=300 inside the view is drawn at row 0 of the bitmap.
        canvas.translate(-scrollX, -scrollY);

        view.draw(canvas);
        canvas.restoreToCount(restoreCount);

        // Detaches the bitmap from the canvas so the canvas holds no reference to the returned
        // bitmap.
        canvas.setBitmap(null);
        return bitmap;
    }


    /**
     * Sends ACTION_MEDIA_SCANNER_SCAN_FILE with a file Uri so the media scanner indexes the file;
     * savePic, savePicToCamera and savePicToCameraByFile call it after writing.
     */
    public static void scanFile(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
    }

    /**
     * Null-tolerant close used in catch and finally paths, where the stream may never have been
     * opened; an IOException is only logged.
     */
    private static void closeQuietly(OutputStream out) {
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // 保存到sdcard
    private static void savePic(Context context, Bitmap b, String strFileName,
                                boolean transparent, OnShootResultListener listener) {
        // Names are precise to the second, so two saves within the same second get the same name;
        // the existing file is then reused and truncated by the FileOutputStream.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");

        FileOutputStream fos = null;
        try {
            // 当前时间作为文件名
            String filename = context.getString(R.string.app_name)
                    + format.format(new Date()) + ".png";
            // filePath is the string stored in preferences and sent to the listener; the File
            // itself is built from the directory and the name separately.
            String filePath = strFileName + "/" + filename;
            File file = new File(strFileName, filename);
            if (!file.exists()) {
                file.createNewFile();
            }
            fos = new FileOutputStream(file);

            // The path is stored before the bitmap is written, so "currentImgName" holds this name
            // even when the write below fails.
            PreferenceUtil.getInstance(context).putString("currentImgName", filePath);
            if (null != fos) {

                if (transparent) {
                    b.compress(Bitmap.CompressFormat.PNG, 100, fos);
                } else {
                    b.compress(Bitmap.CompressFormat.PNG, 100, fos);
                }
                // The stream is flushed and closed before the scan, so the scanner sees the
                // complete file.
                fos.flush();
                fos.close();

                // A media scan happens only when the "isImgUpdate" preference is true; its default
                // is false.
                if(PreferenceUtil.getInstance(context).getBoolean("isImgUpdate", false)) {
                    scanFile(context,file);
                }

                listener.shotResult(filePath, null);
            }

        } catch (FileNotFoundException e) {
            closeQuietly(fos);
            e.printStackTrace();

            // The fallback writes into the same directory under a freshly formatted name, which
            // differs from filePath if the clock has moved to the next second.
            savePicToCamera(context, b, context.getString(R.string.app_name) + format.format(new Date()) + ".png", strFileName);

            listener.errorResult();
        } catch (IOException e) {
            closeQuietly(fos);
            savePicToCamera(context, b, context.getString(R.string.app_name) + format.format(new Date()) + ".png", strFileName);
            listener.errorResult();
            e.printStackTrace();
        } catch (Exception e) {
            closeQuietly(fos);
            savePicToCamera(context, b, context.getString(R.string.app_name) + format.format(new Date()) + ".png", strFileName);
            listener.errorResult();
            e.printStackTrace();
        }
    }

    /**
     * Returns the path the bitmap was copied to, or strFileName when no copy succeeded. It writes
     * to the first subdirectory of the app's DCIM external files directory whose lowercased name
     * contains "camera".
     */
    private static String saveToCamera(Context context, Bitmap b, String filename, String strFileName) {
        String ret = strFileName;

        if (!Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED))// 判断SD卡是否存在
        {
        } else {


            // getExternalFilesDir can return null, which the check below handles before the folder
            // is listed.
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_DCIM);

            if ((dir != null) && dir.exists() && dir.isDirectory()) {
                File[] files = dir.listFiles();
                for (int i = 0; i < files.length; ++i) {
                    // The first matching folder wins, e.g. "Camera" or "OpenCamera"; the method
                    // returns right after trying it, whether the copy succeeded or failed.
                    if ((files[i].getName().toLowerCase().contains("camera")) && (files[i].isDirectory())) {
                        if (CopySdcardFile(context, b, files[i].getAbsolutePath() + "/" + filename) == 0) {
                            ret = files[i].getAbsolutePath() + "/" + filename;
                        } else {
                            ret = strFileName;
                            Toast.makeText(context, "所选图片保存到系统相册失败，请确认软件所需权限是否打开~~~", Toast.LENGTH_LONG).show();
                        }
                        return ret;
                    }
                }
            }
        }
        // Reached when storage is not mounted or no camera-named folder exists.
        Toast.makeText(context, "所选图片保存到系统相册失败，请确认软件所需权限是否打开~~", Toast.LENGTH_LONG).show();
        return ret;
    }


    /**
     * Creates the directory if needed, writes the PNG, then registers the file with MediaStore and
     * the scanner. Any failure falls back to saveToCamera, and the method returns the absolute
     * path of the written file.
     */
    private static String savePicToCamera(Context context, Bitmap bitmap, String saveFile, String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(file, saveFile);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            if (null != fos) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();

            // fos is still null here when the FileOutputStream constructor threw, so nothing is
            // left to close.
            return saveToCamera(context, bitmap, saveFile, path);
        } catch (IOException e) {
            closeQuietly(fos);
            e.printStackTrace();

            return saveToCamera(context, bitmap, saveFile, path);
        }

        try {
            // The file must be fully written and closed first, because insertImage reads it from
            // disk by path.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), saveFile, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return saveToCamera(context, bitmap, saveFile, path);
        }

        scanFile(context,file);

        return file.getAbsolutePath();
    }



    /**
     * Registers an image that already exists with MediaStore and the scanner; a missing file is
     * ignored silently. A failed insert shows a toast, but the scan still runs.
     */
    private static void savePicToCameraByFile(Context context, File file) {
        if (file.exists() == false) {
            return;
        }
        String saveFile = file.getName();
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), saveFile, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(context, "所选图片保存到系统相册失败,请确认软件所需权限是否打开~~", Toast.LENGTH_LONG).show();
        }

        scanFile(context,file);
    }

    /**
     * Returns 0 when the PNG is written and scanned and -1 on any exception; saveToCamera uses
     * this code to choose which path to report.
     */
    private static int CopySdcardFile(Context context, Bitmap b, String fileName) {
        File file = new File(fileName);
        if (file.exists() == false) {
            File file1 = file.getParentFile();
            if (file1.exists() == false) {
                file1.mkdirs();
            }
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(fileName);

            // bitmap to outputstream
            b.compress(Bitmap.CompressFormat.PNG, 100, outputStream);

            System.out.println("savePic------" + b);

            outputStream.flush();
            outputStream.close();
            context.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(new File(fileName))));
            // The finally block still runs after this return, and closing an already-closed stream
            // there does nothing.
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
        } finally {
            closeQuietly(outputStream);
        }
    }

    /**
     * 将bitmap保存至sdcard
     * @param context
     * @param b
     * @param strFileName
     * @param isNeedUpdateAlbum
     * @return -1 保存失败, 0 保存成功
     */
    public static int SaveBitmapToFile(Context context, Bitmap b, String strFileName, boolean isNeedUpdateAlbum) {

        // Parent directories are created on demand. The PNG is written and scanned only when
        // isNeedUpdateAlbum is true.
        File file = new File(strFileName);
        if (file.exists() == false) {
            File file1 = file.getParentFile();
            if (file1.exists() == false) {
                file1.mkdirs();
            }
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(strFileName);

            b.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();

            if(isNeedUpdateAlbum) {
                context.sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(new File(strFileName))));
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return -1;
        } catch (IOException e) {
            e.printStackTrace();

            return -1;
        } catch (Exception e) {
            e.printStackTrace();

            return -1;
        } finally {
            closeQuietly(fos);
            // The bitmap is recycled in the finally block on both success and failure, so callers
            // must not draw or reuse b after this call.
            if (b != null) {
                b.recycle();//释放bitmap
            }
        }

        return 0;

    }

    /**
     * Copies fileFrom to fileTo byte for byte, creating parent directories, then asks the scanner
     * to index the copy; any exception returns -1, and 0 means success.
     */
    private static int CopySdcardFile(Context context, String fileFrom, String fileTo) {
        try {
            File newfilepath = null;

            newfilepath = new File(fileTo);
            if (newfilepath.getParentFile().exists() == false) {
                newfilepath.getParentFile().mkdirs();
                newfilepath = new File(fileTo);
            }

            if (newfilepath.exists() == false) {
                newfilepath.createNewFile();
            }

            InputStream in = new FileInputStream(fileFrom);
            OutputStream out = new FileOutputStream(fileTo);

            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at end of stream, which ends the loop; each chunk of up to 1024
            // bytes is written as it is read.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();

            context.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(new File(fileTo))));
            return 0;
        } catch (Exception ex) {
            return -1;
        }
    }

    /**
     * Returns without calling the listener when external storage is not mounted, so callers get
     * neither a success nor an error callback in that case.
     */
    public static void shoot(Activity a, View view, boolean transparent, OnShootResultListener listener) {

        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return;
        }
        File file = FileUtils.getFilesDirForFile(a, FLOD);
        if (!file.exists()) {
            file.mkdirs();
        }

        // The View overload is used, with the activity passed as the Context.
        Bitmap b = takeScreenShot(a, view, transparent);

        savePic(a, b, file.getPath(), transparent, listener);
    }

    public static void shoot(Activity a, boolean transparent, OnShootResultListener listener, int starty, int targetHeight) {

        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return;
        }
        File file = FileUtils.getFilesDirForFile(a, FLOD);
        if (!file.exists()) {
            file.mkdirs();
        }

        // starty and targetHeight are measured from below the status bar, and the crop spans the
        // full display width.
        Bitmap b = takeScreenShot(a, starty, targetHeight);

        savePic(a, b, file.getPath(), transparent, listener);
    }
}
