/*
 * Stand-in for com.huantansheng.easyphotos.result.Result (EasyPhotos library, not served here), written from its
 * caller adapter/MyPhotosAdapter: the photos selected so far, in selection order.
 */
package com.huantansheng.easyphotos.result;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

public class Result {
    private static final ArrayList<Photo> photos = new ArrayList<>();

    /** Adds the photo to the selection; 0 means accepted. */
    public static Integer addPhoto(Photo photo) {
        photo.selected = true;
        if (!photos.contains(photo)) {
            photos.add(photo);
        }
        return 0;
    }

    public static void removePhoto(Photo photo) {
        photo.selected = false;
        photos.remove(photo);
    }

    public static int count() {
        return photos.size();
    }

    /** The photo's 1-based place in the selection, "0" when it is not selected. */
    public static String getSelectorNumber(Photo photo) {
        return String.valueOf(photos.indexOf(photo) + 1);
    }
}
