/*
 * Resolves and manages the app's storage locations. Every folder helper ends in getDir, which
 * picks a folder under the app-specific external files directory, falls back to the internal files
 * directory when external storage is unavailable, and creates the folder on demand. The path and
 * File helpers only append a file name to those folders. Files in the TXT folder are small UTF-8
 * texts that are read and overwritten whole. The remaining helpers measure, rename and move files,
 * and save, find and delete images through MediaStore.
 */
package com.talviria.app.beautifulwords.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 应用的文件夹与文件：图片文件夹（应用外部存储的 Pictures）下的 Cache、SoftUse、Accessories 等子文件夹，
 * Download 下的 Fonts、.TopFonts，Documents/TXT 下的数据与标记文件（payedTxt、firstTimeTxt）。
 * 文件夹不存在时创建。
 */
public class FileUtils {
    /** 图片文件夹下的子文件夹 sub（"" 即图片文件夹本身） */
    public static File getFilesDirForFile(Context context, String sub) {
        return getDir(context, Environment.DIRECTORY_PICTURES, sub);
    }

    public static String getFilesDir(Context context, String sub) {
        return getFilesDirForFile(context, sub).getAbsolutePath();
    }

    /** 应用外部存储中 publicDir（如 Environment.DIRECTORY_DOWNLOADS）下的子文件夹 sub */
    public static File getFilesDir(Context context, String publicDir, String sub) {
        return getDir(context, publicDir, sub);
    }

    public static String getFilesPath(Context context, String sub, String fileName) {
        return getFileForFile(context, sub, fileName).getAbsolutePath();
    }

    public static String getFilesPath(Context context, String publicDir, String sub, String fileName) {
        return getFileForFile(context, publicDir, sub, fileName).getAbsolutePath();
    }

    public static File getFileForFile(Context context, String sub, String fileName) {
        return new File(getFilesDirForFile(context, sub), fileName);
    }

    public static File getFileForFile(Context context, String publicDir, String sub, String fileName) {
        return new File(getDir(context, publicDir, sub), fileName);
    }

    /** 数据文件夹 Documents/TXT 中名为 fileName 的文件 */
    public static File getTXTFileForFile(Context context, String fileName) {
        return new File(getDir(context, Environment.DIRECTORY_DOCUMENTS, "TXT"), fileName);
    }

