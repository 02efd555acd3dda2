/*
 * Describes one image source, built from either a file path or a package resource id; each
 * constructor sets only its own arguments, so the other int fields stay 0.
 */
package com.alvenor.chartmaking.obj;

/**图片信息*/
public class ItemSource {
    public String imgPath;    //图片文件的path
    public int resourceId;  //图片资源在包里的id
    public int viewShowType;
    public int maskType;
    public int colorShowSize;
    public int lightSize;
    public int compareSize;
    public int mGravity;
    public int itemType;

    public ItemSource(int resourceId) {
        this.resourceId = resourceId;
    }

    public ItemSource(String imgPath) {
        this.imgPath = imgPath;
    }

    public ItemSource(String imgPath, int maskType) {
        this.imgPath = imgPath;
        this.maskType = maskType;
    }
}
