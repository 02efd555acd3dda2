/*
 * Builds image-pick intents, takes persistent read grants on the URIs a picker returns, and turns
 * picked URIs into files in the app cache directory. Intent building, permission taking and
 * copyUriToCache are static and share no state, while handleUrisResult and compressImage use the
 * context given to the constructor. handleUrisResult passes each URI through getFilePathFromUri,
 * which copies its bytes into the cache under its display name. It then passes that file through
 * compressImage, which writes a second, size-bounded JPEG, and hands the JPEG paths to the
 * callback. The copy routines log and return null on failure rather than throwing.
 */
package com.talviria.app.beautifulwords.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ImagePickerUtil {
    /**
     * Supplies the cache directory and content resolver for handleUrisResult and compressImage, so
     * it must be non-null before either runs.
     */
    private Context context;

    public ImagePickerUtil(Context context) {
        this.context = context;
    }

    /**
     * Receives absolute paths of the compressed JPEGs; handleUrisResult passes a fresh list, which
     * is empty rather than null when nothing could be processed.
     */
    public interface OnPickImagesResult {
        void onResult(List<String> filePaths);
    }

    public static Intent buildImagePickIntent() {
        return buildImagePickIntent(false);
    }

    /**
     * From API 33 the system photo picker is used, and multiple selection is requested by passing
     * the platform's maximum count. Older versions use ACTION_PICK on external images with
     * EXTRA_ALLOW_MULTIPLE. Several picked items arrive in the result's ClipData, which
     * takePersistableUriPermission walks.
     */
    public static Intent buildImagePickIntent(boolean allowMultiple) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= 33) {
            intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
            intent.setType("image/*");
            if (allowMultiple) {
                intent.putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, MediaStore.getPickImagesMaxLimit());
            }
        } else {
            intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            if (allowMultiple) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /**
     * Handles single and multiple results the same way by taking the grant for getData and then
     * for every ClipData item.
     */
    public static void takePersistableUriPermission(Context context, Intent data) {
        if (context == null || data == null) {
            return;
        }
        // Only the read bit survives the mask. For example, a result carrying both read and
        // persistable grants yields takeFlags equal to the read bit alone. A result without read
        // access returns before any URI is touched.
        int takeFlags = data.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION;
        if (takeFlags == 0) {
            return;
        }
        if (data.getData() != null) {
            takePersistableUriPermission(context, data.getData(), takeFlags);
        }
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                takePersistableUriPermission(context, data.getClipData().getItemAt(i).getUri(), takeFlags);
            }
        }
    }

    public static void takePersistableUriPermission(Context context, Uri uri, int takeFlags) {
        // Persistable grants exist only for content URIs, so file and other schemes are skipped.
        if (context == null || uri == null || !ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            return;
        }
        try {
            context.getContentResolver().takePersistableUriPermission(uri, takeFlags);
        } catch (Exception e) {
            Log.d("ImagePickerUtil", "Persistable permission not available for uri: " + uri, e);
        }
    }

    public static String copyUriToCache(Context context, Uri uri) {
        return copyUriToCache(context, uri, "picked_");
    }

    /**
     * Returns the absolute path of a cache copy, or null for a null context or URI, a null input
     * stream, or any exception.
     */
    public static String copyUriToCache(Context context, Uri uri, String prefix) {
        InputStream input = null;
        FileOutputStream output = null;
        try {
            if (context == null || uri == null) {
                return null;
            }
            // A file URI that points at an existing file is returned as it is, without copying.
            if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme()) && uri.getPath() != null) {
                File existing = new File(uri.getPath());
                if (existing.exists()) {
                    return existing.getAbsolutePath();
                }
            }
            String fileName = getFileName(context, uri);
            // Without a display name, the name is built from the prefix, the current millis and an
            // extension taken from the MIME type, e.g. picked_<millis>.png for image/png.
            if (fileName == null || fileName.length() == 0) {
                String ext = getExtension(context, uri);
                fileName = prefix + System.currentTimeMillis() + ext;
            }
            File target = new File(context.getCacheDir(), sanitizeFileName(fileName));
            // Avoids overwriting an earlier copy. For example, cat.jpg becomes
            // picked_<millis>_cat.jpg; this second name is not checked again.
            if (target.exists()) {
                target = new File(context.getCacheDir(), prefix + System.currentTimeMillis() + "_" + target.getName());
            }

            // The input is opened before the output file, so a null stream returns without
            // creating the target.
            input = context.getContentResolver().openInputStream(uri);
            if (input == null) {
                return null;
            }
            output = new FileOutputStream(target);
            byte[] buf = new byte[8192];
            int len;
            while ((len = input.read(buf)) != -1) {
                output.write(buf, 0, len);
            }
            output.flush();
            return target.getAbsolutePath();
        } catch (Exception e) {
            Log.e("ImagePickerUtil", "copyUriToCache error: " + e.getMessage(), e);
            return null;
        } finally {
            if (input != null) {
                try { input.close(); } catch (Exception ignored) {}
            }
            if (output != null) {
                try { output.close(); } catch (Exception ignored) {}
            }
        }
    }

    private OnPickImagesResult callback;

    /**
     * Runs the copy and compression on the calling thread and invokes the callback exactly once.
     * URIs that are null, cannot be copied or cannot be decoded are dropped, so the result can be
     * shorter than the input.
     */
    public void handleUrisResult(List<Uri> uris, OnPickImagesResult callback) {
        this.callback = callback;
        List<String> filePaths = new ArrayList<>();

        if (uris != null && !uris.isEmpty()) {
            for (Uri uri : uris) {
                if (uri == null) continue;

                String filePath = getFilePathFromUri(context, uri);
                if (filePath != null) {
                    String compressedPath = compressImage(filePath);
                    if (compressedPath != null) {
                        filePaths.add(compressedPath);
                    }
                }
            }

            callback.onResult(filePaths);
        } else {
            callback.onResult(filePaths);
        }
    }

    /**
     * Unlike copyUriToCache, file URIs are copied too, and an existing cache file with the same
     * sanitized name is overwritten. The default name temp_<millis>.jpg is kept when there is no
     * display name or the scheme is neither content nor file. A file URI with a null path throws
     * inside new File and yields null through the outer catch.
     */
    private String getFilePathFromUri(Context context, Uri uri) {
        try {
            if (uri == null) return null;

            String fileName = "temp_" + System.currentTimeMillis() + ".jpg";
            if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
                String name = getFileName(context, uri);
                if (name != null && !name.isEmpty()) {
                    fileName = name;
                }
            } else if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                fileName = new File(uri.getPath()).getName();
            }

            File cacheDir = context.getCacheDir();
            File outputFile = new File(cacheDir, sanitizeFileName(fileName));

            // The output file is opened together with the input, so it is created even when the
            // input stream turns out to be null.
            try (InputStream inputStream = context.getContentResolver().openInputStream(uri);
                 FileOutputStream outputStream = new FileOutputStream(outputFile)) {

                if (inputStream == null) return null;

                byte[] buffer = new byte[4096];
                int bytesRead;
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                }
            }

            return outputFile.getAbsolutePath();
        } catch (Exception e) {
            Log.e("ImagePickerUtil", "getFilePathFromUri error: " + e.getMessage(), e);
            return null;
        }
    }

    /**
     * Queries all columns and reads DISPLAY_NAME from the first row. Returns null when there is no
     * row, no such column, or any exception, and closes the cursor in every case.
     */
    private static String getFileName(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (nameIndex != -1) {
                    String name = cursor.getString(nameIndex);
                    return name;
                }
            }
            return null;
        } catch (Exception e) {
            Log.d("ImagePickerUtil", "getFileName error: " + e.getMessage(), e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static String getExtension(Context context, Uri uri) {
        // For example, image/png maps to ".png"; an unknown or missing MIME type falls back to
        // ".jpg".
        String mimeType = context.getContentResolver().getType(uri);
        String extension = (mimeType == null) ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        if (extension == null || extension.length() == 0) {
            return ".jpg";
        }
        return "." + extension;
    }

    private static String sanitizeFileName(String name) {
        // Replaces each of \ / : * ? " < > | with an underscore, e.g. a/b:c.jpg becomes a_b_c.jpg.
        String sanitized = name.replaceAll("[\\\\/:*?\"<>|]", "_");
        if (sanitized.length() == 0) {
            return "picked_" + System.currentTimeMillis() + ".jpg";
        }
        return sanitized;
    }

    /**
     * Decodes subsampled by a power of two that keeps it at least the fitted size, scales down to
     * fit 2000x4000 keeping the aspect ratio, and writes JPEG
     * quality 90 to a new cache file. Returns null if the file cannot be decoded.
     */
    private String compressImage(String filePath) {
        try {
            int maxWidth = 2000;
            int maxHeight = 4000;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            int inSampleSize = 1;
            // Doubles the sample size while halving again would still meet a bound. For 9000x3000:
            // 4500 ≥ 2000 gives 2, 2250 ≥ 2000 gives 4, and 1125 stops, so the decode is 2250x750.
            while (options.outWidth / (inSampleSize * 2) >= maxWidth
                    || options.outHeight / (inSampleSize * 2) >= maxHeight) {
                inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = inSampleSize;
            Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);

            if (bitmap == null) return null;

            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            // Continuing the example, 2250 exceeds 2000, so the ratio is min(0.889, 5.33). The
            // bitmap scales to 2000x667. Images already within bounds are re-encoded at their
            // decoded size.
            if (width > maxWidth || height > maxHeight) {
                float ratio = Math.min(
                        (float) maxWidth / width,
                        (float) maxHeight / height
                );
                int newWidth = Math.round(width * ratio);
                int newHeight = Math.round(height * ratio);

                bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
            }

            File cacheDir = context.getCacheDir();
            // Each call writes a new file named by the current millis; the intermediate copy from
            // getFilePathFromUri stays in the cache.
            File compressedFile = new File(cacheDir, "compressed_" + System.currentTimeMillis() + ".jpg");

            try (FileOutputStream outputStream = new FileOutputStream(compressedFile)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
            }

            return compressedFile.getAbsolutePath();
        } catch (Exception e) {
            Log.e("ImagePickerUtil", "compressImage error: " + e.getMessage(), e);
            return null;
        }
    }
}
