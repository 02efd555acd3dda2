/*
 * Scans one app folder for PNG and JPEG files, newest first, and exposes them as at most one album
 * for the photo picker. query rebuilds the shared singleton list in place and then fires the
 * callback on the caller's thread. getAlbumItems and getCurrAlbumItemPhotos read that list, so
 * they reflect the latest query.
 */
package com.alvenor.chartmaking.my;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.talviria.app.beautifulwords.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 应用图片文件夹中的图片，作为一个相册（最新的在前）。
 */
public class MyAlbumModel {
    /**
     * Created on the first getInstance call and shared by every caller.
     */
    private static MyAlbumModel instance;
    /** 相册列表；图片文件夹有图片时只有一个相册 */
    private final List<ArrayList<Photo>> albumItems = new ArrayList<>();

    public interface CallBack {
        void onAlbumWorkedCallBack();
    }

    private MyAlbumModel() {
    }

    public static MyAlbumModel getInstance() {
        if (instance == null) {
            instance = new MyAlbumModel();
        }
        return instance;
    }

    /** 重新读取图片文件夹，读完后回调 */
    public void query(Context context, CallBack callBack) {
        albumItems.clear();
        ArrayList<Photo> photos = new ArrayList<>();
        // listFiles returns null when the folder can't be listed, which leaves the album list
        // empty.
        File[] files = FileUtils.getFilesDirForFile(context, "").listFiles();
        if (files != null) {
            List<File> list = new ArrayList<>(Arrays.asList(files));
            Collections.sort(list, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File file : list) {
                String name = file.getName();
                String lower = name.toLowerCase();
                if (!file.isFile() || !(lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg"))) {
                    continue;
                }
                BitmapFactory.Options opt = new BitmapFactory.Options();
                opt.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getAbsolutePath(), opt);
                // Only the bounds are decoded; a file that fails to decode reports -1, which is
                // clamped to a size of 0.
                photos.add(new Photo(name, Uri.fromFile(file), file.getAbsolutePath(), Math.max(opt.outWidth, 0),
                        Math.max(opt.outHeight, 0), lower.endsWith(".png") ? "image/png" : "image/jpeg", 0));
            }
        }
        if (!photos.isEmpty()) {
            albumItems.add(photos);
        }
        if (callBack != null) {
            callBack.onAlbumWorkedCallBack();
        }
    }

    public List<ArrayList<Photo>> getAlbumItems() {
        return albumItems;
    }

    public ArrayList<Photo> getCurrAlbumItemPhotos(int currAlbumItemIndex) {
        // An index past the end, e.g. 0 when the folder holds no pictures, gives a new empty list
        // rather than throwing.
        return currAlbumItemIndex < albumItems.size() ? albumItems.get(currAlbumItemIndex) : new ArrayList<>();
    }
}
