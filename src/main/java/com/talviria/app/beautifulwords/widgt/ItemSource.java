/*
 * Plain holder with public, mutable fields. Each constructor sets only a path (optionally with
 * maskType) or a resource id, so every other field stays 0 or null until it is assigned directly.
 */
package com.talviria.app.beautifulwords.widgt;

public class ItemSource {

    public String imgPath;

    public int resourceId;

    public int maskType;

    public int colorShowSize;

    public int compareSize;

    public int lightSize;

    public int itemType;

    public int mGravity;

    public int viewShowType;

    public ItemSource(String path, int maskType) {
        this.imgPath = path;
        this.maskType = maskType;
    }

    public ItemSource(String path){
        this.imgPath = path;
    }

    public ItemSource(int resourceId) {
        this.resourceId = resourceId;
    }
}
