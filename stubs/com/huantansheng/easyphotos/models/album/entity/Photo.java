/*
 * Stand-in for com.huantansheng.easyphotos.models.album.entity.Photo (EasyPhotos library, not served here),
 * written from its callers (chartmaking adapter/MyPhotosAdapter, activitys/NewShowImageActivity): one picture of
 * the album and whether it is selected.
 */
package com.huantansheng.easyphotos.models.album.entity;

import android.net.Uri;

public class Photo {
    public String name;
    public Uri uri;
    public String path;
    public int width;
    public int height;
    public String type; // mime type
    public long duration; // ms, 0 for a picture
    public boolean selected;

    public Photo(String name, Uri uri, String path, int width, int height, String type, long duration) {
        this.name = name;
        this.uri = uri;
        this.path = path;
        this.width = width;
        this.height = height;
        this.type = type;
        this.duration = duration;
    }
}
