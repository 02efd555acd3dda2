/*
 * Turns a Uri into a file path, or null when none can be found. For document Uris, getPath
 * branches on the authority. External-storage ids become a path under the external storage
 * directory. Download ids either carry the path themselves or give a numeric id that is looked up
 * in the public downloads provider. Media ids pick the image, video or audio table. Plain content
 * Uris are queried directly, and file Uris return their own path. Every provider lookup goes
 * through getDataColumn, which reads the DATA column of the first matching row.
 */
package com.talviria.app.beautifulwords.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/** 把 content:// 或 file:// 的 Uri 换成文件路径；找不到时为 null。 */
public class ContentUriUtil {

    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // Document Uris are tested before the scheme checks below because they also use the
        // content scheme.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // docId 形如 primary:DCIM/a.jpg
                String[] split = docId.split(":", 2);
                // Only the primary volume is mapped. With limit 2, primary:DCIM/a.jpg splits into
                // [primary, DCIM/a.jpg] and gives <external storage>/DCIM/a.jpg. Any other volume,
                // or an id with no colon, returns null.
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                return null;
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                // A raw: id carries the path itself, so raw:/storage/x.pdf gives /storage/x.pdf
                // once its 4 prefix characters are dropped.
                if (docId.startsWith("raw:")) {
                    return docId.substring(4);
                }
                // Any other download id must be a number appended to the public downloads Uri. A
                // non-numeric id ends up as null through the catch.
                try {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                            Long.parseLong(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // docId 形如 image:123
                String[] split = docId.split(":", 2);
                Uri contentUri;
                // The prefix before the colon picks the MediaStore table, and the part after it is
                // bound to _ID=?. For image:123 this queries the images table for _ID 123. An id
                // without a colon binds an empty string.
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    return null;
                }
                return getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?",
                        new String[]{split.length > 1 ? split[1] : ""});
            }
            return null;
        }
        // A content Uri that is not a document is asked for its DATA column directly.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Projects only DATA and returns its value from the first row. The result is null when the
     * cursor is null or empty, when the column is absent, or when the query throws; the exception
     * is only logged. The cursor is closed by try-with-resources.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