    /**
     * getExternalFilesDir returns null when shared storage is unavailable. In that case the folder
     * is built under filesDir/publicDir, so callers still get a File. A null or empty sub means
     * the root itself.
     */
    private static File getDir(Context context, String publicDir, String sub) {
        File root = context.getExternalFilesDir(publicDir);
        if (root == null) {
            root = new File(context.getFilesDir(), publicDir);
        }
        File dir = sub == null || sub.isEmpty() ? root : new File(root, sub);
        // The mkdirs result is not checked, so the returned folder can still be missing if
        // creation failed.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Only checks that the file exists in the TXT folder; its content is not read.
     */
    public static boolean isFileExit(Context context, String fileName) {
        return getTXTFileForFile(context, fileName).exists();
    }

    /** 读出标记文件的内容，文件不存在或读不出时为 null */
    public static String readSDcard(Context context, String fileName) {
        File file = getTXTFileForFile(context, fileName);
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized by the file length and filled by a single read. A negative count
            // becomes 0, which gives an empty string. trim() drops surrounding whitespace and
            // newlines, so a written "1\n" reads back as "1".
            byte[] data = new byte[(int) file.length()];
            int n = in.read(data);
            return new String(data, 0, Math.max(n, 0), StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 把 content 写进标记文件（覆盖） */
    public static void writeSDcard(String content, String fileName, Context context) {
        // Append is false, so the file is truncated before writing. A write failure is only logged
        // and the caller is not told.
        try (OutputStream out = new FileOutputStream(getTXTFileForFile(context, fileName), false)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** 不带扩展名的文件名，如 /a/b/楷体.ttf 得 楷体 */
    public static String getFileName(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a name that starts with a dot whole (.TopFonts stays .TopFonts). Only the
        // last extension is cut, so a.b.ttf gives a.b.
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** 文件或文件夹（含其中所有文件）的大小，sizeType 1 字节，2 KB，3 MB */
    public static double getFileOrFilesSize(String path, int sizeType) {
        // Sizes are summed in bytes and then divided. For example, a folder of 3145728 bytes with
        // sizeType 3 gives 3.0. Any sizeType other than 2 or 3 returns bytes.
        long size = sizeOf(new File(path));
        switch (sizeType) {
            case 2:
                return size / 1024.0;
            case 3:
                return size / 1048576.0;
            default:
                return size;
        }
    }

    private static long sizeOf(File file) {
        // A plain file, or a path that does not exist, counts as its length; File.length gives 0
        // for a missing file.
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        // listFiles returns null for a folder that cannot be read, and that folder then counts as
        // 0.
        if (files != null) {
            for (File f : files) {
                size += sizeOf(f);
            }
        }
        return size;
    }

    public static boolean renameFile(String oldPath, String newPath) {
        File newFile = new File(newPath);
        // Creates the parent folders first and then relies on renameTo alone. There is no copy
        // step, unlike CuttingSdcardFile.
        newFile.getParentFile().mkdirs();
        return new File(oldPath).renameTo(newFile);
    }

    /** 把文件从 fromPath 移到 toPath：0 成功，-1 失败 */
    public static int CuttingSdcardFile(Context context, String fromPath, String toPath) {
        File from = new File(fromPath);
        File to = new File(toPath);
        to.getParentFile().mkdirs();
        // A rename is tried first. If it fails, the content is copied in 8 KB chunks and the
        // source is deleted afterwards.
        if (from.renameTo(to)) {
            return 0;
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A failed copy keeps the source file and reports -1.
            return -1;
        }
        // Success requires deleting the source. If the delete fails the result is -1, even though
        // the copy is already at toPath.
        return from.delete() ? 0 : -1;
    }

    /** 把图片存进系统相册：透明时存 PNG，否则存 JPEG。返回相册中的 Uri，失败时为 null */
    public static Uri saveBitmap(Context context, Bitmap bitmap, String displayName, boolean transparent) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
        values.put(MediaStore.Images.Media.MIME_TYPE, transparent ? "image/png" : "image/jpeg");
        // A MediaStore row is inserted first and the bitmap is then written to the stream it
        // opens. A null insert result ends the call with null before anything is written.
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            // Quality 100 affects JPEG only; PNG compression is lossless and keeps the alpha
            // channel.
            bitmap.compress(transparent ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
            return uri;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 按文件名找已保存图片的绝对路径：先查系统相册，再查应用外部存储中 publicDir 与图片文件夹；找不到为 null */
    public static String querySignImage(Activity activity, String publicDir, String displayName) {
        // Matches on DISPLAY_NAME, and the first row with a non-null DATA wins. A RuntimeException
        // from the resolver is logged, and the search falls through to the folder checks.
        try (Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, MediaStore.Images.Media.DISPLAY_NAME + "=?",
                new String[]{displayName}, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // Checks the publicDir folder (skipped when it is null) and then the Pictures folder.
        // getFilesDirForFile creates the Pictures folder as a side effect. Only a regular file
        // with that exact name counts.
        for (File dir : new File[]{activity.getExternalFilesDir(publicDir), getFilesDirForFile(activity, "")}) {
            if (dir != null && new File(dir, displayName).isFile()) {
                return new File(dir, displayName).getAbsolutePath();
            }
        }
        return null;
    }

    /** 删除图片文件，并从系统相册中去掉它的记录 */
    public static void deleteImage(Activity activity, Photo photo) {
        // The file and the media record are removed independently. A Photo whose uri is not a
        // content Uri loses only its file, and one with a null path loses only its record.
        if (photo.path != null) {
            new File(photo.path).delete();
        }
        if (photo.uri != null && ContentResolver.SCHEME_CONTENT.equals(photo.uri.getScheme())) {
            activity.getContentResolver().delete(photo.uri, null, null);
        }
    }
}
